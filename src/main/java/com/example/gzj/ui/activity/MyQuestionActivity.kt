/*
 * Shows the user's question bank screen: a header that draws the wrong-answer count as digit
 * images, a card for the subject in progress, and a list of chapter rows that MyQuestionPresenter
 * fills. Tapping a row leads to one of three places: a purchase dialog that opens
 * ConfirmOrderActivity, ScreeningActivity for expandable mode-1 rows, or a paper loaded through
 * ExamDetailPresenter and opened in PracticeActivity. onItemChildClick sets the click* fields,
 * clickPosition, isContinue and is_look_parse before any request starts, and the async callbacks
 * read them back. The EventBus registration lasts from onCreate to onDestroy, so a PaySuccessBean
 * reloads the list.
 */
package com.example.gzj.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.CerClickBean
import com.example.gzj.model.entity.MainTabChangeEvent
import com.example.gzj.model.entity.MyQuestionBankBean
import com.example.gzj.model.entity.PaySuccessBean
import com.example.gzj.model.entity.QuestionChapterBean
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.ErrorListPresenter
import com.example.gzj.presenter.ExamDetailPresenter
import com.example.gzj.presenter.MyQuestionPresenter
import com.example.gzj.presenter.StartAgainPresenter
import com.example.gzj.ui.adapter.MyQuestionAdapter
import com.example.gzj.ui.contract.ErrorListContract
import com.example.gzj.ui.contract.ExamDetailContract
import com.example.gzj.ui.contract.MyQuestionContract
import com.example.gzj.ui.contract.StartAgainContract
import com.example.gzj.ui.fragment.MyDialogFragment
import com.example.gzj.util.Constants
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.ToastUtil
import com.example.gzj.util.Utils

import kotlinx.android.synthetic.main.activity_my_question.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//我的题库
class MyQuestionActivity : BaseActivity(), MyQuestionContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, MyQuestionAdapter.OnChapterClickListener, ExamDetailContract.View, StartAgainContract.View, ErrorListContract.View {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_question
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onMessageEvent receives PaySuccessBean
        // events only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each presenter gets this activity as its view in initView. Their results come back through
     * the success, clearSuccess and errorListSuccess overloads, and error and networkError are the
     * only failure callbacks here.
     */
    private lateinit var presenter: MyQuestionPresenter
    private lateinit var detailPresenter: ExamDetailPresenter
    private lateinit var clearPresenter: StartAgainPresenter
    private lateinit var errorPresenter: ErrorListPresenter

    private lateinit var adapter: MyQuestionAdapter
    /**
     * The adapter holds this same list. success refills it in place, and every click handler
     * indexes it by adapter position, so it must stay in step with what the adapter shows.
     */
    private var list: MutableList<QuestionChapterBean> = mutableListOf()

    /**
     * These fields hold the paper picked in onItemChildClick. They are read later in
     * success(QuestionListBean) and clearSuccess, after the request returns. clickExamMode stays 2
     * until a row is picked.
     */
    private var clickExamName: String = ""
    private var clickExamId: Int = 0
    private var clickExamMode: Int = 2

    override fun initView() {
        setToolBarTitle(getString(R.string.my_question_bank))

        presenter = MyQuestionPresenter()
        presenter.init(this)
        detailPresenter = ExamDetailPresenter()
        detailPresenter.init(this)
        clearPresenter = StartAgainPresenter()
        clearPresenter.init(this)
        errorPresenter = ErrorListPresenter()
        errorPresenter.init(this)

        recycler_view.layoutManager = LinearLayoutManager(context)
        adapter = MyQuestionAdapter(R.layout.item_my_question, list)
        recycler_view.adapter = adapter
        refresh_layout.setOnRefreshListener(this)
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        adapter.setOnChapterClickListener(this)

        // Same sequence as the ll_from tap: CerClickBean(1) is posted before MainActivity starts
        // and MainTabChangeEvent(2) after it.
        rl_now_subject.setOnClickListener {
            //去首页
            EventBus.getDefault().post(CerClickBean(1))
            StartActivityUtil.start(this, MainActivity::class.java)
            EventBus.getDefault().post(MainTabChangeEvent(2))
        }
        // The string from Utils.getThemeColor must be in a form Color.parseColor accepts, such as
        // #RRGGBB, or parseColor throws.
        rl_top_bg.setBackgroundColor(Color.parseColor(Utils.getThemeColor(context)))
        tv_doing_img.setTextColor(Color.parseColor(Utils.getThemeColor(context)))
        tv_doing_text.setTextColor(Color.parseColor(Utils.getThemeColor(context)))

        load()
    }

    private var is_look_parse: Int = 0
    private var isFirst = true
    /**
     * The first resume skips the request, because load() in initView has already made it. Later
     * resumes, for example on return from PracticeActivity, reload without showing the progress
     * dialog.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            presenter.load()
        }
        isFirst = false
    }

    /**
     * Shows the progress dialog, which each success and failure callback dismisses.
     */
    private fun load() {
        dialog.show()
        presenter.load()
    }

