/*
 * Empty interface that GestureDelegate implements; it declares no methods.
 */
package com.cyvetec.library.base.gesture;

public interface IGestureDelegate {
}
