package com.veldavio.power

import org.junit.Before
import org.robolectric.annotation.Config

/**
 * Tests of payments and third-party sign-in: Alipay and the sign-in helper answer as their
 * stand-ins do unless a test sets a paid answer or a signed-in user.
 */
@Config(shadows = [ShadowPayTask::class, ShadowSocialHelper::class])
abstract class ProviderTest : AppTest() {
    @Before
    fun providersAnswerAsTheStandIns() {
        ShadowPayTask.reset()
        ShadowSocialHelper.reset()
    }
}
