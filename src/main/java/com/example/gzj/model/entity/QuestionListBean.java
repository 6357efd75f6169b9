/*
 * A paper's id, title and questions. Because it is Parcelable and so are its questions and their
 * options, a whole paper fits into one Parcel.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The questions of one paper (a chapter, an exam or the error book).
 */
public class QuestionListBean implements Parcelable {
    private int id;
    private String title;
    private List<QuestionBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QuestionBean> getList() {
        return list;
    }

    public void setList(List<QuestionBean> list) {
        this.list = list;
    }

    public QuestionListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, list must match the constructor below; the list nests each question
        // and, inside each question, its options.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.list);
    }

    protected QuestionListBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        // A null list written with writeTypedList reads back as null, not as an empty list.
        this.list = in.createTypedArrayList(QuestionBean.CREATOR);
    }

    /**
     * Android finds this by name when a QuestionListBean is read from a Parcel.
     */
    public static final Creator<QuestionListBean> CREATOR = new Creator<QuestionListBean>() {
        @Override
        public QuestionListBean createFromParcel(Parcel source) {
            return new QuestionListBean(source);
        }

        @Override
        public QuestionListBean[] newArray(int size) {
            return new QuestionListBean[size];
        }
    };
}
