/*
 * Contract for an object that reports whether it is active and holds added callbacks.
 */
package com.cyvetec.library.base.ui;

/**
 * describe callback holder
 *
 */
public interface ICallbackHolder {
    boolean isActive();

    void addCallback(Object callback);

    void removeCallback(Object callback);
}
