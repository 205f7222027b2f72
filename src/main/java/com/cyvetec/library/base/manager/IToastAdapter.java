/*
 * A single method that takes a text and an int duration.
 */
package com.cyvetec.library.base.manager;

public interface IToastAdapter {
    void show(String text, int duration);
}
