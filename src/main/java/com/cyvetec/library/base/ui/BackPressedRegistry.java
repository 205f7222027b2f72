package com.cyvetec.library.base.ui;

/*
 * describe back pressed listener registry
 */

public interface BackPressedRegistry {
}
