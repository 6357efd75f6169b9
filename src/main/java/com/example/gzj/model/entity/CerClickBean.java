/*
 * Holds one int openType; the field initializer of 0 is always overwritten, because the only
 * constructor assigns openType.
 */
package com.example.gzj.model.entity;

public class CerClickBean {
    private int openType = 0;

    public CerClickBean(int openType) {
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
