/*
 * Lists video downloads in a swipeable list and lets the user start, pause, resume or delete each
 * one. `VideoDownloadManager` is initialised, given a global listener and asked for existing items
 * in `initView`. Every item arriving from the stored-item callback or any download event goes
 * through `notifyChanged`. That method merges the item into `mData` on the UI thread, re-sorts it
 * and refreshes the adapter. Progress and speed events are throttled to at most one refresh per
 * second each. Swipe deletion removes the row from `mData` and deletes the task by its url.
 */
package com.example.gzj.ui.activity

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.baijiayun.livecore.utils.DisplayUtils
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.downloader.VideoDownloadManager
import com.example.gzj.downloader.listener.DownloadListener
import com.example.gzj.downloader.listener.IDownloadInfosCallback
import com.example.gzj.downloader.model.VideoTaskItem
import com.example.gzj.ui.adapter.DownloadVideoAdapter
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class DownloadVideoActivity : BaseActivity() {

    private lateinit var mAdapter: DownloadVideoAdapter
    private lateinit var recyclerView: SwipeRecyclerView
    /**
     * Backing list shared with the adapter; it is sorted so unfinished tasks come before completed
     * ones.
     */
    private var mData = ArrayList<VideoTaskItem>()

    /**
     * Times of the last speed and progress refreshes. Both start at 0, so the first event of each
     * kind always passes the 1000 ms check.
     */
    private var mLastSpeedTimeStamp = 0L
    private var mLastProgressTimeStamp = 0L


    override fun initView() {
        setToolBarTitle(R.string.class_lixian)
        getSubTitle().text = "编辑"
        getSubTitle().apply {
            setOnClickListener {

            }
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = DownloadVideoAdapter(mData)
        recyclerView.apply {
            isSwipeItemMenuEnabled = true
            setSwipeMenuCreator(creator)
            // Only one menu item exists, so any menu click closes the menu and deletes the row at
            // that position.
            setOnItemMenuClickListener { menuBridge, position ->
                menuBridge.closeMenu()
                delete(position)
            }
            adapter = mAdapter
        }
        // Click action depends on task state: an initial task starts, a running task pauses, and
        // an interrupted task resumes. A task in any other state, such as completed, is left
        // unchanged.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.run {
                when {
                    isInitialTask -> {
                        VideoDownloadManager.getInstance().startDownload(this)
                    }
                    isRunningTask -> {
                        VideoDownloadManager.getInstance().pauseDownloadTask(url)
                    }
                    isInterruptTask -> {
                        VideoDownloadManager.getInstance().resumeDownload(url)
                    }
                }
            }
        }
        // The manager is initialised before the listener is registered and items are fetched, so
        // both calls act on a ready manager.
        VideoDownloadManager.getInstance().init(applicationContext)
        VideoDownloadManager.getInstance().setGlobalDownloadListener(mListener)
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback)
    }


    private fun delete(position: Int) {
        // `removeAt` returns the removed item, whose url identifies the task to delete; the list
        // and manager are changed together.
        VideoDownloadManager.getInstance().deleteDownloadTask(mData.removeAt(position).url)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Builds one right-side delete button per row: full row height and 62 dp wide, converted to
     * pixels for this activity's display.
     */
    val creator = SwipeMenuCreator { _, swipeRightMenu, _ ->
        swipeRightMenu.addMenuItem(
            SwipeMenuItem(this).apply {
                setBackgroundColorResource(R.color.color_f53d3d)
                setText("删除")
                setTextColor(Color.WHITE)
                setTextSize(15)
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                setWidth(DisplayUtils.dip2px(this@DownloadVideoActivity, 62.0F))
            })
    }

    /**
     * A null list is ignored; each stored item is merged like a live event.
     */
    private val mInfosCallback = IDownloadInfosCallback { data ->
        data?.forEach {
            notifyChanged(it)
        }
    }

    /**
     * Priority is 0 for unfinished or null items and 1 for completed ones. For example, unfinished
     * vs completed gives 0 - 1 = -1, so the unfinished item sorts first. `Collections.sort` is
     * stable, so order within each group is kept.
     */
    private val comparator = Comparator { item1: VideoTaskItem?, item2: VideoTaskItem? ->
        getPriority(item1) - getPriority(item2)
    }
    private fun getPriority(taskItem: VideoTaskItem?): Int {
        return if(taskItem!= null && taskItem.isCompleted) 1 else 0
    }
    private fun notifyChanged(item: VideoTaskItem) {
        // Mutation happens on the UI thread, so `mData` and the adapter stay in step however the
        // manager delivers events.
        runOnUiThread {
            var exist = false
            for (i in 0 until mData.size) {
                // Matching uses `equals`. A matching entry is replaced with the new object to
                // carry its fresh state; otherwise the item is appended once.
                if (mData[i] == item) {
                    mData[i] = item
                    exist = true
                    break
                }
            }
            if (!exist) {
                mData.add(item)
            }
            Collections.sort(mData, comparator)
            mAdapter.notifyDataSetChanged()
        }
    }

    private val mListener: DownloadListener = object : DownloadListener {
        override fun onDownloadDefault(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadPending(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadPrepare(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadStart(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadProgress(item: VideoTaskItem) {
            val curTime = System.currentTimeMillis()
            // Progress updates within 1000 ms of the last shown one are dropped. For example,
            // events at t=0, 400 and 1200 ms refresh at 0 and 1200 only.
            if (curTime - mLastProgressTimeStamp > 1000) {
                notifyChanged(item)
                mLastProgressTimeStamp = curTime
            }
        }

        override fun onDownloadSpeed(item: VideoTaskItem?) {
            val curTime = System.currentTimeMillis()
            // Speed has its own timestamp, so a progress refresh does not suppress the next speed
            // refresh.
            if (curTime - mLastSpeedTimeStamp > 1000) {
                notifyChanged(item!!)
                mLastSpeedTimeStamp = curTime
            }
        }

        override fun onDownloadPause(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadError(item: VideoTaskItem) {
            notifyChanged(item)
        }

        override fun onDownloadSuccess(item: VideoTaskItem) {
            notifyChanged(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoDownloadManager.getInstance().removeGlobalDownloadListener()
        VideoDownloadManager.getInstance().fetchDownloadItems(mInfosCallback)
    }

    override fun getLayoutId() = R.layout.activity_download_video
}
