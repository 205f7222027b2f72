/*
 * Receives a Chain's single outcome: onSuccess with its data, or onError.
 */
package com.cyvetec.library.base.inteceptor;

public interface ChainCallback<DATA> {
    void onSuccess(DATA data);

    void onError(Throwable throwable);

}
