package com.zaldelix.camera.task.api.model;

import n5.u3134u3132;

/**
 * Each field's annotation repeats its own name as a string, so keep the two in step when renaming.
 */
public class QueryConfigRes {
    @u3134u3132("profileKey")
    public String profileKey;
    @u3134u3132("profileValue")
    public String profileValue;
}
