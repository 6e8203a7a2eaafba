/*
 * Success passes only the matched users, not the whole MultiSearchRes; the set's comparator
 * decides their order, and failure passes a text tip.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.MultiSearchRes;

import java.util.SortedSet;

/**
 * 回调接口：找到的用户按分数从高到低。
 */

public interface MultiSearchListener {
    void onError(String tip);

    void onSuccess(SortedSet<MultiSearchRes.User> users);
}
