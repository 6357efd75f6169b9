/*
 * Keeps one list of VideoTaskItem, saved as JSON, and one current download thread per url in
 * runners. Calls from the UI change a task through update, which tells the global listener and
 * saves on a state change. Download threads never touch a task themselves; they post their news
 * through report. init must run before anything else, since every path is built from dir.
 */
package com.example.gzj.downloader

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.gzj.downloader.listener.DownloadListener
import com.example.gzj.downloader.listener.IDownloadInfosCallback
import com.example.gzj.downloader.model.VideoTaskItem
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Downloads videos over HTTP into the app's files folder (videos/), resuming with a Range request.
 * Its tasks are kept in videos/tasks.json; the tasks list is touched on the main thread only.
 */
class VideoDownloadManager private constructor() {
    private val tasks = ArrayList<VideoTaskItem>()
    private val runners = ConcurrentHashMap<String, Thread>()
    private var listener: DownloadListener? = null
    private var dir: File? = null

    companion object {
        private val instance = VideoDownloadManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** Loads the tasks stored in this app's files folder; one cut off by the last exit shows as not started. */
    fun init(context: Context) {
        val d = File(context.filesDir, "videos")
        if (d == dir) return
        dir = d
        d.mkdirs()
        tasks.clear()
        val json = File(d, "tasks.json")
        if (json.exists()) Gson().fromJson(json.readText(), Array<VideoTaskItem>::class.java).forEach {
            if (!it.isCompleted && !it.isInterruptTask) it.taskState = 0
            // The size comes from the partial file, or 0 if it is missing, so it matches where a
            // Range resume will start.
            it.downloadSize = fileOf(it.url).length()
            tasks.add(it)
        }
    }

    fun setGlobalDownloadListener(l: DownloadListener) {
        listener = l
    }

    fun removeGlobalDownloadListener() {
        listener = null
    }

    fun fetchDownloadItems(callback: IDownloadInfosCallback) = callback.onDownloadInfos(ArrayList(tasks))

    /**
     * Equality is by url, so an item for a known url starts the stored instance with its state,
     * not the one passed in.
     */
    fun startDownload(item: VideoTaskItem) = download(tasks.find { it == item } ?: item.also { tasks.add(it) })

    fun resumeDownload(url: String) {
        tasks.find { it.url == url }?.let { download(it) }
    }

    fun pauseDownloadTask(url: String) {
        val task = tasks.find { it.url == url } ?: return
        // This runs under the writer's lock, so once it returns the old thread writes no more
        // bytes and its queued reports are dropped. The partial file stays for resumeDownload.
        synchronized(this) { runners.remove(url) }
        update(task, 7) { it?.onDownloadPause(task) }
    }

    /** Forgets the task and deletes its file. */
    fun deleteDownloadTask(url: String) {
        synchronized(this) { runners.remove(url) }
        tasks.removeAll { it.url == url }
        fileOf(url).delete()
        save()
    }

    private fun fileOf(url: String) = File(dir!!, "${url.hashCode()}.mp4")

    private fun save() = File(dir!!, "tasks.json").writeText(Gson().toJson(tasks))

    private fun update(task: VideoTaskItem, state: Int, call: (DownloadListener?) -> Unit) {
        // Progress repeats state 3, so tasks.json is written once on entering it rather than for
        // every chunk, while the listener still hears each one.
        val changed = task.taskState != state
        task.taskState = state
        call(listener)
        if (changed) save()
    }

    /** Runs a download thread's news on the main thread, unless its task was paused, restarted or deleted since. */
    private fun report(task: VideoTaskItem, state: Int, call: (DownloadListener?) -> Unit) {
        val me = Thread.currentThread()
        Handler(Looper.getMainLooper()).post {
            // Task fields are written here on the main thread, never by the download thread
            // itself.
            if (runners[task.url] === me) {
                if (state == 5 || state == 6) runners.remove(task.url)
                update(task, state, call)
            }
        }
    }

    private fun download(task: VideoTaskItem) {
        update(task, -1) { it?.onDownloadPending(task) }
        val file = fileOf(task.url)
        // The thread is created unstarted and registered in runners first; a thread running before
        // registration would fail its ownership checks and stop.
        val runner = thread(start = false) {
            report(task, 1) { it?.onDownloadPrepare(task) }
            try {
                // Example: with 1,000,000 bytes on disk the request asks for bytes=1000000-, and a
                // 206 reply with Content-Length 4,000,000 gives total 5,000,000.
                var done = file.length()
                val conn = URL(task.url).openConnection() as HttpURLConnection
                conn.setRequestProperty("Range", "bytes=$done-")
                // Any other reply restarts at 0, and since append is then false the file is
                // overwritten.
                if (conn.responseCode != 206) done = 0
                val total = done + conn.contentLengthLong
                val input = conn.inputStream
                val from = done
                report(task, 2) { task.totalSize = total; task.downloadSize = from; it?.onDownloadStart(task) }
                FileOutputStream(file, done > 0).use { out ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        // The check and the write share the lock used by pause and delete, so a
                        // chunk is written only while this thread still owns the url; otherwise
                        // the thread exits without a report.
                        synchronized(this) {
                            if (runners[task.url] !== Thread.currentThread()) return@thread conn.disconnect()
                            out.write(buf, 0, n)
                        }
                        done += n
                        val size = done
                        report(task, 3) { task.downloadSize = size; it?.onDownloadProgress(task) }
                    }
                }
                report(task, 5) { it?.onDownloadSuccess(task) }
            } catch (e: Exception) {
                report(task, 6) { it?.onDownloadError(task) }
            }
        }
        // This replaces any older thread for the url, which stops at its next chunk.
        synchronized(this) { runners[task.url] = runner }
        runner.start()
    }
}
