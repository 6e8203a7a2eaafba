/*
 * Matches sit three levels deep, result then face_list then each face's user_list, and any level
 * is null when the answer lacks it; a missing error_code reads as 0.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 人脸搜索应答。
 */
public class MultiSearchRes {
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    public Result result;

    public static class Result {
        @SerializedName("face_list")
        public List<Face> faceList;
    }

    public static class Face {
        @SerializedName("user_list")
        public List<User> userList;
    }

    public static class User {
        /**
         * score is the only field kept for each matched user.
         */
        public double score;
    }
}
