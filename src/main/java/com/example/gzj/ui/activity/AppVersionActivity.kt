/*
 * Shows the installed version label and, when the shop data reports a newer build, an update row
 * that opens the update dialog. The check runs once in `initView`, so a later change to
 * `Constants.SHOPDATABEAN` is not reflected until the screen is rebuilt.
 */
package com.example.gzj.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.ui.fragment.AppUpdateFragment
import com.example.gzj.util.Constants

class AppVersionActivity : BaseActivity() {

    override fun initView() {
        getToolbarTitle().text = "检查更新"
        findViewById<TextView>(R.id.tv_version).text = "V3.5"
        // Only when `android_version_code` is greater than 10 is the "newest" row hidden, the
        // update row shown and given the new version name. Otherwise the layout's default
        // visibility is kept and the row has no click handler.
        if (Constants.SHOPDATABEAN.android_version_code > 10) {
            findViewById<LinearLayout>(R.id.ll_newest).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_have_new).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_new_version).text = "V" + Constants.SHOPDATABEAN.android_version_name
            findViewById<RelativeLayout>(R.id.rl_have_new).setOnClickListener {
                AppUpdateFragment().show(supportFragmentManager, "版本更新")
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_app_version


}
