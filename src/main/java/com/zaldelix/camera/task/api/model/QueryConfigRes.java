/*
 * Holds one profile key and value, which Gson fills from the JSON fields profileKey and
 * profileValue.
 */
package com.zaldelix.camera.task.api.model;

import com.google.gson.annotations.SerializedName;

public class QueryConfigRes {
    @SerializedName("profileKey")
    public String profileKey;
    @SerializedName("profileValue")
    public String profileValue;
}
