/*
 * Section list entry built on SectionEntity. One constructor wraps a VideoTaskItem together with
 * an isFinish flag. The other creates a header from a title and leaves isFinish at its false
 * initializer.
 */
package com.example.gzj.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.example.gzj.downloader.model.VideoTaskItem;

public class VideoTaskSetion extends SectionEntity<VideoTaskItem> {
    public boolean isFinish = false;

    public VideoTaskSetion(VideoTaskItem videoTaskItem, boolean isFinish) {
        super(videoTaskItem);
        this.isFinish = isFinish;
    }

    public VideoTaskSetion(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
