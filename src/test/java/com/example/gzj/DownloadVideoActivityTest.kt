/*
 * Drives DownloadVideoActivity against the local backend through the shared VideoDownloadManager
 * singleton. Tasks start through the manager, and progress is read from the task items. Results
 * are checked as row strings and as files under filesDir/videos. The cases are pausing and
 * resuming by tapping a row, deleting through the swipe menu, restoring a task from tasks.json,
 * and retrying after a refused connection.
 */
package com.example.gzj

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.example.gzj.downloader.VideoDownloadManager
import com.example.gzj.downloader.model.VideoTaskItem
import com.example.gzj.ui.activity.DownloadVideoActivity
import com.example.gzj.util.Constants
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DownloadVideoActivityTest {
    /**
     * A var because failedAddressRetriesOnTap replaces it with a server on the same port, and
     * tearDown must stop that one.
     */
    private var server = startBackend()
    private val dm = VideoDownloadManager.getInstance()
    private lateinit var act: DownloadVideoActivity
    private val rv get() = act.findViewById<SwipeRecyclerView>(R.id.recyclerView)

    @After
    fun tearDown() = server.stop()

    private fun item(name: String, title: String) = VideoTaskItem("${Constants.BASE_URL}videos/$name.mp4", title, null)
    /**
     * The file checks expect each download at videos/<url.hashCode()>.mp4 and find nothing under
     * any other name.
     */
    private fun file(item: VideoTaskItem) = File(act.filesDir, "videos/${item.url.hashCode()}.mp4")

    /** Each row as shown: its group header if any, title, tip. */
    private fun rows(): List<String> {
        layOut(act)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.map { row ->
            fun t(id: Int) = row.findViewById<TextView>(id).let { if (it.isShown) it.text.toString() + " " else "" }
            (t(R.id.header_title) + t(R.id.videText) + t(R.id.downloadInfoText)).trim()
        }
    }

    /**
     * The row's clickable item is the parent of header_layout, and clicking it toggles that task
     * between paused and running.
     */
    private fun tap(pos: Int) = (rv.getChildAt(pos).findViewById<View>(R.id.header_layout).parent as View).performClick()

    @Test
    fun listTapPauseResumeDelete() {
        act = launch(DownloadVideoActivity::class.java)
        val a = item("a", "第一课")
        val b = item("b", "第二课")
        // b starts first, so a is row 1 while both are in progress. Once b completes, the
        // in-progress group is listed first and a moves to row 0.
        dm.startDownload(b)
        dm.startDownload(a)
        waitUntil { a.downloadSize > 0 }
        tap(1) // pauses a
        waitUntil { b.isCompleted }
        Thread.sleep(300)
        val partial = file(a).length()
        // The paused file must be partial: at least 1 byte and below the 256 KB total that the tip
        // shows.
        assertTrue(partial in 1 until 256 * 1024)
        assertTrue(rows()[0], rows()[0].matches(Regex("正在缓存 第一课 缓存中：[\\d.]+KB/256.00KB")))
        assertEquals("已缓存视频 第二课 缓存完成", rows()[1])
        tap(0) // resumes a
        waitUntil { a.isCompleted }
        // Only the first row of a group shows its header, so b's row loses the "已缓存视频" prefix.
        assertEquals(listOf("已缓存视频 第一课 缓存完成", "第二课 缓存完成"), rows())
        assertArrayEquals(URL(a.url).readBytes(), file(a).readBytes())

        rv.smoothOpenRightMenu(0)
        val menu = ArrayList<View>().also { rv.getChildAt(0).findViewsWithText(it, "删除", View.FIND_VIEWS_WITH_TEXT) }
        (menu[0].parent as View).performClick()
        assertEquals(listOf("已缓存视频 第二课 缓存完成"), rows())
        assertFalse(file(a).exists())
        dm.fetchDownloadItems { assertEquals(listOf(b), it) }
        val saved = File(act.filesDir, "videos/tasks.json").readText()
        assertTrue(saved.contains(b.url) && !saved.contains(a.url))
    }

    @Test
    fun storedTaskCutOffStartsOnTap() {
        val c = item("c", "第三课")
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "videos")
        dir.mkdirs()
        File(dir, "tasks.json").writeText("""[{"url":"${c.url}","title":"第三课","taskState":3}]""")
        act = launch(DownloadVideoActivity::class.java)
        assertEquals(listOf("正在缓存 第三课 未缓存"), rows())
        tap(0)
        waitUntil { rows() == listOf("已缓存视频 第三课 缓存完成") }
    }

    @Test
    fun failedAddressRetriesOnTap() {
        act = launch(DownloadVideoActivity::class.java)
        val port = server.port()
        // With the server stopped, the download's connection fails and the row shows the error
        // tip. Restarting on the same port lets the tap retry the same URL.
        server.stop()
        dm.startDownload(item("d", "第四课"))
        waitUntil { rows() == listOf("正在缓存 第四课 缓存错误") }
        server = BackendServer.start(port)
        tap(0)
        waitUntil { rows() == listOf("已缓存视频 第四课 缓存完成") }
    }
}
