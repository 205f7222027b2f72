/*
 * Provides one shared, lazily built list of ROM checker instances. The static block stores a
 * reflective Kotlin reference to the property named checkers, with getter signature getCheckers(),
 * in delegatedProperties slot 0. It then ties checkers to CheckersInitializer through Kotlin's
 * Lazy. As a result, the twelve checker objects are created once, on first access of the value,
 * not when the class loads.
 */
package com.cyvetec.library.base.rom;

import com.cyvetec.library.base.rom.ck.AmigoChecker;
import com.cyvetec.library.base.rom.ck.ColorOsChecker;
import com.cyvetec.library.base.rom.ck.EmuiChecker;
import com.cyvetec.library.base.rom.ck.EuiChecker;
import com.cyvetec.library.base.rom.ck.FlymeChecker;
import com.cyvetec.library.base.rom.ck.FuntouchOsChecker;
import com.cyvetec.library.base.rom.ck.GoogleChecker;
import com.cyvetec.library.base.rom.ck.IRomChecker;
import com.cyvetec.library.base.rom.ck.LgeChecker;
import com.cyvetec.library.base.rom.ck.MiuiChecker;
import com.cyvetec.library.base.rom.ck.NubiaChecker;
import com.cyvetec.library.base.rom.ck.SenseChecker;
import com.cyvetec.library.base.rom.ck.SmartisanChecker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.List;

public final class RomChecker {
    static final KProperty[] delegatedProperties;
    private static final Lazy checkers;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl checkersReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RomChecker.class), "checkers", "getCheckers()Ljava/util/List;");
        Reflection.property1(checkersReference);
        properties[0] = checkersReference;
        delegatedProperties = properties;
        checkers = LazyKt.lazy(CheckersInitializer.INSTANCE);
    }

    /**
     * Only a private constructor exists, so nothing outside can create an instance and only the
     * static state is used.
     */
    private RomChecker() {
    }

    /**
     * Lazily builds the list of all known ROM checkers.
     */
    static final class CheckersInitializer extends Lambda<List<? extends IRomChecker>> implements Function0<List<? extends IRomChecker>> {
        /**
         * The initializer holds no state, so one shared instance is enough for the Lazy.
         */
        public static final CheckersInitializer INSTANCE = new CheckersInitializer();

        CheckersInitializer() {
            super(0);
        }

        @Override
        public final List<IRomChecker> invoke() {
            // listOf keeps the order written here, MiuiChecker first and NubiaChecker last, so
            // anything that walks the list sees the checkers in this order.
            return CollectionsKt.listOf(new IRomChecker[]{new MiuiChecker(), new EmuiChecker(), new ColorOsChecker(), new FuntouchOsChecker(), new SmartisanChecker(), new FlymeChecker(), new AmigoChecker(), new EuiChecker(), new SenseChecker(), new LgeChecker(), new GoogleChecker(), new NubiaChecker()});
        }
    }
}
