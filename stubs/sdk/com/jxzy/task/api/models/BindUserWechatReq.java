// Stand-in for the jxzy task SDK's request model com.jxzy.task.api.models.BindUserWechatReq.
package com.jxzy.task.api.models;

public class BindUserWechatReq {
    private String deviceId;
    private String code;
    private String appCode;
    private String userId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
