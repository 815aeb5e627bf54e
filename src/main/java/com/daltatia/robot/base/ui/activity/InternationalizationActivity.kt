package com.daltatia.robot.base.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that sets its own layout in onCreate; it shows in the language of the device.
 */
abstract class InternationalizationActivity : AppCompatActivity()
