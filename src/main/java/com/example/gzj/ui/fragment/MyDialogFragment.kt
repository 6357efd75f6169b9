/*
 * The type chooses one of four title and button sets. instance stores the type and an optional
 * text in arguments, and the two setters attach the actions. onCreateDialog calls the confirm
 * action on the positive button and the cancel action on the negative one.
 */
package com.example.gzj.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.gzj.util.Constants

/** A two-button dialog whose title and buttons follow its type (Constants' dialog types). */
class MyDialogFragment : DialogFragment() {

    interface OnClickListener {
        fun click()
    }

    interface OnCancelClickListener {
        fun cancelClick()
    }

    private var clickListener: OnClickListener? = null
    private var cancelClickListener: OnCancelClickListener? = null

    /**
     * Returns this so calls can be chained. text is used only in the fallback title; for example,
     * instance(QUESTION_BANK_CHAPTER_BUY, "9.9元") gives 购买本章节需支付9.9元.
     */
    fun instance(type: Int, text: String = ""): MyDialogFragment {
        arguments = Bundle().apply { putInt("type", type); putString("text", text) }
        return this
    }

    fun setClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    fun setOnCancelClickListener(listener: OnCancelClickListener) {
        cancelClickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val text = arguments?.getString("text")
        // QUESTION_BANK_CHAPTER_BUY has no branch of its own, so it and any unlisted value fall
        // through to else.
        val (title, confirm, cancel) = when (arguments?.getInt("type")) {
            Constants.LOG_OUT -> Triple("确定退出登录吗？", "退出", "取消")
            Constants.EXAM_LOOK -> Triple("您已完成本次考试", "重新开始", "查看解析")
            Constants.EXAM_START_AGAIN -> Triple("您上次还没做完，是否继续？", "重新开始", "继续做题")
            else -> Triple("购买本章节需支付$text", "去购买", "取消")
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton(confirm) { _, _ -> clickListener?.click() }
            .setNegativeButton(cancel) { _, _ -> cancelClickListener?.cancelClick() }
            .create()
    }
}
