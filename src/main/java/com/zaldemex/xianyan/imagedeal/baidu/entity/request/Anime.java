/*
 * toMap builds a fresh HashMap on each call with the single key image; a null image becomes a null
 * value.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单参数：image 为 Base64 图片。
 */
public class Anime {
    public String image;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("image", image);
        return map;
    }
}
