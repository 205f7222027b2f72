package com.cyvetec.library.base.state;

/**
 * 状态改变监听
 *
 */

public interface IStateChangeListener {
}
