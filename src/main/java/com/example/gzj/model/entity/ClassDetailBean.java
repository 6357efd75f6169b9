/*
 * A Parcelable pair of goods type and goods_sn, with setters for building one by hand and a Parcel
 * form for passing it between components.
 */
package com.example.gzj.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassDetailBean implements Parcelable {
    private int goods_type;
    private String goods_sn;

    public ClassDetailBean() {
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: goods_type first, then goods_sn. A
        // new field must go in at the same spot in both.
        dest.writeInt(this.goods_type);
        dest.writeString(this.goods_sn);
    }

    protected ClassDetailBean(Parcel in) {
        this.goods_type = in.readInt();
        this.goods_sn = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when rebuilding the bean from a Parcel.
     */
    public static final Creator<ClassDetailBean> CREATOR = new Creator<ClassDetailBean>() {
        @Override
        public ClassDetailBean createFromParcel(Parcel source) {
            return new ClassDetailBean(source);
        }

        @Override
        public ClassDetailBean[] newArray(int size) {
            return new ClassDetailBean[size];
        }
    };
}
