package com.cyvetec.library.base.abs;

import io.reactivex.Observer;

/**
 * @Description:基类观察者
 */
public abstract class AbsObserver<T> implements Observer<T> {
}
