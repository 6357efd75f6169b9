/*
 * Shows a paged list of exams chosen by the mode, subject and menu extras of the launching intent,
 * and sends a tapped exam to an order screen, a new attempt, a resumed attempt or a review of
 * answers. Three presenters report back to this one view: list loads arrive in success(list,
 * total), question loads arrive in success(QuestionListBean) and open PracticeActivity, and
 * progress resets arrive in clearSuccess, which then loads the questions. Each tap stores the
 * exam's position, title and id and sets the continue and review flags before any request, because
 * those later callbacks read them. The page counters are shared by refresh, load-more and both
 * error handlers.
 */
package com.example.gzj.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.ExamListBean
import com.example.gzj.model.entity.PaySuccessBean
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.ExamDetailPresenter
import com.example.gzj.presenter.ExamListPresenter
import com.example.gzj.presenter.StartAgainPresenter
import com.example.gzj.ui.adapter.ExamListAdapter
import com.example.gzj.ui.contract.ExamDetailContract
import com.example.gzj.ui.contract.ExamListContract
import com.example.gzj.ui.contract.StartAgainContract
import com.example.gzj.ui.fragment.MyDialogFragment
import com.example.gzj.util.Constants
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.ToastUtil

import kotlinx.android.synthetic.main.activity_exam_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExamListActivity : BaseActivity(), ExamListContract.View, BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, ExamDetailContract.View,
    StartAgainContract.View {

    /**
     * Assigned in initView, and reading any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ExamListPresenter
    private lateinit var detailPresenter: ExamDetailPresenter
    private lateinit var clearPresenter: StartAgainPresenter
    private lateinit var adapter: ExamListAdapter

    /**
     * One-based page number: refresh sets it to 1, load-more raises it and a failed load-more
     * lowers it again.
     */
    private var page = 1
    private var limit = 10
    /**
     * Taken from the total of each list response and compared with page, so with a total of 3 page
     * 2 leads to a request for page 3, and page 3 ends the footer.
     */
    private var totalPage = 1
    private var subjectId = 0
    private var menuId = 0

    private val list = mutableListOf<ExamListBean>()
    /**
     * A mode of 2 gives the simulation-test title, and any other value gives the previous-exam
     * title; it also becomes open_type for practice unless answers are being reviewed.
     */
    private var mode = 2
    private var clickExamName = ""
    private var clickExamId = 0
    /**
     * Both flags are cleared on every tap and set to 1 only by a dialog's cancel button, which
     * picks resume or review.
     */
    private var isContinue = 0
    private var is_look_parse = 0
    /**
     * Row of the last tapped exam; clearSuccess writes its progress back to this row.
     */
    private var clickPosition = 0
    /**
     * initView already loads the list, so only resumes after the first one refresh it.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId() = R.layout.activity_exam_list

    override fun initView() {
        mode = intent.getIntExtra("mode", 2)
        subjectId = intent.getIntExtra("subject_id", 0)
        val title = intent.getStringExtra("title")
        menuId = intent.getIntExtra("menuId", 0)
        // A missing or empty title falls back to a string chosen by mode.
        if (title == null || title.isEmpty()) {
            if (mode == 2) {
                setToolBarTitle(R.string.simulation_test)
            } else {
                setToolBarTitle(R.string.previous_exam)
            }
        } else {
            setToolBarTitle(title)
        }
        presenter = ExamListPresenter()
        presenter.init(this)
        detailPresenter = ExamDetailPresenter()
        detailPresenter.init(this)
        clearPresenter = StartAgainPresenter()
        clearPresenter.init(this)
        recycler_view.layoutManager = LinearLayoutManager(context)
        // The adapter is given the same list instance that click handling indexes into.
        adapter = ExamListAdapter(R.layout.item_exam_list, list)
        recycler_view.adapter = adapter
        adapter.onItemClickListener = this
        adapter.setOnLoadMoreListener(this, recycler_view)
        refresh_layout.setOnRefreshListener(this)
        load()
    }

    /**
     * Only first pages go through here and show the dialog; load-more calls the presenter
     * directly.
     */
    private fun load() {
        dialog.show()
        presenter.load(mode, page, limit, subjectId, menuId)
    }

    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            onRefresh()
        }
        isFirst = false
    }

    override fun onRefresh() {
        page = 1
        load()
    }

    override fun success(data: List<ExamListBean>, total: Int) {
        totalPage = total
        // A first page replaces the whole content, whether it came from the initial load, a
        // pull-to-refresh, a resume or a payment event.
        if (page == 1) {
            list.clear()
            list.addAll(data)
            adapter.setNewData(list)
            adapter.loadMoreComplete()
            // With only one page the footer ends at once, so scrolling never triggers
            // onLoadMoreRequested.
            if (totalPage == 1) {
                adapter.loadMoreEnd()
            }
        } else {
            // After setNewData(list) the adapter holds this same list, so appended rows also
            // extend list and tapped positions stay in step.
            adapter.addData(data)
            adapter.loadMoreComplete()
        }
        dialog.dismiss()
        refresh_layout.isRefreshing = false
    }

    override fun success(data: QuestionListBean) {
        dialog.dismiss()
        val bundle = Bundle()
        bundle.putParcelable("question", data)
        // Reviewing answers opens practice with type 5; otherwise the list's mode is passed on.
        bundle.putInt("open_type", if (is_look_parse == 1) 5 else mode)
        bundle.putString("chapter_name", clickExamName)
        bundle.putInt("chapter_id", clickExamId)
        bundle.putInt("is_continue", isContinue)
        bundle.putInt("is_look_parse", is_look_parse)
        StartActivityUtil.start(this, PracticeActivity::class.java, bundle)
    }

    /**
     * The reset succeeded, so this row's progress is zeroed locally without reloading the list,
     * and the exam then opens with whichever flags the tap left set.
     */
    override fun clearSuccess(data: String) {
        list[clickPosition].do_question_number = 0
        adapter.notifyItemChanged(clickPosition)
        getQuestion()
    }

    override fun networkError() {
        dialog.dismiss()
        refresh_layout.isRefreshing = false
        // A further page that failed is asked for again by the footer's retry.
        if (adapter.isLoading) { page--; adapter.loadMoreFail() }
    }

    override fun error(msg: String) {
        dialog.dismiss()
        refresh_layout.isRefreshing = false
        ToastUtil.showShortToast(context, msg)
        // The decrement undoes the increment from onLoadMoreRequested: if page 3 fails, page
        // returns to 2, and the retry asks for 3 again.
        if (adapter.isLoading) { page--; adapter.loadMoreFail() }
    }

    override fun onLoadMoreRequested() {
        if (page < totalPage) {
            page++
            presenter.load(mode, page, limit, subjectId, menuId)
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        isContinue = 0
        is_look_parse = 0
        // Exams that must be bought go to the order screen with request code 404; a RESULT_OK
        // return then loads this exam's questions.
        if (list[position].is_must_buy == 1) {
            clickPosition = position
            clickExamName = list[position].title
            clickExamId = list[position].id
            val bundle = Bundle()
            bundle.putString("good_sn", list[position].goods_sn)
            bundle.putInt("open_type", 100)
            StartActivityUtil.start(this, ConfirmOrderActivity::class.java, bundle, 404)
        } else {
            if (list[position].question_count == 0) {
                ToastUtil.showShortToast(context, "小编暂未添加习题哦")
            } else {
                clickPosition = position
                clickExamName = list[position].title
                clickExamId = list[position].id
                // No record, or a record with id 0, means the exam has not been started, so it
                // opens with both flags at 0.
                if (list[position].subUserRecordExam == null || list[position].subUserRecordExam.id == 0) {
                    //第一次做
                    getQuestion()
                } else {
                    // A finished attempt offers a reset on confirm or a review of answers on
                    // cancel.
                    if (list[position].subUserRecordExam.is_end == 1) {
                        //查看解析
                        val fragment = MyDialogFragment().instance(Constants.EXAM_LOOK)
                        fragment.show(supportFragmentManager, "查看解析")
                        fragment.setClickListener(object : MyDialogFragment.OnClickListener {
                            override fun click() {
                                dialog.show()
                                clearPresenter.load(clickExamId)
                            }
                        })
                        fragment.setOnCancelClickListener(object : MyDialogFragment.OnCancelClickListener {
                            override fun cancelClick() {
                                is_look_parse = 1
                                getQuestion()
                            }

                        })
                    } else {
                        //继续做
                        val fragment = MyDialogFragment().instance(Constants.EXAM_START_AGAIN)
                        // An unfinished attempt offers a reset on confirm or a resume from saved
                        // progress on cancel.
                        fragment.show(supportFragmentManager, "重新开始")
                        fragment.setClickListener(object : MyDialogFragment.OnClickListener {
                            override fun click() {
                                dialog.show()
                                clearPresenter.load(clickExamId)
                            }
                        })
                        fragment.setOnCancelClickListener(object : MyDialogFragment.OnCancelClickListener {
                            override fun cancelClick() {
                                isContinue = 1
                                getQuestion()
                            }

                        })
                    }
                }
            }
        }
    }

    private fun getQuestion() {
        dialog.show()
        // The question request uses the stored exam id and asks for answers only in review mode.
        detailPresenter.load(clickExamId, is_look_parse == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PaySuccessBean) {
        // A successful payment reloads from the first page so purchase flags update.
        onRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns do nothing, and only the order request code leads on to the
        // questions.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            404 -> {
                getQuestion()
            }
        }
    }

}
