/*
 * Renders one answer option. Single choice (types 1 and 4) and multiple choice (types 2 and 3)
 * appear as a row with a circle or square marker. Type 5 appears as a numbered text field whose
 * typing is stored in my_answer. Each option is first painted as picked or unpicked, then, in a
 * reveal state, repainted as right or wrong through setOptionsColor. The reveal state comes from
 * activityType, showAnswer and hideErrorOptions. These values are read only during binding, so a
 * setter's change shows after rows are rebound. Option images get a nested list whose taps report
 * the option's position to OnImageClickListener.
 */
package com.example.gzj.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.R
import com.example.gzj.model.entity.QuestionOptionBean

class OptionsAdapter(
    layoutResId: Int,
    data: List<QuestionOptionBean>,
    private val typeId: Int,
    private var activityType: Int
) : BaseQuickAdapter<QuestionOptionBean, BaseViewHolder>(layoutResId, data) {

    /**
     * A value of 1 reveals answers for activity types 1, 4 and 6; the default 0 keeps them hidden.
     * Activity type 5 reveals regardless of this value.
     */
    private var showAnswer = 0

    /**
     * A value of 1 draws a wrongly picked option in the neutral style, while right options are
     * still marked.
     */
    private var hideErrorOptions = 0

    private var listener: OnImageClickListener? = null

    override fun convert(helper: BaseViewHolder, item: QuestionOptionBean) {
        helper.setText(R.id.tv_options, "${item.key}、${item.option}")
        val tvOptions = helper.getView<TextView>(R.id.tv_options)
        val llChoice = helper.getView<LinearLayout>(R.id.ll_choice)
        val llFillUp = helper.getView<RelativeLayout>(R.id.ll_fill_up)
        val ivOption = helper.getView<AppCompatImageView>(R.id.iv_option)
        val ivStatus = helper.getView<AppCompatImageView>(R.id.iv_status)
        when (typeId) {
            1, 4 -> {//单选
                llChoice.setBackgroundResource(R.drawable.question_options_bg)
                // Paint order matters: the picked style comes first, and the reveal block may then
                // overwrite it with right, then wrong. So a picked correct option ends up marked
                // right.
                if (item.isIs_checked) {//选过的
                    setOptionsColor(typeId, 0, llChoice, ivOption, tvOptions, item.option)
                } else {//未选的
                    ivOption.setImageResource(R.drawable.options_circle)
                    tvOptions.setTextColor(mContext.getColor(R.color.color_black))
                }
                // && binds tighter than ||, so this reads as (activity 1, 6 or 4 with showAnswer
                // 1) or activity 5. For example, activity 4 with showAnswer 0 shows no marks,
                // while activity 5 always does.
                if ((activityType == 1 || activityType == 6 || activityType==4) && showAnswer == 1 || activityType == 5) {
                    if (item.isIs_correct) {//正确
                        setOptionsColor(typeId, 1, llChoice, ivOption, tvOptions, item.option)
                    }
                    if (item.isIs_checked && !item.isIs_correct) {//选的错误
                        if (hideErrorOptions == 1) {
                            llChoice.setBackgroundResource(R.drawable.question_options_bg)
                            ivOption.setImageResource(R.drawable.options_circle)
                            tvOptions.setTextColor(mContext.getColor(R.color.color_black))
                        } else {
                            setOptionsColor(typeId, 2, llChoice, ivOption, tvOptions, item.option)
                        }
                    }
                }
            }
            2, 3 -> {//多选
                llChoice.setBackgroundResource(R.drawable.question_options_bg)
                if (item.isIs_checked) {//选过的
                    setOptionsColor(typeId, 0, llChoice, ivOption, tvOptions, item.option)
                } else {//未选的
                    ivOption.setImageResource(R.drawable.options_square)
                    tvOptions.setTextColor(mContext.getColor(R.color.color_black))
                }
                // The reveal rule and paint order are the same as in the single-choice branch;
                // only the neutral marker is a square.
                if ((activityType == 1 || activityType == 6 || activityType==4) && showAnswer == 1 || activityType==5) {
                    if (item.isIs_correct) {//正确
                        setOptionsColor(typeId, 1, llChoice, ivOption, tvOptions, item.option)
                    }
                    if (item.isIs_checked && !item.isIs_correct) {//选的错误
                        if(hideErrorOptions == 1){
                            llChoice.setBackgroundResource(R.drawable.question_options_bg)
                            ivOption.setImageResource(R.drawable.options_square)
                            tvOptions.setTextColor(mContext.getColor(R.color.color_black))
                        }else{
                            setOptionsColor(typeId, 2, llChoice, ivOption, tvOptions, item.option)
                        }
                    }
                }
            }
            5 -> {//填空题
                val etText = helper.getView<EditText>(R.id.et_text)
                // Blanks are numbered from 1 by adapter position, so position 0 shows 1.
                helper.setText(R.id.tv_num, "${helper.layoutPosition + 1}")
                llChoice.visibility = View.GONE
                llFillUp.visibility = View.VISIBLE
                ivStatus.visibility = View.GONE
                // Reset on every bind, because a recycled field may have been disabled by an
                // earlier reveal or by activity type 6.
                etText.isEnabled = true
                llFillUp.setBackgroundResource(R.drawable.question_options_bg)
                // The tag holds the watcher from this recycled field's last bind. Removing it
                // before setText keeps the new text from being written into the previous item's
                // my_answer.
                val oldWatcher = etText.tag as? TextWatcher
                if (oldWatcher != null) {
                    etText.removeTextChangedListener(oldWatcher)
                }
                etText.setText(item.my_answer)
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Every keystroke writes the whole field text into the bound option, so
                        // the data list holds the answers as they are typed.
                        item.my_answer = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                }
                // Reveal mode locks the field, and outside activity type 5 it shows the correct
                // option text. A wrong pick then puts the user's answer back with the wrong style,
                // unless hideErrorOptions is 1.
                if (((activityType == 1 || activityType == 6 || activityType==4) && showAnswer == 1) || activityType == 5) {
                    etText.isEnabled = false
                    ivStatus.visibility = View.VISIBLE
                    if (activityType != 5) {
                        etText.setText(item.option)
                    }
                    if (item.isIs_correct) {
                        llFillUp.setBackgroundResource(R.drawable.options_right_bg)
                        ivStatus.setImageResource(R.mipmap.icon_option_right)
                    } else if (item.isIs_checked) {
                        if (hideErrorOptions == 1) {
                            llFillUp.setBackgroundResource(R.drawable.question_options_bg)
                            ivStatus.visibility = View.GONE
                        } else {
                            etText.setText(item.my_answer)
                            llFillUp.setBackgroundResource(R.drawable.options_fault_bg)
                            ivStatus.setImageResource(R.mipmap.icon_option_fault)
                        }
                    }
                }
                // Attached after the reveal, which shows the right answer without taking the user's.
                etText.tag = textWatcher
                etText.addTextChangedListener(textWatcher)
                // Activity type 6 is read-only even when answers are not revealed.
                if (activityType == 6) {
                    etText.isEnabled = false
                }
            }
        }
        val recyclerImg = helper.getView<RecyclerView>(R.id.recycler_img)
        recyclerImg.layoutManager = LinearLayoutManager(mContext)
        if ((item.imgs != null) && (item.imgs!!.size > 0)) {
            recyclerImg.visibility = View.VISIBLE
            val optionImageAdapter = OptionImageAdapter(R.layout.item_option_image, item.imgs!!)
            recyclerImg.adapter = optionImageAdapter
            // The tapped image's index is dropped, and the callback gets the option row's
            // position. The listener must be set before any image is tapped.
            optionImageAdapter.setOnItemClickListener { adapter, view, position ->
                listener!!.onImageClick(helper.layoutPosition)
            }
        } else {
            recyclerImg.visibility = View.GONE
        }
    }

    /**
     * Status 0 is picked, 1 is right and 2 is wrong; any other value changes nothing. questionType
     * matters only for status 0, where it chooses the single or multiple marker.
     */
    private fun setOptionsColor(
        questionType: Int,
        status: Int,
        llChoice: LinearLayout,
        ivOption: AppCompatImageView,
        tvOption: TextView,
        option: String
    ) {
        when (status) {
            0 -> {//选
                if (questionType == 1 || questionType == 4) {
                    ivOption.setImageResource(R.mipmap.icon_single_select)
                } else {
                    ivOption.setImageResource(R.mipmap.icon_more_select)
                }
                tvOption.setTextColor(mContext.getColor(R.color.color_blue))
                llChoice.setBackgroundResource(R.drawable.options_select_bg)
            }
            1 -> {//正确
                llChoice.setBackgroundResource(R.drawable.options_right_bg)
                ivOption.setImageResource(R.mipmap.icon_option_right)
                tvOption.setTextColor(mContext.getColor(R.color.color_option_right))
            }
            2 -> {//错误
                llChoice.setBackgroundResource(R.drawable.options_fault_bg)
                ivOption.setImageResource(R.mipmap.icon_option_fault)
                tvOption.setTextColor(mContext.getColor(R.color.color_option_fault))
            }
        }
    }

    public fun setActivityType(activityType: Int) {
        this.activityType = activityType
    }

    public fun setShowAnswer(showAnswer: Int) {
        this.showAnswer = showAnswer
    }

    public fun setHideErrorOptions(hideErrorOptions: Int) {
        this.hideErrorOptions = hideErrorOptions
    }

    public fun setOnImageClickListener(listener: OnImageClickListener) {
        this.listener = listener
    }

    interface OnImageClickListener {
        fun onImageClick(position: Int)
    }
}
