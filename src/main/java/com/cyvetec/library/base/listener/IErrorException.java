/*
 * Interface with no declared methods, usable only as a type marker.
 */
package com.cyvetec.library.base.listener;

public interface IErrorException {
}
