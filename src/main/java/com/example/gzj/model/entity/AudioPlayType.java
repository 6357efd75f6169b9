/*
 * Mutable pair of int values, status and isClose. The three constructors set none of them, status
 * alone, or both, and the setters can change either one afterwards without any range check.
 */
package com.example.gzj.model.entity;

/**
 * Both fields default to 0 unless a constructor or a setter sets them.
 */
public class AudioPlayType {
    private int status;
    private int isClose;

    public AudioPlayType() {
    }

    public AudioPlayType(int status) {
        this.status = status;
    }

    public AudioPlayType(int status, int isClose) {
        this.status = status;
        this.isClose = isClose;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
