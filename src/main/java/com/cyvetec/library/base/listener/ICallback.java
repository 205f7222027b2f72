/*
 * Generic callback type with parameter T and no declared methods.
 */
package com.cyvetec.library.base.listener;

public interface ICallback<T> {
}
