/*
 * Delivered by ShopDataModelImpl from api/shop/data after NetCallback checks for code 200. Missing
 * ints read 0 and missing strings null, so an absent version reads as code 0 with no name or
 * download url.
 */
package com.example.gzj.model.entity;

/**
 * The shop's settings from the backend: whether the site is closed and the newest Android version.
 */
public class ShopDataBean {
    private int web_is_closed;
    /**
     * A number, so it can be compared with another version code directly rather than parsed from
     * the name.
     */
    private int android_version_code;
    private String android_version_name;
    private String android_download_url;

    public int getWeb_is_closed() {
        return web_is_closed;
    }

    public void setWeb_is_closed(int web_is_closed) {
        this.web_is_closed = web_is_closed;
    }

    public int getAndroid_version_code() {
        return android_version_code;
    }

    public void setAndroid_version_code(int android_version_code) {
        this.android_version_code = android_version_code;
    }

    public String getAndroid_version_name() {
        return android_version_name;
    }

    public void setAndroid_version_name(String android_version_name) {
        this.android_version_name = android_version_name;
    }

    public String getAndroid_download_url() {
        return android_download_url;
    }

    public void setAndroid_download_url(String android_download_url) {
        this.android_download_url = android_download_url;
    }
}
