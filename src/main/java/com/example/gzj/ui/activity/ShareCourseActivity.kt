/*
 * Sets the title and prints the id extra; a missing id is printed as the text null.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import kotlinx.android.synthetic.main.activity_share_course.*

/** A shared course bundle: shows the goods_sn it was given as "id". */
class ShareCourseActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_share_course

    override fun initView() {
        setToolBarTitle("课程合集")
        tv_content.text = "id: ${intent.getStringExtra("id")}"
    }
}
