/*
 * The three rows open SettingActivity, MyQuestionActivity and DownloadVideoActivity through
 * StartActivityUtil, launched from the hosting activity.
 */
package com.example.gzj.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.gzj.R
import com.example.gzj.ui.activity.DownloadVideoActivity
import com.example.gzj.ui.activity.MyQuestionActivity
import com.example.gzj.ui.activity.SettingActivity
import com.example.gzj.util.Constants
import com.example.gzj.util.StartActivityUtil
import kotlinx.android.synthetic.main.fragment_mine.*

/** The 我的 tab: settings, my question bank and offline courses. */
class MineFragment : Fragment(R.layout.fragment_mine) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_setting.setOnClickListener {
            // The phone is read from Constants at tap time, so a number set by LoginActivity or
            // cleared by LogOutListener is passed on the next tap.
            val bundle = Bundle()
            bundle.putString("phone", Constants.PHONE_NUM)
            StartActivityUtil.start(requireActivity(), SettingActivity::class.java, bundle)
        }
        tv_my_question.setOnClickListener { StartActivityUtil.start(requireActivity(), MyQuestionActivity::class.java) }
        tv_download.setOnClickListener { StartActivityUtil.start(requireActivity(), DownloadVideoActivity::class.java) }
    }
}
