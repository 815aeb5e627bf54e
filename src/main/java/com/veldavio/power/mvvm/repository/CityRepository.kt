/*
 * Repository with no members beyond what BaseRepository provides.
 */
package com.veldavio.power.mvvm.repository

import com.daltatia.robot.base.vm.BaseRepository

class CityRepository : BaseRepository()
