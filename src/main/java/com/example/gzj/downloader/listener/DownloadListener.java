/*
 * VideoDownloadManager calls these with the task after setting its taskState: pending -1, prepare
 * 1, start 2, progress 3, success 5, error 6, pause 7. Start and progress also carry the new
 * totalSize and downloadSize.
 */
package com.example.gzj.downloader.listener;

import com.example.gzj.downloader.model.VideoTaskItem;

/** A task's state changes and progress, called on the main thread. */
public interface DownloadListener {
    void onDownloadDefault(VideoTaskItem item);
    void onDownloadPending(VideoTaskItem item);
    void onDownloadPrepare(VideoTaskItem item);
    void onDownloadStart(VideoTaskItem item);
    void onDownloadProgress(VideoTaskItem item);
    void onDownloadSpeed(VideoTaskItem item);
    void onDownloadPause(VideoTaskItem item);
    void onDownloadError(VideoTaskItem item);
    void onDownloadSuccess(VideoTaskItem item);
}
