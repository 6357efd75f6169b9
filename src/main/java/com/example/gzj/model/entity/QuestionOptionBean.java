/*
 * Gson fills it by field name, so is_checked and my_answer can come straight from JSON keys of
 * those names, and the setters record the user's choices on the same object. It round-trips
 * through a Parcel inside QuestionBean, keeping the user's checked state and typed answer.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One option of a question (for a fill-in, one blank: option is its answer, my_answer what the
 * user typed). is_correct marks a right answer, is_checked the user's choice.
 */
public class QuestionOptionBean implements Parcelable {
    private String key;
    private String option;
    private boolean is_checked;
    private boolean is_correct;
    private String my_answer;
    private List<String> imgs;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    public boolean isIs_correct() {
        return is_correct;
    }

    public void setIs_correct(boolean is_correct) {
        this.is_correct = is_correct;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public QuestionOptionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order key, option, is_checked, is_correct, my_answer, imgs must match the Parcel
        // constructor field for field.
        dest.writeString(this.key);
        dest.writeString(this.option);
        // Booleans go in as one byte each, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.is_checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_correct ? (byte) 1 : (byte) 0);
        dest.writeString(this.my_answer);
        // A null imgs list is written as -1 and comes back null from createStringArrayList.
        dest.writeStringList(this.imgs);
    }

    protected QuestionOptionBean(Parcel in) {
        this.key = in.readString();
        this.option = in.readString();
        this.is_checked = in.readByte() != 0;
        this.is_correct = in.readByte() != 0;
        this.my_answer = in.readString();
        this.imgs = in.createStringArrayList();
    }

    /**
     * Android uses it by name, and QuestionBean passes it to createTypedArrayList to rebuild its
     * options.
     */
    public static final Creator<QuestionOptionBean> CREATOR = new Creator<QuestionOptionBean>() {
        @Override
        public QuestionOptionBean createFromParcel(Parcel source) {
            return new QuestionOptionBean(source);
        }

        @Override
        public QuestionOptionBean[] newArray(int size) {
            return new QuestionOptionBean[size];
        }
    };
}
