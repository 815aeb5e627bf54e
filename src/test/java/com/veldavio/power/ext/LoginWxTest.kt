package com.veldavio.power.ext

import android.app.Activity
import com.daltatia.robot.base.ext.registerEvent
import com.daltatia.robot.base.ext.unregisterEvent
import com.daltatia.robot.base.model.Either
import com.veldavio.power.ProviderTest
import com.veldavio.power.ShadowSocialHelper
import com.veldavio.power.model.WxLoginEvent
import net.brivoza.socialhelper.entities.ThirdInfoEntity
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Binding WeChat from the "my" page: MainActivity.loginWx() answers with a WxLoginEvent.
 */
class LoginWxTest : ProviderTest() {
    class Listener {
        val events = mutableListOf<Either<*, *>>()

        @Subscribe
        fun onEvent(event: WxLoginEvent) {
            events.add(event.bean as Either<*, *>)
        }
    }

    @Test
    fun loginWxAnswersWithTheOpenIdOrTheReason() {
        val listener = Listener()
        listener.registerEvent()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.loginWx()
        ShadowSocialHelper.user = ThirdInfoEntity("wx-open-1", "小明", "")
        activity.loginWx()
        listener.unregisterEvent()

        assertEquals("未安装微信", (listener.events[0] as Either.Right<*>).b.let { (it as Throwable).message })
        assertEquals(WxResult(0, null, "wx-open-1"), (listener.events[1] as Either.Left<*>).a)
    }
}
