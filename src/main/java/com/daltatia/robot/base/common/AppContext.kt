package com.daltatia.robot.base.common

import android.content.Context

/**
 * The application context, set by DataApplication before anything else runs.
 */
lateinit var AppContext: Context
