package com.cyvetec.library.base.rom;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Holds the ROM checker list in a Kotlin lazy delegate, so the checkers are created once, on first
 * access.
 */
public final class RomChecker {
    static final KProperty[] delegatedProperties;
    private static final Lazy checkers;

    static {
        KProperty[] properties = new KProperty[1];
        // Name and getter signature must match the checkers property; it fills slot 0.
        PropertyReference1Impl checkersReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RomChecker.class), "checkers", "getCheckers()Ljava/util/List;");
        Reflection.property1(checkersReference);
        properties[0] = checkersReference;
        delegatedProperties = properties;
        checkers = LazyKt.lazy(RomChecker$checkers$2.INSTANCE);
    }

    private RomChecker() {
    }
}
