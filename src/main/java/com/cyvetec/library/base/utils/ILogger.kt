/*
 * Four logging methods, each taking tag and text; e and w also accept a nullable throwable.
 */
package com.cyvetec.library.base.utils

interface ILogger {
    fun logDebug(tag: String, content: String)

    fun e(tag: String, content: String, throwable: Throwable?)

    fun i(tag: String, content: String)

    fun w(tag: String, content: String, throwable: Throwable?)
}
