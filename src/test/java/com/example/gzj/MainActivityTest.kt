/*
 * Tests MainActivity's start-up and navigation. start() builds the activity, agrees to the
 * first-run notice, then waits for a condition, which defaults to four tabs. It then drains every
 * started intent, so later nextStarted() calls see only what the test itself triggers. Every
 * controller is kept in started and destroyed in tearDown. tearDown also clears sticky events and
 * unregisters the test, because the default EventBus is shared by all tests in the process.
 */
package com.example.gzj

import android.Manifest
import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.gzj.model.entity.MainTabChangeEvent
import com.example.gzj.model.entity.RefreshBankEvent
import com.example.gzj.model.entity.ShareOpenAppBean
import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.ui.activity.MainActivity
import com.example.gzj.util.Constants
import com.example.gzj.util.H5OpenApp
import com.example.gzj.util.PrefUtil
import com.example.gzj.util.Utils
import com.next.easynavigation.view.EasyNavigationBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = startBackend()
    private val started = mutableListOf<ActivityController<MainActivity>>()
    /**
     * Counts RefreshBankEvent posts while the test is registered on the bus.
     */
    private var refreshed = 0
    private val bus = EventBus.getDefault()

    @Subscribe
    fun onRefresh(e: RefreshBankEvent) { refreshed++ }

    @After
    fun tearDown() {
        started.forEach { it.destroy() }
        bus.removeAllStickyEvents()
        if (bus.isRegistered(this)) bus.unregister(this)
        server.stop()
    }

    private fun build() = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
    private fun notice() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun MainActivity.bar() = findViewById<EasyNavigationBar>(R.id.navigation)
    private fun MainActivity.tabs() = bar().getChildAt(1) as ViewGroup
    /**
     * Each tab gives its icon text and label joined, such as "●首页". The filled icon marks the
     * selected tab, as with "▲题库" after it is tapped.
     */
    private fun MainActivity.tabText() = (0 until tabs().childCount).joinToString(" ") { i ->
        (tabs().getChildAt(i) as ViewGroup).run { "${(getChildAt(0) as TextView).text}${(getChildAt(1) as TextView).text}" }
    }

    private fun start(until: (MainActivity) -> Boolean = { it.tabs().childCount == 4 }): MainActivity {
        val a = build().get()
        notice().getButton(BUTTON_POSITIVE).performClick()
        waitUntil { until(a) }
        while (nextStarted() != null) continue
        return a
    }

    @Test
    fun startAsksPermissionsLoadsShopDataAndBuildsTabs() {
        // Resets the shared shop data, so the version name asserted below must come from this
        // start's load.
        Constants.SHOPDATABEAN = ShopDataBean()
        val a = start()
        assertTrue(ShadowDialog.getShownDialogs().contains(a.dialog))
        assertFalse(a.dialog.isShowing)
        assertEquals("3.6", Constants.SHOPDATABEAN.android_version_name)
        assertEquals("●首页 □资讯 △题库 ◇我的", a.tabText())
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0])
        // Denying all four requested permissions must produce the need_permission toast.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(4) { -1 })
        assertEquals(a.getString(R.string.need_permission), lastToast())
    }

    @Test
    fun failedLoadStillBuildsTabs() {
        // Under /none/ every request misses, yet the progress dialog must still close.
        Constants.BASE_URL = "http://127.0.0.1:${server.port()}/none/"
        assertFalse(start().dialog.isShowing)
    }

    @Test
    fun closedSiteShowsNoticeWithSupportLink() {
        // With web_is_closed set to 1, the closed notice replaces the navigation: the bar is
        // hidden and no tabs are built.
        server.data().getAsJsonObject("shop").addProperty("web_is_closed", 1)
        val a = start { it.findViewById<View>(R.id.ll_close).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.bar().visibility)
        assertEquals(0, a.tabs().childCount)
        a.findViewById<View>(R.id.ll_support).performClick()
        assertEquals("com.example.gzj.ui.activity.SupportActivity", nextStarted()!!.component!!.className)
    }

    @Test
    fun firstRunNoticeCancelClosesAgreeIsStored() {
        val first = build().get()
        // Back leaves the notice open. Only the negative button closes it, and that finishes the
        // activity.
        notice().onBackPressed()
        assertTrue(notice().isShowing)
        notice().getButton(BUTTON_NEGATIVE).performClick()
        waitUntil { first.isFinishing }
        start()
        // After agreeing once, a new start adds no fragment under the "用户协议" tag.
        assertNull(build().get().supportFragmentManager.findFragmentByTag("用户协议"))
    }

    @Test
    fun tabsSwitchPagesAndOpenTheirScreens() {
        // Bank 1 and subject 7 set here reach the exam-list extras asserted below, for example
        // "2/7" for the simulation entry.
        Utils.changeBankId(1, 7, RuntimeEnvironment.getApplication())
        Constants.PHONE_NUM = "138"
        val a = start()
        layOut(a)
        PrefUtil.setCerId(a, 5)
        bus.register(this)
        // Tapping 题库 keeps the certificate id. Tapping 我的 resets it to 0 and posts exactly one
        // RefreshBankEvent.
        a.tabs().getChildAt(2).performClick()
        assertEquals(5, PrefUtil.getCerId(a))
        assertEquals("○首页 □资讯 ▲题库 ◇我的", a.tabText())
        a.tabs().getChildAt(3).performClick()
        assertEquals(3, a.bar().getmViewPager().currentItem)
        assertEquals(0, PrefUtil.getCerId(a))
        assertEquals(1, refreshed)
        bus.post(MainTabChangeEvent(1))
        assertEquals(1, a.bar().getmViewPager().currentItem)
        // A new intent carrying type 2 switches the pager to index 2.
        started[0].newIntent(Intent().putExtra("type", 2))
        assertEquals(2, a.bar().getmViewPager().currentItem)
        // Each entry on the 我的 page starts one screen. The two exam-list entries differ only in
        // mode: 2 for simulation and 3 for previous papers.
        val opened = listOf(R.id.tv_setting, R.id.tv_my_question, R.id.tv_download, R.id.tv_simulation, R.id.tv_previous).map {
            a.findViewById<View>(it).performClick()
            nextStarted()!!.run { "${component!!.className.substringAfterLast('.')} ${getStringExtra("phone")} ${getIntExtra("mode", 0)}/${getIntExtra("subject_id", 0)}" }
        }
        assertEquals(listOf("SettingActivity 138 0/0", "MyQuestionActivity null 0/0", "DownloadVideoActivity null 0/0",
            "ExamListActivity null 2/7", "ExamListActivity null 3/7"), opened)
    }

    @Test
    fun backTwiceWithinTwoSecondsCloses() {
        val a = start()
        // The first press only toasts click_back; an immediate second press finishes the activity.
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(a.getString(R.string.click_back), lastToast())
        assertFalse(a.isFinishing)
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(a.isFinishing)
    }

    @Test
    fun keyboardHidesTabBar() {
        val a = start()
        val height = ShadowDisplay.getDefaultDisplay().height
        fun keyboard(h: Int, tabs: Int) {
            // Shrinking the display by 400 px and dispatching a global layout acts as an open
            // keyboard: the tab strip hides, then returns at full height.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(h)
            a.window.decorView.viewTreeObserver.dispatchOnGlobalLayout()
            assertEquals(tabs, a.tabs().visibility)
        }
        keyboard(height, View.VISIBLE)
        keyboard(height - 400, View.GONE)
        keyboard(height, View.VISIBLE)
    }

    @Test
    fun shareLinksOpenTheirScreens() {
        val a = start()
        fun bean(sn: String?, type: Int, alone: Int = 1, res: Int = 0) = ShareOpenAppBean().apply {
            goods_sn = sn; open_type = type; is_alone = alone; is_resources = res; directory_id = 4; parent_id = 5; lib_type = 6
        }
        fun shown(i: Intent?) = Robolectric.buildActivity(Class.forName(i!!.component!!.className) as Class<Activity>, i)
            .setup().get().text(R.id.tv_content)
        // Each share bean is paired with the text its opened screen shows. A bean without goods_sn
        // starts nothing, so its expected text is null.
        val cases = listOf(bean("G1", 1) to "goods_sn: G1\ngoods_type: 0", bean("G2", 2, alone = 0) to "id: G2",
            bean("G3", 2, res = 1) to "directory_id: 4\ngoods_sn: G3\nlib_type: 6",
            bean("G4", 2) to "goods_sn: G4\nlib_type: 6\nparent_id: 5", bean(null, 1) to null)
        for ((b, text) in cases) {
            // Each bean is checked twice: posted as a sticky event, then passed straight to
            // H5OpenApp.h5OpenApp.
            bus.postSticky(b)
            assertEquals(text, nextStarted()?.let { shown(it) })
            H5OpenApp.h5OpenApp(a, b)
            assertEquals(text, nextStarted()?.let { shown(it) })
        }
    }

    @Test
    fun stringEvent100ClosesProgress() {
        val a = start()
        a.dialog.show()
        // A string event other than "100" leaves the progress dialog showing.
        bus.post("99")
        assertTrue(a.dialog.isShowing)
        bus.post("100")
        assertFalse(a.dialog.isShowing)
    }
}
