/*
 * A plain holder of one row; point is a boxed Long, so a missing value reads as null rather than
 * 0.
 */
package com.example.gzj.model.entity;

/**
 * One row of the user's points history, as UserIntegralBean lists it.
 */
public class IntegralBean {
    private Long point;
    private String title;

    public Long getPoint() {
        return point;
    }

    public void setPoint(Long point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
