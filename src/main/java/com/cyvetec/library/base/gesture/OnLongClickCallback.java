package com.cyvetec.library.base.gesture;

/**
 * 名称：长按的回调
 */
public interface OnLongClickCallback extends OnGestureCallback {
    /**
     * 当前长按在当前容器内的坐标值
     */
    void onLongClick(float x, float y);
}
