package com.cyvetec.library.base.state;

/**
 * 状态切换的结果
 *
 */

public interface ISwitchResult {
}
