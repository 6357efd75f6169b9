/*
 * Both rows open ExamListActivity and differ only in the mode they send.
 */
package com.example.gzj.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.gzj.R
import com.example.gzj.ui.activity.ExamListActivity
import com.example.gzj.util.PrefUtil
import com.example.gzj.util.StartActivityUtil
import kotlinx.android.synthetic.main.fragment_question_bank.*

/** The 题库 tab: simulation tests (mode 2) and previous exams (mode 3) of the stored subject. */
class QuestionBankFragment : Fragment(R.layout.fragment_question_bank) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_simulation.setOnClickListener { openExamList(2) }
        tv_previous.setOnClickListener { openExamList(3) }
    }

    private fun openExamList(mode: Int) {
        val bundle = Bundle()
        bundle.putInt("mode", mode)
        // The subject is read from preferences at tap time. It is whatever Utils.changeBankId last
        // stored, or 0 if nothing has been stored yet.
        bundle.putInt("subject_id", PrefUtil.getSubjectId(requireContext()))
        StartActivityUtil.start(requireActivity(), ExamListActivity::class.java, bundle)
    }
}
