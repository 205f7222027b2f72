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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Lazily builds the list of all known ROM checkers.
 */
final class RomChecker$checkers$2 extends Lambda<List<? extends IRomChecker>> implements Function0<List<? extends IRomChecker>> {
    /**
     * Captures nothing, so one shared instance serves as the lazy initializer.
     */
    public static final RomChecker$checkers$2 INSTANCE = new RomChecker$checkers$2();

    RomChecker$checkers$2() {
        // Arity 0: invoke takes no arguments.
        super(0);
    }

    @Override
    public final List<IRomChecker> invoke() {
        // listOf keeps this order in a read-only list. The lazy delegate runs this once, so each
        // checker is created a single time.
        return CollectionsKt.listOf(new IRomChecker[]{new MiuiChecker(), new EmuiChecker(), new ColorOsChecker(), new FuntouchOsChecker(), new SmartisanChecker(), new FlymeChecker(), new AmigoChecker(), new EuiChecker(), new SenseChecker(), new LgeChecker(), new GoogleChecker(), new NubiaChecker()});
    }
}
