/*
 * Keeps an eagerly created static instance and a HashMap from String keys to lists of Class
 * objects, which starts out empty.
 */
package com.cyvetec.library.base.internal.serviceloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名称：业务Class管理
 */
public class BizClassManager {

    private static BizClassManager instance = new BizClassManager();

    /**
     * key: 接口或者父类，value: 实现子类集合
     */
    private Map<String, List<Class<?>>> classCache = new HashMap<>();

    public BizClassManager() {
    }

    static class ClassMeta {
    }
}
