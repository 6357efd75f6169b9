/*
 * Tests ExamListActivity in mock-exam mode and defines file-level helpers that other test classes
 * reuse. examList() opens the list as 题库 does, and rowAt() lays out before returning a row.
 * openExam() taps a row, optionally answers the choice dialog, and returns the intent that starts
 * PracticeActivity. Each case shapes its data by editing the backend's JSON in place, such as
 * removing or retitling a paper. Pointing Constants.BASE_URL at a dead port makes requests fail.
 */
package com.example.gzj

import android.app.Activity
import android.content.DialogInterface.*
import android.content.Intent
import android.os.*
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import billing.PayService
import com.example.gzj.model.entity.*
import com.example.gzj.ui.activity.*
import com.example.gzj.ui.adapter.ExamListAdapter
import com.example.gzj.util.Constants
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// 模拟考试 as 题库 opens it
fun examList() = launch(ExamListActivity::class.java, Bundle().apply { putInt("mode", 2); putInt("subject_id", 1); putInt("menuId", 1) })
    .also { a -> waitUntil { !a.dialog.isShowing } }

fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view)

/**
 * The !! fails if position i has no holder after layout, as for a row below the screen.
 */
fun Activity.rowAt(i: Int): View {
    layOut(this)
    return list().findViewHolderForAdapterPosition(i)!!.itemView
}

fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

/**
 * Skips started intents until one targets PracticeActivity, so screens started earlier don't
 * count.
 */
fun practiceStarted(): Intent {
    var i: Intent? = null
    waitUntil { i = nextStarted(); i?.component?.className == PracticeActivity::class.java.name }
    return i!!
}

// row i, then the dialog's button: the practice opened
fun openExam(a: ExamListActivity, i: Int, button: Int? = null): Intent {
    a.rowAt(i).performClick()
    if (button != null) {
        var f: DialogFragment? = null
        // The choice dialog arrives as the newest fragment, and clicking before its dialog shows
        // would find no button.
        waitUntil { f = a.supportFragmentManager.fragments.lastOrNull() as? DialogFragment; f?.dialog?.isShowing == true }
        (f!!.dialog as AlertDialog).getButton(button).performClick()
    }
    return practiceStarted()
}

