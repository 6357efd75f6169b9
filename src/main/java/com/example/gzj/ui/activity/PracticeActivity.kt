/*
 * Pages through a QuestionListBean one question at a time and builds a new OptionsAdapter for each
 * question. The previous and next buttons both call show, which checks the bounds, moves index and
 * binds the question. Option taps set isIs_checked on the shared QuestionBean objects, so choices
 * are kept when the user pages back and forth.
 */
package com.example.gzj.ui.activity

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.QuestionBean
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.ui.adapter.OptionsAdapter
import com.example.gzj.util.ToastUtil
import com.example.gzj.util.glide.GlideUtil
import kotlinx.android.synthetic.main.activity_practice.*

/**
 * The questions of one paper ("question"), one at a time. open_type 1, 4 and 6 reveal the answers
 * through 查看答案, 5 shows them at once and takes no taps. is_continue 1 resumes a paper.
 */
class PracticeActivity : BaseActivity() {

    private var questions = listOf<QuestionBean>()
    private var index = 0
    private var openType = 1

    override fun getLayoutId() = R.layout.activity_practice

    override fun initView() {
        setToolBarTitle(intent.getStringExtra("chapter_name") ?: "")
        openType = intent.getIntExtra("open_type", 1)
        questions = intent.getParcelableExtra<QuestionListBean>("question")?.list ?: listOf()
        // Continuing opens at the first question not yet answered, the saved choices shown.
        if (intent.getIntExtra("is_continue", 0) == 1) index = questions.indexOfFirst { q -> q.options.none { it.isIs_checked } }.coerceAtLeast(0)
        recycler_view.layoutManager = LinearLayoutManager(context)
        // The button is hidden in every other mode, so the listener that show sets on it can only
        // fire in modes 1, 4 and 6.
        tv_answer.visibility = if (openType == 1 || openType == 4 || openType == 6) View.VISIBLE else View.GONE
        // Out-of-range targets are left to show, which toasts and keeps index; for example,
        // tapping previous on the first question calls show(-1).
        tv_last.setOnClickListener { show(index - 1) }
        tv_next.setOnClickListener { show(index + 1) }
        // index is 0 unless continuing. With the first two questions answered it is 2. If every
        // question has a choice, indexOfFirst returns -1, which is coerced to 0.
        show(index)
    }

    private fun show(i: Int) {
        if (i !in questions.indices) {
            if (questions.isNotEmpty()) ToastUtil.showShortToast(context, if (i < 0) "已经是第一题了" else "已经是最后一题了")
            return
        }
        index = i
        val question = questions[i]
        // The subtitle counts from one, so index 0 of 20 questions reads 1/20.
        getSubTitle().text = "${i + 1}/${questions.size}"
        tv_question.text = question.title
        val adapter = OptionsAdapter(R.layout.item_options, question.options, question.type_id, openType)
        adapter.setOnItemClickListener { _, _, position ->
            if (openType == 5) return@setOnItemClickListener
            val option = question.options[position]
            when (question.type_id) {
                // Types 1 and 4 allow a single choice: the identity check unchecks every other
                // option, so tapping B after A leaves only B checked.
                1, 4 -> question.options.forEach { it.isIs_checked = it === option }
                // Types 2 and 3 toggle, so several options can be checked and a second tap
                // unchecks one. Any other type_id ignores taps.
                2, 3 -> option.isIs_checked = !option.isIs_checked
            }
            adapter.notifyDataSetChanged()
        }
        adapter.setOnImageClickListener(object : OptionsAdapter.OnImageClickListener {
            override fun onImageClick(position: Int) {
                val image = ImageView(context).apply { adjustViewBounds = true }
                // Only the option's first image is shown, even when imgs holds more than one.
                GlideUtil.load(context, question.options[position].imgs[0], image)
                // Full width, its own height: a 0×0 view gets no picture from Glide.
                Dialog(context).apply {
                    setContentView(image, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
                }.show()
            }
        })
        tv_answer.setOnClickListener {
            adapter.setShowAnswer(1)
            adapter.notifyDataSetChanged()
        }
        recycler_view.adapter = adapter
    }
}