    override fun success(data: MyQuestionBankBean) {
        dialog.dismiss()
        refresh_layout.isRefreshing = false

        // Old digit views are removed first so that repeated loads do not stack images.
        ll_error_num.removeAllViews()
        // Each decimal digit becomes one 15x30dp white image; a wrong_number of 107 gives the
        // string "107", which draws images for 1, 0 and 7.
        data.wrong_number.toString().forEach {
            val layoutParams = ViewGroup.LayoutParams(Utils.dip2px(context, 15f), Utils.dip2px(context, 30f))
            val imageView = AppCompatImageView(context)
            imageView.layoutParams = layoutParams
            imageView.setImageResource(Utils.getNumPic(it.toString().toInt()))
            imageView.setColorFilter(getColor(R.color.color_white))
            ll_error_num.addView(imageView)
        }

        // The in-progress card is hidden when the subject has no title.
        if (null == data.subject.title) {
            card_doing.visibility = View.GONE
        } else {
            card_doing.visibility = View.VISIBLE
            tv_title.text = data.subject.title
            // With done_question_number 12 and question_number 50, this shows "已做12题/共50题".
            tv_question_count.text = "已做${data.subject.done_question_number}题/共${data.subject.question_number}题"
        }

        list.clear()
        list.addAll(data.data)
        adapter.setNewData(list)

        // The listener is set again on every load, so it always checks the wrong_number from the
        // latest response.
        ll_error.setOnClickListener {
            if (data.wrong_number != 0) {
                //查看错题
                dialog.show()
                errorPresenter.load(data.wrong_number, -1)
            } else {
                ToastUtil.showShortToast(context, "暂无错题")
            }
        }
    }

    /**
     * Result of detailPresenter.load from getQuestion. open_type is 5 when viewing the analysis,
     * and otherwise the row's mode; mode 2 with is_look_parse 0 gives open_type 2.
     */
    override fun success(data: QuestionListBean) {
        dialog.dismiss()
        val bundle = Bundle()
        bundle.putParcelable("question", data)
        bundle.putInt("open_type", if (is_look_parse == 1) 5 else clickExamMode)
        bundle.putString("chapter_name", clickExamName)
        bundle.putInt("chapter_id", clickExamId)
        bundle.putInt("is_continue", isContinue)
        bundle.putInt("is_look_parse", is_look_parse)
        StartActivityUtil.start(this, PracticeActivity::class.java, bundle)
    }

    /**
     * After the reset, only the tapped row's done count is zeroed and redrawn, with no full
     * reload. The paper is then fetched again; is_look_parse is 0 on this path, so it opens in
     * normal mode.
     */
    override fun clearSuccess(data: String) {
        list[clickPosition].done_question_number = 0
        adapter.notifyItemChanged(clickPosition)
        getQuestion()
    }

    /**
     * The wrong-answer practice screen gets fixed values instead of the click* fields, because no
     * row was tapped.
     */
    override fun errorListSuccess(data: QuestionListBean) {
        //错题列表，有数据
        dialog.dismiss()
        val bundle = Bundle()
        bundle.putParcelable("question", data)
        bundle.putInt("open_type", 4)
        bundle.putString("chapter_name", context.getString(R.string.error_list))
        bundle.putInt("chapter_id", 1)
        bundle.putInt("error_type", 1)
        bundle.putInt("subject_id", 0)
        StartActivityUtil.start(this, PracticeActivity::class.java, bundle)
    }

    /**
     * Clears both the dialog and the pull-to-refresh spinner but shows no message, unlike error.
     */
    override fun networkError() {
        dialog.dismiss()
        refresh_layout.isRefreshing = false
    }

    override fun error(msg: String) {
        dialog.dismiss()
        ToastUtil.showShortToast(context, msg)
        refresh_layout.isRefreshing = false
    }

    /**
     * Pull-to-refresh goes through load(), so the progress dialog also shows.
     */
    override fun onRefresh() {
        load()
    }

