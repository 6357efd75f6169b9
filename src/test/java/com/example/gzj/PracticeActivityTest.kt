/*
 * Tests PracticeActivity as opened from the exam list. colors() compares the text colour of the
 * first four option rows with the given colour resources, where k is the unselected black. The
 * cases are answering one question at a time, resuming at the first unanswered question, and the
 * parse view showing right and wrong together.
 */
package com.example.gzj

import android.content.DialogInterface.*
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.example.gzj.ui.activity.PracticeActivity
import com.google.gson.JsonArray
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h2400dp")
class PracticeActivityTest {
    private val server = startBackend()

    @After fun tearDown() = server.stop()

    private fun PracticeActivity.colors(vararg c: Int) = assertEquals(c.map { getColor(it) }, (0..3).map { rowAt(it).findViewById<TextView>(R.id.tv_options).currentTextColor })
    private val k = R.color.color_black

    @Test fun answersOneAtATime() {
        // 模拟考试二 (101..105) started again as a chapter: blank at question 1
        val p = launch(PracticeActivity::class.java, openExam(examList(), 1, BUTTON_POSITIVE).extras!!.apply { putInt("open_type", 1) })
        assertEquals("模拟考试二 正常成人安静状态下的呼吸频率为", p.text(R.id.toolbar_title) + " " + p.text(R.id.tv_question))
        // Clicking row 2 and then row 3 leaves only row 3 blue, so this question takes a single
        // choice.
        p.rowAt(2).performClick()
        p.rowAt(3).performClick()
        p.colors(k, k, k, R.color.color_blue)
        // Showing the answer marks option 0 right and the chosen option 3 wrong.
        p.tap(R.id.tv_answer)
        p.colors(R.color.color_option_right, k, k, R.color.color_option_fault)
        // Row 1's first picture opens a dialog whose content is an ImageView.
        p.rowAt(1).findViewById<RecyclerView>(R.id.recycler_img).getChildAt(0).performClick()
        val image = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ImageView
        waitUntil { image.drawable != null } // the stand-in's picture
        ShadowDialog.getLatestDialog().dismiss()
        p.tap(R.id.tv_next)
        // Clicking 0, 1, 0 leaves only row 1 blue. This question takes several choices, and the
        // second click on row 0 deselects it.
        listOf(0, 1, 0).forEach { p.rowAt(it).performClick() }
        p.colors(k, R.color.color_blue, k, k)
        repeat(3) { p.tap(R.id.tv_next) }
        p.rowAt(0).findViewById<EditText>(R.id.et_text).setText("90")
        p.tap(R.id.tv_answer)
        assertEquals("100", p.rowAt(0).findViewById<EditText>(R.id.et_text).text.toString()) // the right answer shows; 90 stays the user's
        // Going back and then forward keeps the typed 90 as the user's answer on question 5.
        p.tap(R.id.tv_last)
        p.tap(R.id.tv_next)
        assertEquals("5/5 90", p.getSubTitle().text.toString() + " " + p.rowAt(0).findViewById<EditText>(R.id.et_text).text)
    }

    @Test fun continuingOpensAtTheFirstUnansweredQuestion() {
        // 模拟考试二: 101 and 102 answered
        val p = launch(PracticeActivity::class.java, openExam(examList(), 1, BUTTON_NEGATIVE).extras!!)
        assertEquals("3/5", p.getSubTitle().text.toString())
        p.tap(R.id.tv_last)
        // Question 2's saved choices show blue after stepping back to it.
        p.colors(R.color.color_blue, R.color.color_blue, k, R.color.color_blue)
    }

    @Test fun parseShowsRightAndWrongAtOnce() {
        // Recording B for question 101 makes option 1 show as wrong beside the right option 0.
        server.data().getAsJsonArray("records")[0].asJsonObject["answers"].asJsonObject.add("101", JsonArray().apply { add("B") })
        val p = launch(PracticeActivity::class.java, openExam(examList(), 0, BUTTON_NEGATIVE).extras!!)
        assertEquals(View.GONE, p.findViewById<View>(R.id.tv_answer).visibility)
        p.colors(R.color.color_option_right, R.color.color_option_fault, k, k)
    }
}
