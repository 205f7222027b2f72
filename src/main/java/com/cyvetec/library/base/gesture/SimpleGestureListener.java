/*
 * Overrides nothing, so every gesture callback keeps the framework default.
 */
package com.cyvetec.library.base.gesture;

import android.view.GestureDetector;

public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
}
