package com.cyvetec.library.base.state;

/**
 * describe 状态监听
 *
 */

public interface IStateProxy {
}
