/*
 * The dialog sits at the bottom of the screen. instance puts the type in arguments, and
 * setClickListener supplies the action. onCreateDialog chooses the title from the type and calls
 * the action when the positive button is pressed.
 */
package com.example.gzj.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.gzj.util.Constants

/** A sheet at the bottom of the screen asking to confirm one action (its type, Constants.CLEAN_CACHE). */
class BottomFragment : DialogFragment() {

    interface OnClickListener {
        fun click()
    }

    private var clickListener: OnClickListener? = null

    /**
     * Returns this so calls can be chained. The type is kept in arguments, which are restored with
     * the fragment; the listener is a plain field and is not restored.
     */
    fun instance(type: Int): BottomFragment {
        arguments = Bundle().apply { putInt("type", type) }
        return this
    }

    fun setClickListener(listener: OnClickListener) {
        clickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any type other than CLEAN_CACHE gets an empty title.
        val title = if (arguments?.getInt("type") == Constants.CLEAN_CACHE) "确定清除缓存吗？" else ""
        val sheet = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setPositiveButton("确定") { _, _ -> clickListener?.click() }
            .setNegativeButton("取消", null)
            .create()
        sheet.window?.setGravity(Gravity.BOTTOM)
        return sheet
    }
}
