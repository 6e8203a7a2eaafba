/*
 * Implementers must supply onError and onSuccess; onStart has an empty default and may be left
 * out.
 */
package com.zaldemex.xianyan.imagedeal;

/**
 * 图片处理回调：onStart 在任务开始时，onSuccess 带结果文件路径，onError 带失败原因。
 */
public interface DealImageListener {
    default void onStart() {
    }

    void onError(String message);

    void onSuccess(String path);
}
