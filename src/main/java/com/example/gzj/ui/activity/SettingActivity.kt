/*
 * Builds the settings screen from the activity_setting layout. initView fills in the phone number
 * from the "phone" extra, the cache size and the latest version label, then attaches click
 * handlers to each row. Those handlers open bottom sheets, dialogs or other activities.
 * onNewIntent refreshes only the phone text, using Constants.PHONE_NUM instead of the intent
 * extra.
 */
package com.example.gzj.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.ui.fragment.BottomFragment
import com.example.gzj.ui.fragment.FocusWechatFragment
import com.example.gzj.ui.fragment.MyDialogFragment
import com.example.gzj.util.Constants
import com.example.gzj.util.DataCleanManager
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.Utils
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only an 11-character value is masked: characters 0–2 and 7–10 are kept, and the middle
        // four become asterisks. Any other length leaves the old text in place.
        if (Constants.PHONE_NUM.length == 11) {
            tv_phone.text = "${Constants.PHONE_NUM.substring(0, 3)}****${Constants.PHONE_NUM.substring(7, 11)}"
        }
    }

    override fun initView() {
        setToolBarTitle(getString(R.string.setting))

        val phone = intent.getStringExtra("phone")
        // A null, empty or non-11-character extra is shown exactly as given, with no masking.
        if (phone.isNullOrEmpty() || phone.length != 11) {
            tv_phone.text = phone
        } else {
            tv_phone.text = phone.substring(0, 3) + "****" + phone.substring(7, 11)
        }

        try {
            // Any exception from the cache-size lookup is only logged, so the label keeps its
            // layout text.
            tv_cache_size.text = DataCleanManager.getTotalCacheSize(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tv_cache_size.setTextColor(Color.parseColor(Utils.getThemeColor(context)))
        tv_log_out.setTextColor(Color.parseColor(Utils.getThemeColor(context)))
        rl_clean_cache.setOnClickListener {
            val cleanCacheFragment = BottomFragment().instance(Constants.CLEAN_CACHE)
            // The listener receives this activity so it can act on the screen after the user
            // confirms.
            cleanCacheFragment.setClickListener(ClearCacheListener(this))
            cleanCacheFragment.show(supportFragmentManager, "清除缓存")
        }

        tv_log_out.setOnClickListener {
            val logOutFragment = MyDialogFragment().instance(Constants.LOG_OUT)
            logOutFragment.show(supportFragmentManager, "退出登录")
            // The listener is attached after show(), so the dialog exists before its click target
            // is set.
            logOutFragment.setClickListener(LogOutListener(this))
        }

        ll_support.setOnClickListener {
            Utils.goSupportActivity(this)
        }

        rl_about_us.setOnClickListener {
            StartActivityUtil.start(this, AboutUsActivity::class.java)
        }

        rl_phone.setOnClickListener {
            val bundle = Bundle()
            // LoginActivity is started with type 2 from this row.
            bundle.putInt("type", 2)
            StartActivityUtil.start(this, LoginActivity::class.java, bundle)
        }

        //显示最新版本信息
        if (Constants.SHOPDATABEAN.android_version_code > 10) {
            // The newest version name is shown in the theme color only when android_version_code
            // is greater than 10; otherwise the label keeps its layout text.
            tv_version.text = "最新版V${Constants.SHOPDATABEAN.android_version_name}"
            tv_version.setTextColor(Color.parseColor(Utils.getThemeColor(context)))
        }
        rl_version.setOnClickListener {
            StartActivityUtil.start(this, AppVersionActivity::class.java)
        }

        rl_focus_wechat.setOnClickListener { FocusWechatFragment().show(supportFragmentManager, "关注微信") }
        // Both rows share one Bundle. Each click overwrites "type" before starting the activity,
        // so the agreement row sends 0 and the secret row sends 1.
        val bundle=Bundle()
        rl_agreement.setOnClickListener{
            bundle.putInt("type",0)
            StartActivityUtil.start(this, UserAgreementActivity::class.java,bundle)
        }
        rl_secret.setOnClickListener{
            bundle.putInt("type",1)
            StartActivityUtil.start(this, UserAgreementActivity::class.java,bundle)
        }
    }
}
