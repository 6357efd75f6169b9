/*
 * Gson fills it from a question list reply, and it is Parcelable together with its options, so
 * whole questions can be put into a Parcel.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One question: type_id 1 single choice, 2 and 3 multiple choice, 4 true/false, 5 fill-in; title
 * is the stem.
 */
public class QuestionBean implements Parcelable {
    private int id;
    private int type_id;
    private String title;
    private List<QuestionOptionBean> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QuestionOptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionOptionBean> options) {
        this.options = options;
    }

    public QuestionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly: id, type_id, title, then
        // options. A Parcel carries no names, so a mismatch reads wrong values.
        dest.writeInt(this.id);
        dest.writeInt(this.type_id);
        dest.writeString(this.title);
        // Each option is flattened with its own writeToParcel; a null list is written as length -1
        // and reads back as null.
        dest.writeTypedList(this.options);
    }

    protected QuestionBean(Parcel in) {
        this.id = in.readInt();
        this.type_id = in.readInt();
        this.title = in.readString();
        // QuestionOptionBean.CREATOR rebuilds each option in the order it was written.
        this.options = in.createTypedArrayList(QuestionOptionBean.CREATOR);
    }

    /**
     * Android looks this field up by name, and QuestionListBean uses it to rebuild its list.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel source) {
            return new QuestionBean(source);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };
}
