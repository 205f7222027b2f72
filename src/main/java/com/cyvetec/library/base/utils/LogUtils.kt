/*
 * Sends log messages to Android's Log at five levels, dropping those below a minimum level and
 * splitting long ones into chunks. Every public entry point funnels into log. When enabled is
 * true, log reads the caller's class, method and line from a fresh stack trace, using them to fill
 * a missing tag and to prefix the message. Output goes through the logger object, which maps each
 * level onto the matching Log call.
 */
package com.cyvetec.library.base.utils

import android.util.Log
import androidx.annotation.VisibleForTesting

object LogUtils {
    const val VERBOSE = 1
    const val DEBUG = 2
    const val INFO = 3
    const val WARN = 4
    const val ERROR = 5

    /**
     * When true, each logged message costs one or two stack-trace captures for caller lookup.
     */
    @JvmField
    var enabled = false


    /**
     * With the default WARN (4), debug and info calls are dropped and only warn and error produce
     * output.
     */
    private var minLevel = WARN

    /**
     * Chunk size in characters used by log when splitting a message.
     */
    private const val LOG_LINE_MAX_LENGTH = 3200

    /**
     * log routes both VERBOSE and DEBUG to logDebug.
     */
    private var logger: ILogger = object : ILogger {
        override fun logDebug(tag: String, content: String) {
            Log.d(tag, content)
        }

        override fun e(tag: String, content: String, throwable: Throwable?) {
            Log.e(tag, content, throwable)
        }

        override fun i(tag: String, content: String) {
            Log.i(tag, content)
        }

        override fun w(tag: String, content: String, throwable: Throwable?) {
            Log.w(tag, content, throwable)
        }
    }


    @JvmStatic
    private fun withCallerInfo(message: String?): String {
        // Frame 3 is the code that called the public logging method.
        val throwable = Throwable().fillInStackTrace()
        // Index 3 holds only while exactly two frames sit between here and the caller: log and the
        // public method. Adding another helper layer shifts the caller to a deeper index.
        val caller = throwable.stackTrace[3]

        val className = caller.className
        val methodName = caller.methodName
        val lineNumber = caller.lineNumber

        return buildLogLine(className, methodName, lineNumber, message)
    }

    @JvmStatic
    private fun callerTag(): String {
        val throwable = Throwable().fillInStackTrace()
        // Uses the same depth as withCallerInfo: this method, log, the public method, then the
        // caller.
        val caller = throwable.stackTrace[3]
        return simplifyClassName(caller.className)
    }

    @JvmStatic
    fun debug(message: String?) {
        log(null, message, null, DEBUG)
    }

    @JvmStatic
    fun debugWithTag(tag: String?, message: String?) {
        log(tag, message, null, DEBUG)
    }

    @JvmStatic
    fun debugFormat(tag: String?, message: String?, vararg args: Any?) {
        // Formatting runs before log checks the level, so arguments are formatted even when the
        // message is then dropped.
        log(tag, formatMessage(message, *args), null, DEBUG)
    }


    @JvmStatic
    fun error(message: String?) {
        log(null, message, null, ERROR)
    }

    @JvmStatic
    fun errorWithTag(tag: String?, message: String?) {
        log(tag, message, null, ERROR)
    }

    @JvmStatic
    fun errorFormat(tag: String, message: String?, vararg args: Any?) {
        log(tag, formatMessage(message, *args), null, ERROR)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String?, throwable: Throwable?, message: String?) {
        log(tag, message, throwable, ERROR)
    }

    private fun formatMessage(message: String?, vararg args: Any?): String {
        try {
            var formatted: String
            if (message.isNullOrEmpty()) {
                // Short circuit early on non-formatting messages.
                val builder = StringBuilder()
                // Without a pattern the arguments are concatenated, so args (1, null) give
                // "1null".
                for (arg in args) {
                    builder.append(arg?.toString())
                }
                formatted = builder.toString()
            } else {
                // Every format specifier is rewritten to %s before formatting.
                formatted = message.replace(Regex("%."), "%s")
                // For example, "%d items" becomes "%s items", so 3 gives "3 items". "%%" also
                // becomes "%s" and consumes an argument, and too few arguments throw into the
                // catch below.
                formatted = java.lang.String.format(formatted, *args)
            }
            return formatted
        } catch (e: Throwable) {
            // The failure is itself logged at ERROR through this class, and the caller receives an
            // empty message.
            error("Unable to format log msg: $message $args")
            return ""
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun buildLogLine(
        className: String,
        methodName: String,
        lineNumber: Int,
        message: String?,
    ): String {
        val sb: StringBuilder = StringBuilder()

        sb.append("[ ")
            .append("(")
            .append(simplifyClassName(className))
            .append(".java:")
            .append(lineNumber)
            .append(")")
            .append("#")
            .append(methodName)
            .append(" ] ")
            .append(message)

        return sb.toString()
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        log(tag, message, null, INFO)
    }

    private fun log(tag: String?, message: String?, throwable: Throwable?, level: Int) {
        // If a minimum logging level threshold is set, skip any log message requests with a lower
        // priority.
        if (level < minLevel) {
            return
        }

        // When enabled, instead of logging messages verbatim, prepend them with the name
        // of the file and line number from where the log request came.
        val internalTag: String = if (tag.isNullOrEmpty() && enabled) callerTag() else TextUtil.nullToEmpty(tag)
        val formattedMessage: String = if (enabled) withCallerInfo(message) else TextUtil.nullToEmpty(message)

        // Each log statement is split into chunks of at most LOG_LINE_MAX_LENGTH characters.
        val numSplits = formattedMessage.length / LOG_LINE_MAX_LENGTH
        for (i in 0..numSplits) {
            val logLineStart = i * LOG_LINE_MAX_LENGTH
            val logLineEnd = Math.min(formattedMessage.length, logLineStart + LOG_LINE_MAX_LENGTH)
            val logLine = formattedMessage.substring(logLineStart, logLineEnd)
            // Only WARN and ERROR pass the throwable on; at other levels it is not logged.
            when (level) {
                VERBOSE, DEBUG -> logger.logDebug(internalTag, logLine)
                INFO -> logger.i(internalTag, logLine)
                WARN -> logger.w(internalTag, logLine, throwable)
                ERROR -> logger.e(internalTag, logLine, throwable)
            }
        }
    }

    private fun simplifyClassName(className: String): String {
        // Cut name of nested class to the part after the first $, e.g. outer$middle$inner to middle.
        val simplifiedClassName = if (className.contains("\$")) {
            val parts = className.split("\\$".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // For a.b.Outer$Inner this yields Inner, and for an anonymous class a.b.Outer$1 it
            // yields 1.
            parts[1]
        } else if (className.contains(".")) {
            // Cut full path class name to short name, e.g. selector.internal.MySelector to
            // MySelector.
            val parts = className.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            parts[parts.size - 1]
        } else {
            className
        }
        return simplifiedClassName
    }

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        log(tag, message, null, WARN)
    }
}
