/*
 * Binds each question chapter row. Each row shows a header, a progress bar and either a price
 * block or an action button. The bar's filled width is set once the background bar has been
 * measured. Mode 1 rows may hold a foldable nested list of child chapters drawn by
 * SecondChapterAdapter; other modes show time and total score instead. Child-row taps go to the
 * OnChapterClickListener, while taps on the price block, button and ll_from go to the base
 * adapter's item-child listener.
 */
package com.example.gzj.ui.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.model.entity.QuestionChapterBean
import com.example.gzj.util.ToastUtil
import com.example.gzj.util.Utils
import com.example.lekai.vt.learning.R
import java.math.BigDecimal

class MyQuestionAdapter(layoutResId: Int, data: List<QuestionChapterBean>) :
    BaseQuickAdapter<QuestionChapterBean, BaseViewHolder>(layoutResId, data) {

    /**
     * It is read with !! inside the nested click handler, so it must be set before any child
     * chapter row can be tapped.
     */
    private var listener: OnChapterClickListener? = null

    override fun convert(helper: BaseViewHolder, item: QuestionChapterBean) {
        val ivState = helper.getView<AppCompatImageView>(R.id.iv_state)
        val viewLine = helper.getView<TextView>(R.id.view_line)
        val viewLineCopy = helper.getView<TextView>(R.id.view_line_copy)
        val viewTag = helper.getView<TextView>(R.id.view_tag)
        val llPrice = helper.getView<LinearLayout>(R.id.ll_price)
        val tvTest = helper.getView<TextView>(R.id.tv_test)
        val llLine = helper.getView<LinearLayout>(R.id.ll_line)
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val tvProgressBg = helper.getView<TextView>(R.id.tv_progress_bg)
        val tvProgressColor = helper.getView<TextView>(R.id.tv_progress_color)

        // The bar has no width until layout, so the fill is computed in a one-shot pre-draw pass.
        // The listener removes itself first, so it runs once per bind even though recycled rows
        // add a new one on every bind.
        tvProgressBg.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                tvProgressBg.viewTreeObserver.removeOnPreDrawListener(this)
                // 在完整的视图树测量完成之前，获取不到宽度（测量好的宽度）的
                val questionNumber = item.question_number ?: 0
                val doneNumber = item.done_question_number ?: 0
                // With questionNumber 0 resizing is skipped, so there is no division by zero. For
                // example, a 300 px bar with 3 of 12 done gets 300 * 0.25 = 75 px.
                if (questionNumber > 0) {
                    val layoutParams = tvProgressColor.layoutParams
                    layoutParams.width =
                        (tvProgressBg.width * (doneNumber.toFloat() / questionNumber.toFloat())).toInt()
                    tvProgressColor.layoutParams = layoutParams
                }
                return true
            }
        })
        val tvSymbol = helper.getView<TextView>(R.id.tv_symbol)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvSubjectTitle = helper.getView<TextView>(R.id.tv_subject_title)
        tvSymbol.setTextColor(Color.parseColor(Utils.getThemeColor(mContext)))
        tvPrice.setTextColor(Color.parseColor(Utils.getSecondColor(mContext)))
        tvTest.setTextColor(Color.parseColor(Utils.getThemeColor(mContext)))
        tvSubjectTitle.setTextColor(Color.parseColor(Utils.getThemeColor(mContext)))
        // Inserting the alpha byte turns #RRGGBB into #1aRRGGBB, about 10% opacity (26/255),
        // giving a faint tint of the second color behind the price.
        Utils.setViewColor(llPrice,Utils.getSecondColor(mContext).replace("#","#1a"))
        Utils.setViewColor(tvProgressColor,Utils.getThemeColor(mContext))
        // Only is_must_buy 1 swaps the action button for the price block; null or any other value
        // keeps the button.
        if (item.is_must_buy != null && item.is_must_buy == 1) {
            llPrice.visibility = View.VISIBLE
            tvTest.visibility = View.GONE
        } else {
            llPrice.visibility = View.GONE
            tvTest.visibility = View.VISIBLE
        }
        // Mode 1 gets chapter_practice and mode 2 gets simulation_test; null or any other value
        // gets previous_exam.
        val typeText = if (item.mode != null && item.mode == 1) {
            mContext.getString(R.string.chapter_practice)
        } else if (item.mode != null && item.mode == 2) {
            mContext.getString(R.string.simulation_test)
        } else {
            mContext.getString(R.string.previous_exam)
        }

        helper.setText(R.id.tv_subject_title, item.subject_title)
            .setText(R.id.tv_from_type, "($typeText)")
            .setText(R.id.tv_name, item.title)
            .setText(
                R.id.tv_count,
                "${item.done_question_number}/${item.question_number}题"
            )
            .setText(R.id.tv_price, item.price)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvTotalScore = helper.getView<TextView>(R.id.tv_total_score)
        if (item.mode != null && item.mode == 1) {
            tvTest.text = "去练习"
            tvTest.setTextColor(Color.parseColor(Utils.getThemeColor(mContext)))
            Utils.setViewColor(tvTest,Utils.getThemeColor(mContext).replace("#","#1a"))
            tvTime.visibility = View.GONE
            tvTotalScore.visibility = View.GONE
            llLine.visibility = View.VISIBLE
            if (item.children != null) {
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                // A fresh list is handed to SecondChapterAdapter, while the click handler below
                // still indexes item.children by the same position.
                val children: MutableList<QuestionChapterBean> = ArrayList()
                children.addAll(item.children!!)
                // A null is_must_buy counts as free, as in the checks above and below.
                val secondAdapter = SecondChapterAdapter(
                    R.layout.item_second_chapter,
                    children,
                    item.is_must_buy ?: 0
                )
                recyclerView.adapter = secondAdapter
                // State 0 folds the row: the nested list is hidden and the add icon is shown. Any
                // other state unfolds it with the close icon, divider and tag.
                if (item.state == 0) {
                    recyclerView.visibility = View.GONE
                    ivState.setImageResource(R.mipmap.icon_add)
                    viewLine.visibility = View.INVISIBLE
                    viewLineCopy.visibility = View.GONE
                    viewTag.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    ivState.setImageResource(R.mipmap.icon_close)
                    viewLine.visibility = View.VISIBLE
                    viewLineCopy.visibility = View.VISIBLE
                    viewTag.visibility = View.VISIBLE
                }
                // For a parent that is free (is_must_buy null or not 1), a child whose
                // question_number is null or non-zero opens through onChapterClick; its id, title
                // and subject_id must be non-null. A child with exactly 0 questions only shows a
                // toast. For a paid parent, the parent's own layoutPosition goes to onGoBuyClick.
                secondAdapter.setOnItemClickListener { adapter, view, position ->
                    if (item.is_must_buy == null || item.is_must_buy != 1) {
                        if (item.children!![position].question_number == null || item.children!![position].question_number != 0) {
                            listener!!.onChapterClick(
                                item.children!![position].id!!,
                                item.children!![position].title!!,
                                item.children!![position].subject_id!!
                            )
                        } else {
                            ToastUtil.showShortToast(mContext, "小编暂未添加习题哦")
                        }
                    } else {
                        listener!!.onGoBuyClick(helper.layoutPosition)
                    }
                }
            } else {
                ivState.setImageResource(R.mipmap.icon_close_gray)
                recyclerView.visibility = View.GONE
                viewTag.visibility = View.GONE
            }
        } else {
            // A non-zero exam_id takes priority over a subUserRecordExam with a non-zero id; with
            // neither, the third label is used.
            if (item.exam_id != null && item.exam_id != 0) {
                tvTest.text = "继续做题"
            } else if (item.subUserRecordExam != null && item.subUserRecordExam!!.id != 0) {
                tvTest.text = "做题记录"
            } else {
                tvTest.text = "去考试"
            }
            tvTest.setTextColor(Color.parseColor("#FBB13C"))
            Utils.setViewColor(tvTest,"#1aFBB13C")
            tvTime.visibility = View.VISIBLE
            tvTotalScore.visibility = View.VISIBLE
            llLine.visibility = View.GONE
            recyclerView.visibility = View.GONE
            viewTag.visibility = View.GONE
            // Going through the string form trims the score: 100.0 prints as 100 and 85.50 as
            // 85.5. toPlainString keeps 100 from printing as 1E+2.
            val totalScore = BigDecimal(item.total_score.toString()).stripTrailingZeros().toPlainString()
            // answer_time must be non-null here and is divided by 60 for the label, so 5400 shows
            // 90.
            helper.setText(R.id.tv_total_score, "总分:${totalScore}分")
                .setText(R.id.tv_time, "时长:${(item.answer_time!! / 60)}分钟")
        }
        // These clicks are reported through the base adapter's item-child click listener, not
        // through OnChapterClickListener.
        helper.addOnClickListener(R.id.ll_price)
            .addOnClickListener(R.id.tv_test)
            .addOnClickListener(R.id.ll_from)
    }

    public fun setOnChapterClickListener(listener: OnChapterClickListener) {
        this.listener = listener
    }

    interface OnChapterClickListener {
        fun onChapterClick(id: Int, chapterName: String, subjectId: Int)
        fun onGoBuyClick(parentPosition: Int)
    }
}
