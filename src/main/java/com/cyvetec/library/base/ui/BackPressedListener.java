package com.cyvetec.library.base.ui;

/**
 * describe activity back pressed callback
 */
public interface BackPressedListener {
}
