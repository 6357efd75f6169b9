/*
 * Delivered by MyQuestionModelImpl after NetCallback unwraps the envelope; subject and the rows
 * share one bean type.
 */
package com.example.gzj.model.entity;

import java.util.List;

/**
 * My question bank: the wrong-question count, the current subject (an empty bean when none) and
 * the rows of chapters and exams.
 */
public class MyQuestionBankBean {
    /**
     * A primitive, so it reads 0 when the reply leaves the count out.
     */
    private int wrong_number;
    private QuestionChapterBean subject;
    /**
     * Null, not empty, if the reply has no data key.
     */
    private List<QuestionChapterBean> data;

    public int getWrong_number() {
        return wrong_number;
    }

    public void setWrong_number(int wrong_number) {
        this.wrong_number = wrong_number;
    }

    public QuestionChapterBean getSubject() {
        return subject;
    }

    public void setSubject(QuestionChapterBean subject) {
        this.subject = subject;
    }

    public List<QuestionChapterBean> getData() {
        return data;
    }

    public void setData(List<QuestionChapterBean> data) {
        this.data = data;
    }
}
