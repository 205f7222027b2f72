package com.cyvetec.library.base.state;

/**
 * 状态变换
 *
 */

public interface IStateSwitcher {
}
