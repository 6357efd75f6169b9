/*
 * Tests MyQuestionActivity against the local backend: the subject overview with its wrong-question
 * count, the chapter and exam rows, and the error book. open() builds the activity through a kept
 * controller and moves on once the list has items. row() scrolls and lays out first, so rows below
 * the screen can be reached. button() clicks a button on the latest AlertDialog and returns its
 * title, and started() waits for the next started intent. Tests reshape the backend's JSON before
 * or between loads: the wrong list, the papers and the current subject.
 */
package com.example.gzj

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.gzj.model.entity.MainTabChangeEvent
import com.example.gzj.model.entity.PaySuccessBean
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.ui.activity.MyQuestionActivity
import com.example.gzj.ui.activity.ScreeningActivity
import com.example.gzj.util.PrefUtil
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class MyQuestionActivityTest {
    private val server = startBackend()
    private val controllers = mutableListOf<ActivityController<MyQuestionActivity>>()
    /**
     * Stays -1 until a MainTabChangeEvent arrives while the test is registered.
     */
    private var tab = -1

    @Subscribe
    fun onTab(e: MainTabChangeEvent) { tab = e.index }

    @After
    fun tearDown() {
        controllers.forEach { it.destroy() }
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    private fun open(): MyQuestionActivity {
        val a = Robolectric.buildActivity(MyQuestionActivity::class.java).setup().also { controllers += it }.get()
        waitUntil { a.list().adapter!!.itemCount > 0 }
        return a
    }

    private fun MyQuestionActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)
    private fun MyQuestionActivity.row(i: Int): View {
        list().scrollToPosition(i)
        layOut(this)
        return list().findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun View.tv(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun button(which: Int): String {
        // The dialog may appear after the tap returns, so the test polls until the latest dialog
        // is an AlertDialog.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(which).performClick()
        return d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    }
    private fun started(): Intent {
        var i: Intent? = null
        waitUntil { nextStarted().also { i = it } != null }
        return i!!
    }
    private fun Intent.cls() = component!!.shortClassName.substringAfterLast('.')
    private fun Intent.int(k: String) = getIntExtra(k, -1)

    @Test
    fun loadShowsWrongDigitsSubjectRowsAndReloadsOnPay() {
        // 102 extra wrong entries make the count three digits, so the error-number row holds three
        // child views. After the list is emptied and a PaySuccessBean is posted, a single digit
        // remains.
        repeat(102) { server.data().getAsJsonArray("wrong").add(101) }
        val a = open()
        assertEquals(3, a.findViewById<ViewGroup>(R.id.ll_error_num).childCount)
        assertEquals("护理学(初级护师) 已做4题/共5题", a.text(R.id.tv_title) + " " + a.text(R.id.tv_question_count))
        val r = listOf(0, 1, 3, 4, 5, 8).map { a.row(it) }
        assertEquals("去练习 1/3题", r[0].tv(R.id.tv_test) + " " + r[0].tv(R.id.tv_count))
        assertEquals(View.VISIBLE to "19.9", r[1].findViewById<View>(R.id.ll_price).visibility to r[1].tv(R.id.tv_price))
        // Rows 3, 4 and 5 carry the three exam button labels. Row 3 leads to the parse view and
        // row 4 to continuing, as practiceAndExamRowsOpenTheRightScreen checks.
        assertEquals(listOf("做题记录", "继续做题", "去考试"), r.subList(2, 5).map { it.tv(R.id.tv_test) })
        assertEquals("总分:60分 时长:120分钟", r[4].tv(R.id.tv_total_score) + " " + r[5].tv(R.id.tv_time))
        server.data().add("wrong", JsonArray())
        EventBus.getDefault().post(PaySuccessBean())
        waitUntil { a.findViewById<ViewGroup>(R.id.ll_error_num).childCount == 1 }
    }

    @Test
    fun rowExpandsAndChildrenOpenScreeningToastOrOrder() {
        server.data().getAsJsonArray("papers")[0].asJsonObject.add("is_must_buy", JsonNull.INSTANCE) // free
        val a = open()
        // Each chapter row holds its own nested section list, hidden until the row is clicked.
        val nested = { i: Int -> a.row(i).findViewById<RecyclerView>(R.id.recycler_view) }
        assertEquals(View.GONE, nested(0).visibility)
        a.row(0).performClick()
        assertEquals(View.VISIBLE, nested(0).visibility)
        val child = nested(0).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1.1 生命体征 1/3题", child.tv(R.id.tv_name) + " " + child.tv(R.id.tv_count))
        // A section with questions opens ScreeningActivity. The second section has none, so it
        // only toasts.
        child.performClick()
        val s = started()
        assertEquals("ScreeningActivity 11 1 1.1 生命体征 1", "${s.cls()} ${s.int("id")} ${s.int("mode")} ${s.getStringExtra("chapter_name")} ${s.int("subject_id")}")
        nested(0).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("小编暂未添加习题哦", lastToast())
        a.row(0).performClick()
        assertEquals(View.GONE, nested(0).visibility)
        // Row 1's chapter must be bought, so its section opens the order screen with its goods
        // number.
        a.row(1).performClick()
        nested(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("ConfirmOrderActivity GS-CH-2", started().let { "${it.cls()} ${it.getStringExtra("good_sn")}" })
    }

    @Test
    fun buyDialogShowsPriceAndOpensOrder() {
        // The price area opens a buy dialog whose title carries the price. Confirming starts the
        // order with open_type 100.
        open().row(1).tap(R.id.ll_price)
        val title = button(BUTTON_POSITIVE)
        val i = started()
        assertEquals("购买本章节需支付¥19.9 ConfirmOrderActivity GS-CH-2 100", "$title ${i.cls()} ${i.getStringExtra("good_sn")} ${i.int("open_type")}")
    }

    @Test
    fun practiceAndExamRowsOpenTheRightScreen() {
        val a = open()
        // Row 2 has no questions, so only a toast appears.
        a.row(2).tap(R.id.tv_test)
        assertEquals("小编暂未添加习题哦", lastToast())
        a.row(0).tap(R.id.tv_test)
        assertEquals("ScreeningActivity", started().cls())
        val practice = { i: Intent -> "${i.cls()} ${i.int("open_type")} ${i.int("is_continue")} ${i.int("is_look_parse")}" }
        // In row 4's dialog, negative continues with is_continue 1, and positive restarts and
        // resets the count to 0/5.
        a.row(4).tap(R.id.tv_test)
        button(BUTTON_NEGATIVE)
        assertEquals("PracticeActivity 2 1 0", practice(started()))
        a.row(4).tap(R.id.tv_test)
        button(BUTTON_POSITIVE)
        assertEquals("PracticeActivity 2 0 0", practice(started()))
        assertEquals("0/5题", a.row(4).tv(R.id.tv_count))
        // Row 3's negative button opens the parse view with open_type 5 and is_look_parse 1. Row 8
        // starts directly with open_type 3, without a dialog.
        a.row(3).tap(R.id.tv_test)
        button(BUTTON_NEGATIVE)
        assertEquals("PracticeActivity 5 0 1", practice(started()))
        a.row(8).tap(R.id.tv_test)
        assertEquals("PracticeActivity 3 0 0", practice(started()))
    }

    @Test
    fun screeningStartsChapterPractice() {
        open().row(0).tap(R.id.tv_test)
        // Launches screening from the extras that row 0 passed. Its start button then opens the
        // chapter practice with three questions.
        val s = launch(ScreeningActivity::class.java, started().extras!!)
        assertEquals("第一章 基础护理", s.text(R.id.toolbar_title))
        s.findViewById<View>(R.id.tv_start).performClick()
        val i = started()
        assertEquals("PracticeActivity 1 1 3", "${i.cls()} ${i.int("open_type")} ${i.int("chapter_id")} ${i.getParcelableExtra<QuestionListBean>("question")!!.list.size}")
    }

    @Test
    fun errorBookOpensPracticeOrSaysEmpty() {
        val a = open()
        a.findViewById<View>(R.id.ll_error).performClick()
        val i = started()
        assertEquals("PracticeActivity 4 错题本 3", "${i.cls()} ${i.int("open_type")} ${i.getStringExtra("chapter_name")} ${i.getParcelableExtra<QuestionListBean>("question")!!.list.size}")
        // Emptying the wrong list and setting current_subject_id to 0 must hide the doing card and
        // make the error book toast. Restoring subject 1 brings the card back.
        server.data().add("wrong", JsonArray())
        server.data().addProperty("current_subject_id", 0)
        a.onRefresh()
        waitUntil { a.findViewById<View>(R.id.card_doing).visibility == View.GONE }
        a.findViewById<View>(R.id.ll_error).performClick()
        assertEquals("暂无错题", lastToast())
        server.data().addProperty("current_subject_id", 1)
        a.onRefresh()
        waitUntil { a.findViewById<View>(R.id.card_doing).visibility == View.VISIBLE }
    }

    @Test
    fun subjectLinksOpenMainOnBankTab() {
        // Registered so that onTab records the tab index the activity posts.
        EventBus.getDefault().register(this)
        val a = open()
        // The current-subject link switches Main to tab 2 through a MainTabChangeEvent. A row's
        // source link also stores bank 2 and subject 2.
        a.findViewById<View>(R.id.rl_now_subject).performClick()
        assertEquals("MainActivity 2", "${started().cls()} $tab")
        tab = -1
        a.row(9).tap(R.id.ll_from)
        assertEquals("MainActivity 2 2 2", "${started().cls()} $tab ${PrefUtil.getBankId(a)} ${PrefUtil.getSubjectId(a)}")
    }
}
