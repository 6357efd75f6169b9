/*
 * Mutable Parcelable record with public fields: an int id, three String identifiers, int use_time
 * and is_end, and a double score. writeToParcel emits them in declaration order. Both the Parcel
 * constructor, reached through CREATOR, and readFromParcel read them back in that same order.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionSubUserRecordExam  implements Parcelable {
    /**
     * Primitive fields default to 0 or 0.0 when unset, so after a round trip an unset value cannot
     * be told apart from zero. The String fields may be null, and writeString and readString keep
     * that null.
     */
    public int id;
    public String chapter_id;
    public String subject_id;
    public String bank_id;
    public int use_time;
    public int is_end;
    public double score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.chapter_id);
        dest.writeString(this.subject_id);
        dest.writeString(this.bank_id);
        dest.writeInt(this.use_time);
        dest.writeInt(this.is_end);
        dest.writeDouble(this.score);
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. CREATOR does not
     * call it, so any change must be applied to both paths.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.chapter_id = source.readString();
        this.subject_id = source.readString();
        this.bank_id = source.readString();
        this.use_time = source.readInt();
        this.is_end = source.readInt();
        this.score = source.readDouble();
    }

    public QuestionSubUserRecordExam() {
    }

    protected QuestionSubUserRecordExam(Parcel in) {
        this.id = in.readInt();
        this.chapter_id = in.readString();
        this.subject_id = in.readString();
        this.bank_id = in.readString();
        this.use_time = in.readInt();
        this.is_end = in.readInt();
        this.score = in.readDouble();
    }

    public static final Parcelable.Creator<QuestionSubUserRecordExam> CREATOR = new Parcelable.Creator<QuestionSubUserRecordExam>() {
        @Override
        public QuestionSubUserRecordExam createFromParcel(Parcel source) {
            return new QuestionSubUserRecordExam(source);
        }

        @Override
        public QuestionSubUserRecordExam[] newArray(int size) {
            return new QuestionSubUserRecordExam[size];
        }
    };
}