/**
 * The tall screen lets rowAt reach rows 0 to 4 without scrolling; the small-screen tests override
 * it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h2400dp")
class ExamListActivityTest {
    private val server = startBackend()

    @After fun tearDown() = server.stop()

    private fun View.tv(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Intent.n(key: String) = getIntExtra(key, -1)
    /**
     * Returns the paper object inside the live backend data, so edits made through it change later
     * responses.
     */
    private fun paper(id: Int) = server.data().getAsJsonArray("papers").first { it.asJsonObject["id"].asInt == id }.asJsonObject

    @Test fun listsRowsPageByPage() {
        val a = examList()
        val r = a.rowAt(0)
        assertEquals("模拟考试 模拟考试一 4/5题 总分:100分 时长：90分钟 做题记录 继续做题 去考试 29.9", a.text(R.id.toolbar_title) + listOf(R.id.tv_name, R.id.tv_count,
            R.id.tv_total_score, R.id.tv_time, R.id.tv_test).joinToString("") { " " + r.tv(it) } + " ${a.rowAt(1).tv(R.id.tv_test)} ${a.rowAt(2).tv(R.id.tv_test)} ${a.rowAt(4).tv(R.id.tv_price)}")
        // The coloured bar is 60% of the background's measured width; for example, a 500 px
        // background gives a 300 px bar.
        assertEquals(r.findViewById<View>(R.id.tv_progress_bg).measuredWidth * 60 / 100, r.findViewById<View>(R.id.tv_progress_color).layoutParams.width)
        waitUntil { a.list().adapter!!.itemCount == 12 }
    }

    @Test @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aFailedFurtherPageIsAskedAgain() {
        val a = examList()
        val adapter = a.list().adapter as ExamListAdapter
        // Nothing listens on port 1 of localhost, so the next page request fails.
        Constants.BASE_URL = "http://127.0.0.1:1/"
        a.list().scrollToPosition(9)
        waitUntil { layOut(a); !adapter.isLoading } // the footer leaves its loading state
        Constants.BASE_URL = "http://127.0.0.1:${server.port()}/"
        a.onLoadMoreRequested() // its retry
        waitUntil { adapter.itemCount == 12 }
    }

    @Test fun errorsShowAndCloseTheDialog() {
        val a = examList()
        // Without paper 203, row 2's detail request gets the backend's message, which must be
        // toasted while the progress dialog closes.
        server.data().getAsJsonArray("papers").remove(paper(203))
        a.rowAt(2).performClick()
        waitUntil { lastToast() == "试卷不存在" && !a.dialog.isShowing }
        Constants.BASE_URL = "http://127.0.0.1:1/"
        a.onRefresh()
        waitUntil { !a.dialog.isShowing }
    }

    @Test fun mustBuyExamOpensPracticeOnlyWhenPaid() {
        val a = examList()
        a.rowAt(4).performClick()
        // A must-buy exam starts ConfirmOrderActivity for a result instead of the practice. The
        // practice opens only after RESULT_OK comes back.
        val order = shadowOf(a).nextStartedActivityForResult
        assertEquals(listOf(404, "GS-EXAM-205", 100), listOf(order.requestCode, order.intent.getStringExtra("good_sn"), order.intent.n("open_type")))
        val c = launch(ConfirmOrderActivity::class.java, order.intent.extras!!)
        c.tap(R.id.tv_pay)
        assertEquals("支付失败" to false, lastToast() to c.isFinishing)
        PayService.setPaid(true)
        // The paid flag is reset in finally so that a failing click can't leave later tests
        // paying.
        try { c.tap(R.id.tv_pay) } finally { PayService.setPaid(false) }
        assertEquals(true to Activity.RESULT_OK, c.isFinishing to shadowOf(c).resultCode)
        shadowOf(a).receiveResult(order.intent, Activity.RESULT_OK, null)
        assertEquals(205, practiceStarted().n("chapter_id"))
    }

    @Test fun tapWithoutQuestionsToastsElseFirstTryOpensPractice() {
        val a = examList()
        a.rowAt(3).performClick()
        // Row 3 has no questions: it only toasts and starts nothing.
        assertEquals("小编暂未添加习题哦" to null, lastToast() to nextStarted())
        val i = openExam(a, 2)
        assertEquals(listOf(2, "模拟考试三", 203, 0, 0, 3), listOf(i.n("open_type"), i.getStringExtra("chapter_name"), i.n("chapter_id"),
            i.n("is_continue"), i.n("is_look_parse"), i.getParcelableExtra<QuestionListBean>("question")!!.list.size))
    }

    @Test @Config(qualifiers = "w360dp-h640dp-xxhdpi") @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun finishedExamShowsParseOrStartsAgain() {
        val a = examList()
        // Row 0 is finished. The negative button opens the parse view with saved answers checked.
        // The positive one restarts the exam, deleting its record and resetting the count to 0/5.
        val parse = openExam(a, 0, BUTTON_NEGATIVE)
        assertEquals(listOf(5, 1, true), listOf(parse.n("open_type"), parse.n("is_look_parse"),
            parse.getParcelableExtra<QuestionListBean>("question")!!.list[0].options[0].isIs_checked))
        val again = openExam(a, 0, BUTTON_POSITIVE)
        assertEquals(listOf(2, 0, "0/5题"), listOf(again.n("open_type"), again.n("is_look_parse"), a.rowAt(0).tv(R.id.tv_count)))
        assertTrue(server.data().getAsJsonArray("records").none { it.asJsonObject["paper_id"].asInt == 201 })
    }

    @Test fun unfinishedExamContinues() = assertEquals(1, openExam(examList(), 1, BUTTON_NEGATIVE).n("is_continue"))

    @Test fun paymentAndReturnReloadTheList() {
        // Built through a controller, unlike examList(), so that the same activity can be paused
        // and resumed.
        val c = Robolectric.buildActivity(ExamListActivity::class.java, examList().intent).setup()
        val a = c.get()
        fun reloads(title: String, how: () -> Unit) {
            waitUntil { layOut(a); a.list().adapter!!.itemCount == 12 } // both pages in: none in flight
            // The list has settled before the rename, so only a fresh request can put the new
            // title in row 0.
            paper(201).addProperty("title", title)
            how()
            waitUntil { a.rowAt(0).tv(R.id.tv_name) == title }
        }
        reloads("付款后") { EventBus.getDefault().post(PaySuccessBean()) }
        reloads("返回后") { c.pause().resume() }
    }

    @Test fun chapterParcelKeepsItsRecord() {
        val p = Parcel.obtain()
        QuestionChapterBean().apply { id = 7; subUserRecordExam = QuestionSubUserRecordExam().apply { is_end = 1; score = 60.0 } }.writeToParcel(p, 0)
        // Rewinds before reading back what writeToParcel appended; the nested record's fields must
        // survive with the id.
        p.setDataPosition(0)
        val back = QuestionChapterBean.CREATOR.createFromParcel(p)
        assertEquals(listOf(7, 1, 60.0), listOf(back.id, back.subUserRecordExam.is_end, back.subUserRecordExam.score))
    }
}
