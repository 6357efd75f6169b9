/*
 * The start button shows the base class's dialog and asks ExamDetailPresenter for the questions of
 * the id extra. success sends them on to PracticeActivity along with the chapter details. error
 * shows the message as a toast, and networkError only closes the dialog.
 */
package com.example.gzj.ui.activity

import android.os.Bundle
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.ExamDetailPresenter
import com.example.gzj.ui.contract.ExamDetailContract
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.ToastUtil
import kotlinx.android.synthetic.main.activity_screening.*

/** One chapter before practice: its name and a start button that loads its questions. */
class ScreeningActivity : BaseActivity(), ExamDetailContract.View {
    private lateinit var detailPresenter: ExamDetailPresenter

    override fun getLayoutId() = R.layout.activity_screening

    override fun initView() {
        setToolBarTitle(intent.getStringExtra("chapter_name") ?: "")
        detailPresenter = ExamDetailPresenter()
        detailPresenter.init(this)
        tv_start.setOnClickListener {
            dialog.show()
            // A missing id is sent as 0.
            detailPresenter.load(intent.getIntExtra("id", 0))
        }
    }

    override fun success(data: QuestionListBean) {
        dialog.dismiss()
        val bundle = Bundle()
        bundle.putParcelable("question", data)
        // This screen's mode extra becomes PracticeActivity's open_type, and defaults to 1 when
        // absent.
        bundle.putInt("open_type", intent.getIntExtra("mode", 1))
        bundle.putString("chapter_name", intent.getStringExtra("chapter_name"))
        bundle.putInt("chapter_id", intent.getIntExtra("id", 0))
        bundle.putInt("subject_id", intent.getIntExtra("subject_id", 0))
        // This is a fresh start, so PracticeActivity opens at the first question instead of
        // searching for an unanswered one.
        bundle.putInt("is_continue", 0)
        bundle.putInt("is_look_parse", 0)
        // This screen is not finished, so the user comes back to it after practising.
        StartActivityUtil.start(this, PracticeActivity::class.java, bundle)
    }

    override fun networkError() {
        dialog.dismiss()
    }

    override fun error(msg: String) {
        dialog.dismiss()
        ToastUtil.showShortToast(context, msg)
    }
}
