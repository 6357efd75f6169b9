/*
 * Has only a layout and its toolbar title, and reads no extras.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity

/** The support screen that the closed site links to. */
class SupportActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_support

    override fun initView() {
        setToolBarTitle("联系客服")
    }
}
