/*
 * Agreeing writes false to PrefUtil's first_notice flag, so getFirstNotice then returns false.
 * Declining is left to whoever set the listener.
 */
package com.example.gzj.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.example.gzj.util.PrefUtil

/** The user agreement shown on the first start: agree is stored, cancel goes to the listener. */
class FirstNoticeFragment : DialogFragment() {

    interface CancelClickListener {
        fun onCancelClick()
    }

    private var listener: CancelClickListener? = null

    fun setListener(listener: CancelClickListener) {
        this.listener = listener
    }

    /**
     * Declining only calls the listener; with no listener set, the dialog just closes and
     * first_notice stays true.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("用户协议")
            .setMessage("请阅读并同意《用户协议》和《隐私政策》后使用本应用。")
            .setPositiveButton("同意") { _, _ ->
                PrefUtil.setFirstNotice(requireContext(), false)
                dismiss()
            }
            .setNegativeButton("不同意") { _, _ -> listener?.onCancelClick() }
            .create()
}