    /**
     * A tap on the whole row does something only for mode 1. It switches state between 0 and 1 to
     * expand or collapse the children, then redraws every row. Rows whose children are null stay
     * unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (list[position].mode) {
            1 -> {
                //第二层，可展开
                if (list[position].children == null) {
                    return
                }
                if (list[position].state == 0) {
                    list[position].state = 1
                } else {
                    list[position].state = 0
                }
                this.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Row index for clearSuccess. It is set only on the paper path, before either dialog appears.
     */
    private var clickPosition = 0
    private var isContinue = 0
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Both flags are reset so that a choice made on an earlier tap does not carry into this
        // one.
        is_look_parse = 0
        isContinue = 0
        if (view!!.id == R.id.ll_from) {
            Utils.changeBankId(list[position].bank_id, list[position].subject_id, context)
            EventBus.getDefault().post(CerClickBean(1))
            StartActivityUtil.start(this, MainActivity::class.java)
            EventBus.getDefault().post(MainTabChangeEvent(2))
        } else {
            // A row that must be bought returns early, so no click* field changes. The dialog
            // shows the row's price, and its confirm button reads the row's goods_sn.
            if (list[position].is_must_buy == 1) {
                //去购买
                val fragment = MyDialogFragment().instance(Constants.QUESTION_BANK_CHAPTER_BUY, "¥${list[position].price}")
                fragment.show(supportFragmentManager, "题库购买")
                fragment.setClickListener(object : MyDialogFragment.OnClickListener {
                    override fun click() {
                        goBuyActivity(list[position].goods_sn)
                    }
                })
                return
            }
            // Rows not in mode 1 are papers that open straight into practice.
            if (list[position].mode != 1) {
                //顶层，模块内部，进入具体做题
                if (list[position].question_number == 0) {
                    ToastUtil.showShortToast(context, "小编暂未添加习题哦")
                    return
                }
                // Stored before the dialogs because their callbacks, and the presenter replies
                // after them, run later.
                clickPosition = position
                clickExamName = list[position].title
                clickExamId = list[position].id
                clickExamMode = list[position].mode
                // A non-zero exam_id offers a restart: confirm clears progress through
                // clearPresenter, and cancel sets isContinue to 1 and loads the paper.
                if (list[position].exam_id != null && list[position].exam_id != 0) {
                    //卷子真正考完了，弹出重新开始框
                    val fragment = MyDialogFragment().instance(Constants.EXAM_START_AGAIN)
                    fragment.show(supportFragmentManager, "重新开始")
                    fragment.setClickListener(object : MyDialogFragment.OnClickListener {
                        override fun click() {
                            //点击重新开始
                            dialog.show()
                            clearPresenter.load(clickExamId)
                        }
                    })
                    fragment.setOnCancelClickListener(object : MyDialogFragment.OnCancelClickListener {
                        override fun cancelClick() {
                            //点击继续上次的
                            isContinue = 1
                            getQuestion()
                        }
                    })
                } else if (list[position].subUserRecordExam != null && list[position].subUserRecordExam.id != 0) {
                    //弹出继续查看框
                    val fragment = MyDialogFragment().instance(Constants.EXAM_LOOK)
                    // Confirm here also restarts. Cancel sets is_look_parse to 1, so getQuestion
                    // asks for the analysis and success opens it with open_type 5.
                    fragment.show(supportFragmentManager, "查看解析")
                    fragment.setClickListener(object : MyDialogFragment.OnClickListener {
                        override fun click() {
                            //点击重新开始
                            dialog.show()
                            clearPresenter.load(clickExamId)
                        }
                    })
                    fragment.setOnCancelClickListener(object : MyDialogFragment.OnCancelClickListener {
                        override fun cancelClick() {
                            //点击查看解析
                            is_look_parse = 1
                            getQuestion()
                        }
                    })
                } else {
                    // With no exam record, the paper loads at once, with isContinue and
                    // is_look_parse both 0.
                    getQuestion()
                }
            } else {
                //第二层，可展开
                if (list[position].question_number == 0) {
                    ToastUtil.showShortToast(context, "小编暂未添加习题哦")
                    return
                }
                // The child click on a mode-1 row opens its screening screen instead of a paper.
                goScreeningActivity(list[position].id, list[position].title, list[position].subject_id)
            }
        }
    }

    /**
     * is_look_parse is passed as a boolean; only the value 1 requests the analysis.
     */
    private fun getQuestion() {
        dialog.show()
        detailPresenter.load(clickExamId, is_look_parse == 1)
    }

    /**
     * Nested chapter taps from the adapter use the same route as a child click on a mode-1 row.
     */
    override fun onChapterClick(id: Int, chapterName: String, subjectId: Int) {
        goScreeningActivity(id, chapterName, subjectId)
    }

    override fun onGoBuyClick(parentPosition: Int) {
        // parentPosition indexes the activity's list, so it has to match the adapter's data.
        goBuyActivity(list[parentPosition].goods_sn)
    }

    private fun goScreeningActivity(id: Int, chapterName: String, subjectId: Int) {
        val bundle = Bundle()
        bundle.putInt("id", id)
        // The mode is always 1 here, even for chapters reached through onChapterClick.
        bundle.putInt("mode", 1)
        bundle.putString("chapter_name", chapterName)
        bundle.putInt("subject_id", subjectId)
        StartActivityUtil.start(this@MyQuestionActivity, ScreeningActivity::class.java, bundle)
    }

    private fun goBuyActivity(goodsSn: String) {
        val bundle = Bundle()
        bundle.putString("good_sn", goodsSn)
        // Every purchase started from this screen uses open_type 100.
        bundle.putInt("open_type", 100)
        StartActivityUtil.start(this@MyQuestionActivity, ConfirmOrderActivity::class.java, bundle)
    }


    //订阅了购买成功之后的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PaySuccessBean) {
        // Delivered on the main thread, so load() can show the dialog. The reload fetches the rows
        // again after a purchase.
        load()
    }
}
