/*
 * Gson writes and reads it whole in tasks.json, and the manager updates its state and sizes in
 * place, so every holder of the item sees the changes. The predicates group taskState values for
 * callers.
 */
package com.example.gzj.downloader.model;

/**
 * One video download. taskState: 0 not started, -1 pending, 1 prepare, 2 start, 3 downloading,
 * 5 success, 6 error, 7 paused. Two items are the same task when their url is.
 */
public class VideoTaskItem {
    private String url;
    private String title;
    private String coverUrl;
    private int taskState;
    private long totalSize;
    private long downloadSize;

    public VideoTaskItem(String url, String title, String coverUrl) {
        this.url = url;
        this.title = title;
        this.coverUrl = coverUrl;
    }

    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getCoverUrl() { return coverUrl; }
    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public long getDownloadSize() { return downloadSize; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }

    /**
     * It multiplies by 100f first so the division is done in float. For example, 1,250,000 of
     * 5,000,000 bytes gives 25.0, and a total of 0 gives 0 instead of NaN.
     */
    public float getPercent() { return totalSize == 0 ? 0 : downloadSize * 100f / totalSize; }
    public boolean isCompleted() { return taskState == 5; }
    public boolean isInitialTask() { return taskState == 0; }
    public boolean isRunningTask() { return taskState == 2 || taskState == 3; }
    public boolean isInterruptTask() { return taskState == 6 || taskState == 7; }

    @Override
    public boolean equals(Object o) {
        // Title, cover and state are ignored, so lists and find treat two items with one url as
        // one task; url must not be null.
        return o instanceof VideoTaskItem && url.equals(((VideoTaskItem) o).url);
    }

    @Override
    public int hashCode() { return url.hashCode(); }
}
