package com.cyvetec.library.base.state;

/*
 * 状态管理
 *
 */
public interface IStateMgr {
}
