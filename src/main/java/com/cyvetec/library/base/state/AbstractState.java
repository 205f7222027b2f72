package com.cyvetec.library.base.state;

/**
 * 抽象的状态
 *
 */

public class AbstractState implements IState {
}
