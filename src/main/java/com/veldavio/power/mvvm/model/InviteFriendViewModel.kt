/*
 * Binds BaseViewModel to a new InviteFriendRepository and adds no state or actions of its own.
 */
package com.veldavio.power.mvvm.model

import com.daltatia.robot.base.vm.BaseViewModel
import com.veldavio.power.mvvm.repository.InviteFriendRepository

class InviteFriendViewModel : BaseViewModel<InviteFriendRepository>() {
    override fun createRepository(): InviteFriendRepository {
        return InviteFriendRepository()
    }
}
