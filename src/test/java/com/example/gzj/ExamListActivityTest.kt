package com.example.gzj

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import billing.PayService
import com.example.gzj.model.entity.*
import com.example.gzj.ui.activity.*
import com.example.gzj.util.Constants
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** 模拟考试 of subject 1, menu 1, as 题库 opens it. */
fun examList() = launch(ExamListActivity::class.java, Bundle().apply { putInt("mode", 2); putInt("subject_id", 1); putInt("menuId", 1) })
    .also { a -> waitUntil { !a.dialog.isShowing } }

fun Activity.examRow(i: Int): View {
    layOut(this)
    return findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(i)!!.itemView
}

/** Taps row i, then the dialog's button (if any); the practice screen it opens. */
fun openExam(a: ExamListActivity, i: Int, button: Int? = null): Intent {
    a.examRow(i).performClick()
    if (button != null) {
        var f: DialogFragment? = null
        waitUntil { f = a.supportFragmentManager.fragments.lastOrNull() as? DialogFragment; f?.dialog?.isShowing == true }
        (f!!.dialog as AlertDialog).getButton(button).performClick()
    }
    var next: Intent? = null
    waitUntil { next = nextStarted(); next?.component?.className == PracticeActivity::class.java.name }
    return next!!
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class ExamListActivityTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = startBackend() }
    @After fun tearDown() = server.stop()

    private fun View.tv(id: Int) = findViewById<TextView>(id).text.toString()
    private fun paper(id: Int) = server.data().getAsJsonArray("papers").first { it.asJsonObject["id"].asInt == id }.asJsonObject

    @Test fun listsRowsPageByPage() {
        val a = examList()
        assertEquals("模拟考试", a.text(R.id.toolbar_title))
        val r = a.examRow(0)
        assertEquals("模拟考试一 4/5题 总分:100分 时长：90分钟 做题记录", listOf(R.id.tv_name, R.id.tv_count, R.id.tv_total_score, R.id.tv_time, R.id.tv_test).joinToString(" ") { r.tv(it) })
        r.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(r.findViewById<View>(R.id.tv_progress_bg).measuredWidth * 60 / 100, r.findViewById<View>(R.id.tv_progress_color).layoutParams.width)
        assertEquals("继续做题 去考试", "${a.examRow(1).tv(R.id.tv_test)} ${a.examRow(2).tv(R.id.tv_test)}")
        assertEquals(View.VISIBLE to "29.9", a.examRow(4).findViewById<View>(R.id.ll_price).visibility to a.examRow(4).tv(R.id.tv_price))
        val rows = a.findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        waitUntil { layOut(a); rows.itemCount == 12 }
        paper(201).addProperty("title", "刷新")
        a.onRefresh()
        waitUntil { a.examRow(0).tv(R.id.tv_name) == "刷新" }
    }

    @Test fun errorsShowAndCloseTheDialog() {
        val a = examList()
        server.data().getAsJsonArray("papers").remove(paper(203))
        a.examRow(2).performClick()
        waitUntil { lastToast() == "试卷不存在" && !a.dialog.isShowing }
        Constants.BASE_URL = "http://127.0.0.1:1/"
        a.onRefresh()
        assertTrue(a.dialog.isShowing)
        waitUntil { !a.dialog.isShowing }
    }

    @Test fun mustBuyExamOpensPracticeOnlyWhenPaid() {
        val a = examList()
        a.examRow(4).performClick()
        val order = shadowOf(a).nextStartedActivityForResult
        assertEquals(listOf(404, "GS-EXAM-205", 100), listOf(order.requestCode, order.intent.getStringExtra("good_sn"), order.intent.getIntExtra("open_type", 0)))
        val c = launch(ConfirmOrderActivity::class.java, order.intent.extras!!)
        c.findViewById<View>(R.id.tv_pay).performClick()
        assertEquals("支付失败", lastToast())
        assertFalse(c.isFinishing)
        PayService.setPaid(true)
        try { c.findViewById<View>(R.id.tv_pay).performClick() } finally { PayService.setPaid(false) }
        assertEquals(true to Activity.RESULT_OK, c.isFinishing to shadowOf(c).resultCode)
        shadowOf(a).receiveResult(order.intent, Activity.RESULT_OK, null)
        var next: Intent? = null
        waitUntil { next = nextStarted(); next?.component?.className == PracticeActivity::class.java.name }
        assertEquals(205, next!!.getIntExtra("chapter_id", 0))
    }

    @Test fun examWithoutQuestionsOnlyToasts() {
        examList().examRow(3).performClick()
        assertEquals("小编暂未添加习题哦", lastToast())
        assertNull(nextStarted())
    }

    @Test fun firstTryOpensPractice() {
        val i = openExam(examList(), 2)
        assertEquals(listOf(2, "模拟考试三", 203, 0, 0, 3), listOf(i.getIntExtra("open_type", 0), i.getStringExtra("chapter_name"), i.getIntExtra("chapter_id", 0),
            i.getIntExtra("is_continue", -1), i.getIntExtra("is_look_parse", -1), i.getParcelableExtra<QuestionListBean>("question")!!.list.size))
    }

    @Test fun finishedExamShowsParseOrStartsAgain() {
        val a = examList()
        val parse = openExam(a, 0, BUTTON_NEGATIVE)
        assertEquals(5 to 1, parse.getIntExtra("open_type", 0) to parse.getIntExtra("is_look_parse", 0))
        assertTrue(parse.getParcelableExtra<QuestionListBean>("question")!!.list[0].options[0].isIs_checked)
        val again = openExam(a, 0, BUTTON_POSITIVE)
        assertEquals(2 to 0, again.getIntExtra("open_type", 0) to again.getIntExtra("is_look_parse", 1))
        assertEquals("0/5题", a.examRow(0).tv(R.id.tv_count))
        assertTrue(server.data().getAsJsonArray("records").none { it.asJsonObject["paper_id"].asInt == 201 })
    }

    @Test fun unfinishedExamContinues() {
        assertEquals(1, openExam(examList(), 1, BUTTON_NEGATIVE).getIntExtra("is_continue", 0))
    }

    @Test fun paymentAndReturnReloadTheList() {
        val c = Robolectric.buildActivity(ExamListActivity::class.java, examList().intent).setup()
        waitUntil { !c.get().dialog.isShowing }
        paper(201).addProperty("title", "已更新")
        EventBus.getDefault().post(PaySuccessBean())
        waitUntil { c.get().examRow(0).tv(R.id.tv_name) == "已更新" }
        paper(201).addProperty("title", "再次更新")
        c.pause().resume()
        waitUntil { c.get().examRow(0).tv(R.id.tv_name) == "再次更新" }
    }

    @Test fun chapterParcelKeepsItsRecord() {
        val bean = QuestionChapterBean().apply { id = 7; subUserRecordExam = QuestionSubUserRecordExam().apply { is_end = 1; score = 60.0 } }
        val p = Parcel.obtain()
        bean.writeToParcel(p, 0)
        p.setDataPosition(0)
        val back = QuestionChapterBean.CREATOR.createFromParcel(p)
        assertEquals(listOf(7, 1, 60.0), listOf(back.id, back.subUserRecordExam.is_end, back.subUserRecordExam.score))
    }
}
