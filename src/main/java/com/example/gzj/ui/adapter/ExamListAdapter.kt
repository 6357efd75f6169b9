/*
 * Binds exam rows showing the title, answered/total question count, total score, duration, and
 * either a price or an action label. When is_must_buy is not 1, the action label appears; it is
 * chosen by whether a record exists and whether it has ended. Each bind registers a one-shot
 * pre-draw listener that sizes a colored bar over its background to the recorded score's share of
 * the total score.
 */
package com.example.gzj.ui.adapter

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.model.entity.ExamListBean
import com.example.gzj.util.Utils
import com.example.lekai.vt.learning.R

class ExamListAdapter(layoutResId: Int, data: List<ExamListBean>?) : BaseQuickAdapter<ExamListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ExamListBean) {
        // answer_time is divided by 60 with integer division, so 5400 shows 90 minutes and 59
        // shows 0.
        helper.setText(R.id.tv_name, item.title)
                .setText(
                        R.id.tv_count, "${item.do_question_number}/${item.question_count}题"
                )
                .setText(R.id.tv_total_score, "总分:${item.total_score}分")
                .setText(R.id.tv_time, "时长：${item.answer_time / 60}分钟")
                .setText(R.id.tv_price, item.price)

        val tvTest = helper.getView<TextView>(R.id.tv_test)
        val llPrice = helper.getView<LinearLayout>(R.id.ll_price)
        // A null is_must_buy or any value other than 1 shows the action label; only 1 hides it and
        // shows the price.
        if (item.is_must_buy == null || item.is_must_buy != 1) {
            tvTest.visibility = View.VISIBLE
            llPrice.visibility = View.GONE
            // No record, or a record with id 0, means the exam has not been started.
            if (item.subUserRecordExam == null || item.subUserRecordExam.id == 0) {
                tvTest.text = "去考试"
            } else {
                if (item.subUserRecordExam.is_end == 0) {
                    tvTest.text = "继续做题"
                } else {
                    tvTest.text = "做题记录"
                }
            }

        } else {
            tvTest.visibility = View.GONE
            llPrice.visibility = View.VISIBLE

        }

        val tv_progress_bg = helper.getView<TextView>(R.id.tv_progress_bg)
        val tv_progress_color = helper.getView<TextView>(R.id.tv_progress_color)
        // Sizing waits until pre-draw because measuredWidth is only known after layout.
        tv_progress_bg.viewTreeObserver.addOnPreDrawListener(
                ConvertPreDrawListener(tv_progress_bg, tv_progress_color, item)
        )
        Utils.setViewColor(tv_progress_color, Utils.getThemeColor(mContext))
    }

    /**
     * Holds the two bar views and the item so the width can be computed once layout has run.
     */
    inner class ConvertPreDrawListener(var tv_progress_bg: TextView, var tv_progress_color: TextView, var item: ExamListBean) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself so it runs once per bind. Returning true lets the
            // current frame draw.
            tv_progress_bg.viewTreeObserver.removeOnPreDrawListener(this)
            val llp=tv_progress_color.layoutParams
            // The score's share is truncated to a whole percent before scaling. For example, a
            // width of 300 with score 45 out of 60 gives 75 percent, so the bar is 300 / 100 × 75
            // = 225 pixels.
            llp.width=(tv_progress_bg.measuredWidth / 100.0 * ((item.subUserRecordExam.score*100) / item.total_score.toDouble()).toInt()).toInt()
            tv_progress_color.layoutParams=llp
            return true
        }
    }
}
