/*
 * Repository for MallViewModel1; declares nothing beyond what BaseRepository provides.
 */
package com.veldavio.power.ui.main.mall

import com.daltatia.robot.base.vm.BaseRepository

class MallRepository1 : BaseRepository()
