/*
 * Holds a lazily computed flag that is false only when the system property ro.miui.ui.version.name
 * is V5, V6, V7 or V8. Class initialization first makes Companion fill delegatedProperties with a
 * reflective reference to isLaterThanV9. It then wraps LaterThanV9Initializer in a Kotlin Lazy, so
 * the property is read when the value is first requested, not at load time.
 */
package com.cyvetec.library.base.rom.ck;

import com.cyvetec.library.base.utils.SystemUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MiuiChecker implements IRomChecker {
    private static final Lazy isLaterThanV9;

    static {
        // touching the companion forces its static initialization first
        Object companionProperties = Companion.delegatedProperties;
        // The Lazy runs invoke once and caches the Boolean, so a later change to the system
        // property is not seen.
        isLaterThanV9 = LazyKt.lazy(LaterThanV9Initializer.INSTANCE);
    }

    public static final class Companion {
        static final KProperty[] delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl isLaterThanV9Reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "isLaterThanV9", "isLaterThanV9()Z");
            Reflection.property1(isLaterThanV9Reference);
            properties[0] = isLaterThanV9Reference;
            delegatedProperties = properties;
        }

        private Companion() {
        }
    }

    static final class LaterThanV9Initializer extends Lambda<Boolean> implements Function0<Boolean> {
        public static final LaterThanV9Initializer INSTANCE = new LaterThanV9Initializer();

        LaterThanV9Initializer() {
            super(0);
        }

        @Override
        public Boolean invoke() {
            return checkLaterThanV9();
        }

        /**
         * MIUI V5 to V8 are older; any other version name counts as later than V9.
         */
        public final boolean checkLaterThanV9() {
            // Names match as exact strings. V8 gives false. V9 or V12 gives true, and so does any
            // name not listed, such as a lowercase v8.
            switch (SystemUtils.getProperty("ro.miui.ui.version.name")) {
                case "V5":
                case "V6":
                case "V7":
                case "V8":
                    break;
                default:
                    return true;
            }
            return false;
        }
    }
}
