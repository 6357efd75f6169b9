/*
 * Drives the settings screen under Robolectric by launching SettingActivity with a "phone" extra,
 * clicking its rows and pressing dialog buttons. It then follows each intent the app asks to start
 * into the next activity, and checks text views, toasts and the shared Constants fields. The
 * helpers launch, nextStarted, lastToast and text come from TestSupport. Constants.SHOPDATABEAN is
 * replaced after every test, so shop data set by one test never reaches the next.
 */
package com.example.gzj

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.ui.activity.*
import com.example.gzj.util.Constants
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Puts the number in a Bundle under "phone" and returns the activity after launch has run it
     * through setup.
     */
    private fun setting(phone: String) = launch(SettingActivity::class.java, Bundle().apply { putString("phone", phone) })

    /**
     * findViewById gives null for an id not in the layout, so a wrong id fails here with a
     * NullPointerException rather than a false assertion.
     */
    private fun click(a: AppCompatActivity, id: Int) = a.findViewById<View>(id).performClick()

    /** Presses a button of the dialog fragment shown under tag. */
    private fun press(a: AppCompatActivity, tag: String, which: Int) {
        // DialogFragment.show commits its transaction asynchronously, so the looper must run first
        // or findFragmentByTag finds nothing and the cast throws.
        shadowOf(Looper.getMainLooper()).idle()
        ((a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog).getButton(which).performClick()
        // Idling again lets the dismissal and any work the button posts finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun reset() { Constants.SHOPDATABEAN = ShopDataBean() }

    /**
     * Only an 11-digit number is masked: "12345678901" keeps its first 3 and last 4 digits around
     * "****", while "1234" is shown as given.
     */
    @Test fun phoneIsMaskedOnlyWhenElevenDigits() {
        assertEquals("123****8901", setting("12345678901").text(R.id.tv_phone))
        assertEquals("1234", setting("1234").text(R.id.tv_phone))
    }

    @Test fun cleanCacheClearsAndShowsNewSize() {
        // The file is written before launch so the size read at creation counts it: 2048 bytes /
        // 1024 = 2.00KB.
        File(RuntimeEnvironment.getApplication().cacheDir, "c.bin").writeBytes(ByteArray(2048))
        val s = setting("")
        assertEquals("2.00KB", s.text(R.id.tv_cache_size))
        click(s, R.id.rl_clean_cache)
        press(s, "清除缓存", BUTTON_POSITIVE)
        assertEquals("0K", s.text(R.id.tv_cache_size))
    }

    /**
     * Cancelling must leave Constants.PHONE_NUM and start nothing; confirming empties it and
     * starts LoginActivity.
     */
    @Test fun logOutCancelKeepsConfirmClears() {
        Constants.PHONE_NUM = "12345678901"
        val s = setting(Constants.PHONE_NUM)
        click(s, R.id.tv_log_out)
        press(s, "退出登录", BUTTON_NEGATIVE)
        assertEquals("12345678901", Constants.PHONE_NUM)
        // nextStarted removes the intent it returns, so each call looks only at what was started
        // since the last one.
        assertNull(nextStarted())
        click(s, R.id.tv_log_out)
        press(s, "退出登录", BUTTON_POSITIVE)
        assertEquals("", Constants.PHONE_NUM)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test fun changePhoneRefusesShortAndMasksNew() {
        // The controller is kept, not just the activity, so LoginActivity's result intent can
        // later be delivered to this same instance through newIntent.
        val c = Robolectric.buildActivity(SettingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).putExtra("phone", "12345678901")).setup()
        click(c.get(), R.id.rl_phone)
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup().get()
        // Seven digits are refused with a toast and no activity start.
        login.findViewById<android.widget.EditText>(R.id.et_phone).setText("1390000")
        click(login, R.id.tv_confirm)
        assertEquals("请输入11位手机号", lastToast())
        assertNull(nextStarted())
        login.findViewById<android.widget.EditText>(R.id.et_phone).setText("13900001111")
        click(login, R.id.tv_confirm)
        assertEquals("13900001111", Constants.PHONE_NUM)
        // Delivers the intent LoginActivity started back to the living settings screen, which then
        // shows 13900001111 as "139****1111".
        c.newIntent(nextStarted())
        assertEquals("139****1111", c.get().text(R.id.tv_phone))
    }

    @Test fun newVersionOpensUpdateDownload() {
        // Set before launch so the screen sees it at creation; the settings row shows "V3.6" from
        // this data while AppVersionActivity shows "V3.5".
        Constants.SHOPDATABEAN = ShopDataBean().apply { android_version_code = 11; android_version_name = "3.6"; android_download_url = "http://127.0.0.1/gzj.apk" }
        val s = setting("")
        assertEquals("最新版V3.6", s.text(R.id.tv_version))
        click(s, R.id.rl_version)
        val v = Robolectric.buildActivity(AppVersionActivity::class.java, nextStarted()).setup().get()
        assertEquals("V3.5", v.text(R.id.tv_version))
        click(v, R.id.rl_have_new)
        press(v, "版本更新", BUTTON_POSITIVE)
        // Confirming the update dialog starts an intent whose data is the download URL from the
        // shop data.
        assertEquals("http://127.0.0.1/gzj.apk", nextStarted()!!.dataString)
    }

    @Test fun agreementAndPrivacyPages() {
        val s = setting("")
        // Both rows open UserAgreementActivity; only the toolbar title and the page the WebView
        // loaded, user.html or privacy.html, tell them apart.
        for ((row, title) in listOf(R.id.rl_agreement to "用户协议", R.id.rl_secret to "隐私政策")) {
            click(s, row)
            val a = Robolectric.buildActivity(UserAgreementActivity::class.java, nextStarted()).setup().get()
            assertEquals(title, a.text(R.id.toolbar_title))
            assertTrue(shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.endsWith(if (title == "用户协议") "user.html" else "privacy.html"))
        }
    }

    @Test fun aboutSupportAndWechat() {
        val s = setting("")
        click(s, R.id.rl_about_us)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, nextStarted()).setup().get()
        // Name and version are joined with one space before comparing.
        assertEquals("考试题库 V3.5", about.text(R.id.tv_app_name) + " " + about.text(R.id.tv_app_version))
        click(s, R.id.ll_support)
        assertEquals(SupportActivity::class.java.name, nextStarted()!!.component!!.className)
        click(s, R.id.rl_focus_wechat)
        press(s, "关注微信", BUTTON_POSITIVE)
        // After the positive button and the looper idle, the dialog fragment is gone from the
        // manager.
        assertNull(s.supportFragmentManager.findFragmentByTag("关注微信"))
    }
}
