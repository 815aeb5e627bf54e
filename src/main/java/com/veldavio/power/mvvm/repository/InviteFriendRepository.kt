/*
 * Declares an empty repository that inherits only BaseRepository's members.
 */
package com.veldavio.power.mvvm.repository

import com.daltatia.robot.base.vm.BaseRepository

class InviteFriendRepository : BaseRepository() {
}
