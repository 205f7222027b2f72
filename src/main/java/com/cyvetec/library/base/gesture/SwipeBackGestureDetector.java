/*
 * Stores the GestureListener it is given for swipe-back handling, and its constructor also calls
 * ResourcesUtils.toPx and reads ViewConfiguration from Global.getContext(), so Global must already
 * supply a context when this class is built.
 */
package com.cyvetec.library.base.gesture;

import android.view.ViewConfiguration;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ResourcesUtils;

public final class SwipeBackGestureDetector {
	private final GestureListener listener;

	public SwipeBackGestureDetector(GestureListener listener) {
		this.listener = listener;
		ResourcesUtils.toPx(32);
		ResourcesUtils.toPx(20);
		ViewConfiguration configuration = ViewConfiguration.get(Global.getContext());
		configuration.getScaledMaximumFlingVelocity();
	}

	public interface GestureListener {
	}

	private static final class Companion {
	}
}
