/*
 * Declares an abstract generic Runnable with no members of its own.
 */
package com.cyvetec.library.base.utils;

public abstract class NoLeakRunnable<T> implements Runnable {}
