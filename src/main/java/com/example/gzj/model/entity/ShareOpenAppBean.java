/*
 * A plain Gson holder with getters and setters for every field. The int fields read 0 when the
 * data omits them, while directory_id, parent_id and lib_type are boxed Integers that read null,
 * so code can tell an absent value from 0.
 */
package com.example.gzj.model.entity;

/**
 * What a share link asks the app to open.
 */
public class ShareOpenAppBean {
    /**
     * A string, unlike the numeric type fields, and null when absent.
     */
    private String goods_sn;
    private int open_type;
    private int goods_type;
    private int is_alone;
    private int is_resources;
    /**
     * Null means the key was absent; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer directory_id;
    private Integer parent_id;
    private Integer lib_type;

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public int getIs_alone() {
        return is_alone;
    }

    public void setIs_alone(int is_alone) {
        this.is_alone = is_alone;
    }

    public int getIs_resources() {
        return is_resources;
    }

    public void setIs_resources(int is_resources) {
        this.is_resources = is_resources;
    }

    public Integer getDirectory_id() {
        return directory_id;
    }

    public void setDirectory_id(Integer directory_id) {
        this.directory_id = directory_id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getLib_type() {
        return lib_type;
    }

    public void setLib_type(Integer lib_type) {
        this.lib_type = lib_type;
    }
}
