/*
 * There are no setters: RetrofitClient's Gson converter fills the fields from the reply, and
 * NetCallback reads them.
 */
package com.example.gzj.model.entity;

/**
 * The backend's envelope: code 200 carries data, any other code a message.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
