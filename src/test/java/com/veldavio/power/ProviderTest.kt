package com.veldavio.power

import org.junit.After
import org.junit.Before

/**
 * Tests of payments and third-party sign-in: Alipay and the sign-in helper answer as their
 * stand-ins do unless a test sets a paid answer or a signed-in user (robolectric.properties
 * names their shadows); the answers are put back around each test.
 */
abstract class ProviderTest : AppTest() {
    @Before
    @After
    fun providersAnswerAsTheStandIns() {
        ShadowPayTask.reset()
        ShadowSocialHelper.reset()
    }
}
