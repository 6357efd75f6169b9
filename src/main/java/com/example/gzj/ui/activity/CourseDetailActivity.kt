/*
 * Prints whatever identifies the course the screen was opened with.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.ClassDetailBean
import kotlinx.android.synthetic.main.activity_course_detail.*

/** A course: shows the bean, or the goods_sn, directory_id / parent_id and lib_type, it was given. */
class CourseDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_course_detail

    override fun initView() {
        setToolBarTitle("课程详情")
        val bean = intent.getParcelableExtra<ClassDetailBean>("bean")
        // The !! holds for launches through StartActivityUtil, because it always calls putExtras,
        // which gives the intent a bundle even when that bundle is empty.
        val extras = intent.extras!!
        tv_content.text = if (bean != null) {
            "goods_sn: ${bean.goods_sn}\ngoods_type: ${bean.goods_type}"
        } else {
            // Without a bean, every extra is printed in sorted key order, for example goods_sn,
            // then lib_type, then parent_id, each on its own line.
            extras.keySet().sorted().joinToString("\n") { "$it: ${extras.get(it)}" }
        }
    }
}
