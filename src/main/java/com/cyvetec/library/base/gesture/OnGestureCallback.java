/*
 * Empty interface with no members, so implementers owe nothing.
 */
package com.cyvetec.library.base.gesture;

public interface OnGestureCallback {
}
