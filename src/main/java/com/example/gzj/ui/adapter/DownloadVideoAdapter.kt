/*
 * Binds download tasks to rows that show a cover, a title, a status line, a progress bar and a
 * button. The visibility and activation of that button follow the task state. Before each run of
 * items that share the same isCompleted value, a header row appears, titled by that value. convert
 * calls isHeader, which compares each item with the one before it.
 */
package com.example.gzj.ui.adapter

import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.gzj.R
import com.example.gzj.downloader.model.VideoTaskItem
import com.example.gzj.downloader.utils.VideoStorageUtils
import com.example.gzj.util.glide.GlideUtil

class DownloadVideoAdapter(data: List<VideoTaskItem>) : BaseQuickAdapter<VideoTaskItem, BaseViewHolder> (R.layout.item_download_video,data){
    override fun convert(helper: BaseViewHolder, item: VideoTaskItem?) {
        if (item==null) return
        val headerLayout = helper.getView<View>(R.id.header_layout)
        // Headers are computed per row rather than stored, so an unsorted list shows a header at
        // every change between completed and unfinished items.
        if (isHeader(helper, item)) {
            headerLayout.visibility = View.VISIBLE
            helper.setText(R.id.header_title, if (item.isCompleted) "已缓存视频" else "正在缓存")
        } else {
            headerLayout.visibility = View.GONE
        }
        GlideUtil.load(mContext,item.coverUrl,helper.getView(R.id.videoImage))
        helper.setText(R.id.videText, item.title)

        val downloadBtn = helper.getView<View>(R.id.downloadBtn)
        // The button is reset to visible on every bind because rows are recycled; branches below
        // hide it again where needed.
        downloadBtn.visibility = View.VISIBLE

        val tip: String
        // 按任务状态显示缓存信息
        when (item.taskState) {
            -1, 1 -> {
                // States -1 and 1 show a waiting tip with no button.
                downloadBtn.visibility = View.GONE
                tip = "等待中"
            }
            2, 3 -> {
                downloadBtn.isActivated = false
                // When totalSize is unknown (0) but percent is positive, the total is estimated
                // from progress. For example, 30 MB downloaded at 25 percent gives 30 / 0.25 = 120
                // MB.
                val total =
                    if (item.totalSize == 0L && item.percent > 0) (item.downloadSize / (item.percent / 100.0)).toLong() else item.totalSize
                val progresses = VideoStorageUtils.getSizeStrReturnPair(item.downloadSize)
                // The total is formatted with the index returned for the downloaded size, so both
                // numbers are shown in the same unit.
                val totalSizeString = VideoStorageUtils.getSizeStrByIndex(total, progresses.second)
                tip = String.format("缓存中：%s/%s", progresses.first, totalSizeString)
            }
            7 -> {
                val total =
                    if (item.totalSize == 0L && item.percent > 0) (item.downloadSize / (item.percent / 100.0)).toLong() else item.totalSize
                val progresses = VideoStorageUtils.getSizeStrReturnPair(item.downloadSize)
                val totalSizeString = VideoStorageUtils.getSizeStrByIndex(total, progresses.second)
                tip = String.format("缓存中：%s/%s", progresses.first, totalSizeString)
                // State 7 shows the same size text as states 2 and 3, but with the button
                // activated instead of deactivated.
                downloadBtn.isActivated = true
            }
            6 -> {
                downloadBtn.isActivated = true
                tip = "缓存错误"
            }
            5 -> {
                downloadBtn.visibility = View.GONE
                tip = "缓存完成"
            }
            else -> {
                downloadBtn.visibility = View.GONE
                tip = "未缓存"
            }
        }

        helper.setText(R.id.downloadInfoText, tip)

        val progressBar = helper.getView<ProgressBar>(R.id.progressBar)
        // The fractional percent is truncated to an int, and the change is animated.
        progressBar.setProgress(item.percent.toInt(),true)
    }

    private fun isHeader(helper: BaseViewHolder, item: VideoTaskItem): Boolean {
        val pos = helper.adapterPosition
        // The first position always gets a header, since it has no previous item.
        if (pos == 0) return true

        val prevItem = getItem(pos - 1)
        // A missing previous item also counts as a group start.
        return prevItem == null || prevItem.isCompleted != item.isCompleted
    }
}
