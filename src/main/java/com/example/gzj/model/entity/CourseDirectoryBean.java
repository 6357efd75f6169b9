/*
 * A plain holder of a directory entry's id and title; id is a boxed Integer, so it stays null when
 * the reply omits it.
 */
package com.example.gzj.model.entity;

/**
 * One entry of a course's directory, as BottomDirectoryItemBean holds it.
 */
public class CourseDirectoryBean {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
