/*
 * Runs AppStart.show() and checks that the screen string contains each of the four tab labels.
 */
package com.example.gzj

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startBuildsTheFourTabs() {
        val screen = AppStart().show()
        listOf("首页", "资讯", "题库", "我的").forEach { assertTrue(screen, screen.contains(it)) }
    }
}
