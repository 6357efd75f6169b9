/*
 * Each row gets the child chapter's title, a done/total count and a lock badge. The lock is
 * decided once for the whole list by isMustBuy.
 */
package com.example.gzj.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.model.entity.QuestionChapterBean
import com.example.lekai.vt.learning.R

/** The child chapters of one row; they show locked while the parent row must be bought. */
class SecondChapterAdapter(layoutResId: Int, data: List<QuestionChapterBean>, private val isMustBuy: Int) :
    BaseQuickAdapter<QuestionChapterBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: QuestionChapterBean) {
        // The count reads done/total, so 3 done out of 20 shows 3/20题.
        helper.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_count, "${item.done_question_number}/${item.question_number}题")
        // Only the value 1 shows the lock; every other value hides it.
        helper.getView<View>(R.id.tv_lock).visibility = if (isMustBuy == 1) View.VISIBLE else View.GONE
    }
}
