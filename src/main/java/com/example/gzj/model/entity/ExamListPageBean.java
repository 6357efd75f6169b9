/*
 * Filled by Gson. ExamListPresenter passes data and last_page separately to its view, and
 * last_page stays 0 when the reply leaves it out.
 */
package com.example.gzj.model.entity;

import java.util.List;

/**
 * One page of the exam list: its rows and the number of pages.
 */
public class ExamListPageBean {
    private int last_page;
    private List<ExamListBean> data;

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<ExamListBean> getData() {
        return data;
    }

    public void setData(List<ExamListBean> data) {
        this.data = data;
    }
}
