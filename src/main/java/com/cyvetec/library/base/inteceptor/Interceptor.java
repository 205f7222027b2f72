/*
 * One step of a Chain, which moves on only when this step calls proceed or fail.
 */
package com.cyvetec.library.base.inteceptor;

public interface Interceptor<DATA> {
    void intercept(Chain<DATA> chain, DATA data);

}
