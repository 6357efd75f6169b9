/*
 * fetchDownloadItems calls it at once, on the caller's thread, with a copy of its list.
 */
package com.example.gzj.downloader.listener;

import com.example.gzj.downloader.model.VideoTaskItem;

import java.util.List;

/** Answers with every task the manager knows. */
public interface IDownloadInfosCallback {
    void onDownloadInfos(List<VideoTaskItem> items);
}
