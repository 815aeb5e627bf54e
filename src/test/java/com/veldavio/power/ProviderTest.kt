package com.veldavio.power

import org.junit.After
import org.junit.Before

/**
 * Tests of payments: Alipay answers as its stand-in does (unpaid) unless a test sets a paid answer
 * (robolectric.properties names its shadow); the answer is put back around each test.
 */
abstract class ProviderTest : AppTest() {
    @Before
    @After
    fun providersAnswerAsTheStandIns() {
        ShadowPayTask.reset()
    }
}
