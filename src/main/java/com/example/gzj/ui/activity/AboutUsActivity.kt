/*
 * Sets the toolbar title, the app name string resource and a version label that is written into
 * the code.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        setToolBarTitle("关于我们")
        tv_app_name.setText(R.string.app_name)
        tv_app_version.text = "V3.5"
    }
}
