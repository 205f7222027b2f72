package com.cyvetec.library.base.listener;

import com.cyvetec.library.base.state.MemoryQuality;

/**
 * Called on every trim, every low-memory event and every monitor tick, even when the level is
 * unchanged.
 */
public interface MemoryStateChangeListener {
    /**
     * 系统会发起多个检测点去检测内存状态，比如
     * 1：onTrimMemory,、onLowMemory回调，
     * 2：RAM轮询检测
     *
     * @param memoryQuality 内存等级,具体可以参见{@link MemoryQuality}
     * @param level         最近一次onTrimMemory回调的级别
     */
    void onMemoryStateChanged(MemoryQuality memoryQuality, int level);


}
