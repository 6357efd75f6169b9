/*
 * Mutable pair that wraps a CourseDirectoryBean with an int haveSecond value. The only constructor
 * sets both together, and setters can replace either one later; neither the constructor nor the
 * setters check bean for null.
 */
package com.example.gzj.model.entity;

public class BottomDirectoryItemBean {
    private int haveSecond;
    private CourseDirectoryBean bean;

    public BottomDirectoryItemBean(int haveSecond, CourseDirectoryBean bean) {
        this.haveSecond = haveSecond;
        this.bean = bean;
    }

    public int getHaveSecond() {
        return haveSecond;
    }

    public void setHaveSecond(int haveSecond) {
        this.haveSecond = haveSecond;
    }

    public CourseDirectoryBean getBean() {
        return bean;
    }

    public void setBean(CourseDirectoryBean bean) {
        this.bean = bean;
    }
}
