package com.cyvetec.library.base.rom.ck;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MiuiChecker implements IRomChecker {
    /**
     * Evaluated on first access and then cached, so a version change after that is not seen.
     */
    private static final Lazy isLaterThanV9;

    static {
        // touching the companion forces its static initialization first
        Object companionProperties = Companion.delegatedProperties;
        isLaterThanV9 = LazyKt.lazy(MiuiChecker$Companion$isLaterThanV9$2.INSTANCE);
    }

    public static final class Companion {
        static final KProperty[] delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            // Slot 0 describes the isLaterThanV9 Boolean getter; name and signature must match it.
            PropertyReference1Impl isLaterThanV9Reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "isLaterThanV9", "isLaterThanV9()Z");
            Reflection.property1(isLaterThanV9Reference);
            properties[0] = isLaterThanV9Reference;
            delegatedProperties = properties;
        }

        private Companion() {
        }
    }
}
