/*
 * A plain information dialog whose single button only closes it; it holds no state and no
 * listener.
 */
package com.example.gzj.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks the user to follow the WeChat account; its button closes it. */
class FocusWechatFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("关注微信")
            .setMessage("在微信中搜索公众号并关注，获取最新考试资讯")
            .setPositiveButton("我知道了", null)
            .create()
}
