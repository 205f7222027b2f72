/*
 * Checked exception that carries an int code, readable through getCode, along with a message and
 * an optional cause.
 */
package com.cyvetec.library.gamesdk.pay;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PayException extends Exception {

    private final int code;

    public PayException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public PayException(int code, String message) {
        this(code, message, null);
    }

    // 默认参数构造: mask 第 3 位置位时 cause 为 null
    public PayException(int code, String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask replaces cause with null, while code and message are always used as
        // passed.
        this(code, message, (mask & 4) != 0 ? null : cause);
    }

    public final int getCode() {
        return code;
    }

}
