/*
 * Keeps a pool of views that are built ahead of time, keyed by Context and then by template name.
 * ScheduleTask fills a template's queue by calling its view factory until it has made count views
 * or the pool holds capacity views. offerView creates the per-context map and the per-template
 * queue on first use. The outer map is a lazily created WeakHashMap, and a lifecycle callback
 * registered in the static initializer drops an activity's entry when it is destroyed. Templates
 * compare equal by name alone.
 */
package com.cyvetec.library.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback;
import com.cyvetec.library.base.utils.ActivityUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 通用视图预创建管理器 (ViewPre-CreateTemplate)
 *
 * 1 预加载的视图池
 * - 每个 PreCreateTemplate 都保证其容器视图池容量最多为其定义的上限个数
 * - {Context: {TemplateName: Pool of View []}}
 * - 每个 [Context] 的生命周期绑定
 */
public final class GeneralViewPreCreator {

    /**
     * Kotlin property metadata for the lazily delegated pool, with its single entry filled in
     * below.
     */
    static final KProperty[] delegatedProperties;

    public static final GeneralViewPreCreator INSTANCE;

    private static final Lazy pool;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl poolProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GeneralViewPreCreator.class), "pool", "getPool()Ljava/util/Map;");
        Reflection.property1(poolProperty);
        properties[0] = poolProperty;
        delegatedProperties = properties;
        INSTANCE = new GeneralViewPreCreator();
        // The WeakHashMap is created on the first getPool call, not when the class loads.
        pool = LazyKt.lazy(PoolInitializer.INSTANCE);
        // Activity 销毁时移除其对应的视图池
        Global.getApplication().registerActivityLifecycleCallbacks(new AbsActivityLifeCycleCallback() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                super.onActivityDestroyed(activity);
                GeneralViewPreCreator.INSTANCE.getPool().remove(activity);
            }
        });
    }

    private GeneralViewPreCreator() {
    }

    private final Map<Context, Map<String, BlockingQueue<View>>> getPool() {
        return (Map) pool.getValue();
    }

    private final synchronized boolean offerView(Context context, PreCreateTemplate template,
                            View view) {
        // Returns false and stores nothing when the context can no longer be used.
        if (ActivityUtils.isContextUnavailable(context)) return false;
        var templateMap =
                getPool().get(context);
        if (templateMap == null) {
            templateMap = new HashMap<String, BlockingQueue<View>>();
            getPool().put(context, templateMap);
        }
        var viewPool = templateMap.get(template.getName());

        if (viewPool == null) {
            // The queue holds capacity + 5 views, for example 8 for capacity 3; when it is full,
            // offer drops the view and this method still returns true.
            viewPool = new ArrayBlockingQueue<>(template.getCapacity() + 5);
            templateMap.put(template.getName(), viewPool);
        }
        viewPool.offer(view);
        return true;
    }

    private final boolean isPoolFull(Context context, PreCreateTemplate template) {
        var viewMap =
                getPool().get(context);
        boolean isFull = false;
        if (viewMap != null) {
            BlockingQueue<View> viewPool = viewMap.get(template.getName());
            // Full means size >= capacity; a context or template with no queue yet counts as not
            // full.
            if (viewPool != null && viewPool.size() >= template.getCapacity()) {
                isFull = true;
            }
        }
        return isFull;
    }

    public static final class PreCreateTemplate {

        private String name;

        private int capacity;

        private Function1<Context, View> viewFactory;

        public PreCreateTemplate(String name, int capacity, Function1<Context, View> viewFactory) {
            this.name = name;
            this.capacity = capacity;
            this.viewFactory = viewFactory;
        }

        public final Function1<Context, View> getViewFactory() {
            return viewFactory;
        }

        public final String getName() {
            return name;
        }

        public final int getCapacity() {
            return capacity;
        }

        @Override
        public boolean equals(Object other) {
            // A null or non-template argument compares the name against null; hashCode uses the
            // same name, so it agrees with equals.
            PreCreateTemplate template = other instanceof PreCreateTemplate ? (PreCreateTemplate) other : null;
            return Intrinsics.areEqual(name, template != null ? template.name : null);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

    }

    static final class PoolInitializer extends Lambda<WeakHashMap<Context, Map<String, BlockingQueue<View>>>> implements Function0<WeakHashMap<Context, Map<String, BlockingQueue<View>>>> {

        public static final PoolInitializer INSTANCE = new PoolInitializer();

        PoolInitializer() {
            super(0);
        }

        @Override
        public final WeakHashMap<Context, Map<String, BlockingQueue<View>>> invoke() {
            return new WeakHashMap<>();
        }

    }

    static final class ScheduleTask implements Runnable {
        Context context;
        int count;
        GeneralViewPreCreator.PreCreateTemplate template;

        @Override
        public final void run() {
            // The whole batch is skipped when the context can no longer be used.
            if (ActivityUtils.isContextUnavailable(context)) return;
            int count = this.count;
            for (int i = 0; i < count; i++) {
                GeneralViewPreCreator creator = GeneralViewPreCreator.INSTANCE;
                Context checkedContext = this.context;
                if (checkedContext == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Checked before each creation. Example: capacity 3, 2 views pooled and count 5
                // gives one new view, and then the task returns.
                if (creator.isPoolFull(checkedContext, template)) return;
                // The factory runs on whatever thread executes this task.
                View view = template.getViewFactory().invoke(this.context);
                creator.offerView(this.context, template, view);
            }
        }
    }
}
