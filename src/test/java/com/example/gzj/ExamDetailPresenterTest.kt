/*
 * Uses the test class itself as ExamDetailContract.View: each callback stores its outcome in
 * answer. load() clears answer, runs one presenter call and returns whichever callback fired. The
 * cases are saved answers, which appear only when parsing, the backend's own error message, and a
 * network failure.
 */
package com.example.gzj

import backend.BackendServer
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.ExamDetailPresenter
import com.example.gzj.ui.contract.ExamDetailContract
import com.example.gzj.util.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ExamDetailPresenterTest : ExamDetailContract.View {
    private lateinit var server: BackendServer
    private var answer: Any? = null

    override fun success(data: QuestionListBean) { answer = data }
    override fun error(msg: String) { answer = msg }
    override fun networkError() { answer = "network" }

    @Before fun start() { server = startBackend() }
    @After fun stop() = server.stop()

    private fun load(call: ExamDetailPresenter.() -> Unit): Any? {
        answer = null
        // A new presenter for each call, so nothing carries over between loads.
        ExamDetailPresenter().apply { init(this@ExamDetailPresenterTest) }.call()
        waitUntil { answer != null }
        return answer
    }

    @Test fun questionsWithSavedAnswersOnlyWhenParsing() {
        val plain = load { load(201) } as QuestionListBean
        assertEquals(listOf(1, 2, 3, 4, 5), plain.list.map { it.type_id })
        assertEquals(false, plain.list[0].options[0].isIs_checked)
        assertEquals(true, plain.list[0].options[0].isIs_correct)
        val parse = load { load(201, true) } as QuestionListBean
        assertEquals(true, parse.list[0].options[0].isIs_checked)
    }

    @Test fun backendMessageThenNetworkError() {
        assertEquals("试卷不存在", load { load(999) })
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        // The request then fails at connection and the presenter reports networkError.
        Constants.BASE_URL = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        assertEquals("network", load { load(201) })
    }
}
