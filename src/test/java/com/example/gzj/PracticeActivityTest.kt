package com.example.gzj

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.example.gzj.ui.activity.PracticeActivity
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PracticeActivityTest {
    private lateinit var server: BackendServer

    @Before fun setUp() { server = startBackend() }
    @After fun tearDown() = server.stop()

    private fun PracticeActivity.option(i: Int): View {
        layOut(this)
        return findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(i)!!.itemView
    }
    private fun PracticeActivity.colors() = (0..3).map { option(it).findViewById<TextView>(R.id.tv_options).currentTextColor }
    private fun PracticeActivity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test fun answersOneAtATime() {
        // 模拟考试二 continued, opened as a chapter (open_type 1): questions 101 (single, B has an image) .. 105 (blanks)
        val p = launch(PracticeActivity::class.java, openExam(examList(), 1, BUTTON_NEGATIVE).extras!!.apply { putInt("open_type", 1) })
        val (k, b, r, f) = listOf(R.color.color_black, R.color.color_blue, R.color.color_option_right, R.color.color_option_fault).map { p.getColor(it) }
        assertEquals("模拟考试二 正常成人安静状态下的呼吸频率为", p.text(R.id.toolbar_title) + " " + p.text(R.id.tv_question))
        p.option(2).performClick()
        p.option(3).performClick()
        assertEquals(listOf(k, k, k, b), p.colors())
        p.tap(R.id.tv_answer)
        assertEquals(listOf(r, k, k, f), p.colors())
        p.option(1).findViewById<RecyclerView>(R.id.recycler_img).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assert(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).let { it as? android.view.ViewGroup }?.getChildAt(0) is ImageView)
        p.tap(R.id.tv_next)
        p.option(0).performClick()
        p.option(1).performClick()
        p.option(0).performClick()
        assertEquals(listOf(k, b, k, k), p.colors())
        repeat(3) { p.tap(R.id.tv_next) }
        p.option(0).findViewById<EditText>(R.id.et_text).setText("100")
        p.tap(R.id.tv_last)
        p.tap(R.id.tv_next)
        assertEquals("5/5 100", p.getSubTitle().text.toString() + " " + p.option(0).findViewById<EditText>(R.id.et_text).text)
    }

    @Test fun parseShowsRightAndWrongAtOnce() {
        server.data().getAsJsonArray("records")[0].asJsonObject["answers"].asJsonObject.add("101", JsonArray().apply { add("B") })
        val p = launch(PracticeActivity::class.java, openExam(examList(), 0, BUTTON_NEGATIVE).extras!!)
        assertEquals(View.GONE, p.findViewById<View>(R.id.tv_answer).visibility)
        assertEquals(listOf(R.color.color_option_right, R.color.color_option_fault, R.color.color_black, R.color.color_black).map { p.getColor(it) }, p.colors())
    }
}
