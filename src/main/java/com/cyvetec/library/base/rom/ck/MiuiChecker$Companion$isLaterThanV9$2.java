package com.cyvetec.library.base.rom.ck;

import com.cyvetec.library.base.utils.SystemUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MiuiChecker$Companion$isLaterThanV9$2 extends Lambda<Boolean> implements Function0<Boolean> {
    public static final MiuiChecker$Companion$isLaterThanV9$2 INSTANCE = new MiuiChecker$Companion$isLaterThanV9$2();

    MiuiChecker$Companion$isLaterThanV9$2() {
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
        // Exact, case-sensitive match: "V8" gives false, while "V9" or "V12" give true. A null
        // value would throw NullPointerException from the String switch.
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
