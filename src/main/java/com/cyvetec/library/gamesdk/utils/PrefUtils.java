/*
 * Singleton store for simple values in one private SharedPreferences file. The file is opened
 * lazily, from the global application context, the first time it is used. Every getter and setter
 * goes through getPref(), which forces the lazy delegate. String saves and saveLongSync block
 * until the value is written, while saveLong writes in the background.
 */
package com.cyvetec.library.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvetec.library.base.Global;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PrefUtils {
    static final KProperty[] propertyDelegates;
    public static final PrefUtils INSTANCE;
    private static final Lazy prefDelegate;

    private PrefUtils() {
    }

    /**
     * The first call runs PrefInitializer, and later calls reuse the same SharedPreferences
     * instance.
     */
    private final SharedPreferences getPref() {
        return (SharedPreferences) prefDelegate.getValue();
    }

    public final void saveString(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // commit writes synchronously, so the value is on disk when this returns.
        getPref().edit().putString(key, value).commit();
    }

    public final String getString(String key, String def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(def, "def");
        String value = getPref().getString(key, def);
        // A missing key yields def. The empty-string fallback covers a null coming back from the
        // store.
        return value == null ? "" : value;
    }

    public final void saveLong(String key, long value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // apply returns at once and writes to disk later. Use saveLongSync when the value must be
        // stored before continuing.
        getPref().edit().putLong(key, value).apply();
    }

    public final void saveLongSync(String key, long value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        getPref().edit().putLong(key, value).commit();
    }

    public final long getLong(String key, long def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return getPref().getLong(key, def);
    }

    public final boolean getBoolean(String key, boolean def) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // A missing key yields def.
        return getPref().getBoolean(key, def);
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl prefReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PrefUtils.class), "pref", "getPref()Landroid/content/SharedPreferences;");
        Reflection.property1(prefReference);
        properties[0] = prefReference;
        propertyDelegates = properties;
        INSTANCE = new PrefUtils();
        // The lazy initializer calls Global.getContext() on the first preference call, so a
        // Context must be available by then.
        prefDelegate = LazyKt.lazy(PrefInitializer.INSTANCE);
    }

    static final class PrefInitializer extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        public static final PrefInitializer INSTANCE = new PrefInitializer();

        PrefInitializer() {
            super(0);
        }

        @Override
        public final SharedPreferences invoke() {
            // All values share this one file name, opened in private mode.
            return Global.getContext().getSharedPreferences("com_cyvetec_gamesdk_android", Context.MODE_PRIVATE);
        }
    }
}
