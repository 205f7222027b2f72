package com.cyvetec.library.gamesdk.utils;

import android.content.SharedPreferences;

import com.cyvetec.library.base.Global;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrefUtils$pref$2 extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefUtils$pref$2 INSTANCE = new PrefUtils$pref$2();

    PrefUtils$pref$2() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return Global.getContext().getSharedPreferences("com_cyvetec_gamesdk_android", 0);
    }
}
