package com.cyvetec.library.base.state;

/**
 * describe 封装的状态
 *
 */
public interface IState {
}
