/*
 * Fields are private and filled only through the setters; setGroupIdList returns this so it can be
 * chained.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸搜索请求体：group_id_list 为逗号分隔的组 id。
 */
public class MultiSearchReq {
    private String image;
    @SerializedName("group_id_list")
    private String groupIdList;

    public void setImage(String image) {
        this.image = image;
    }

    public MultiSearchReq setGroupIdList(String[] groupIds) {
        // E.g. {"g1","g2"} becomes "g1,g2"; an empty array gives an empty string and a null array
        // throws NullPointerException.
        this.groupIdList = String.join(",", groupIds);
        return this;
    }
}
