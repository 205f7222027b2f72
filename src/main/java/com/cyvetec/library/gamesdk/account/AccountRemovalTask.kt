/*
 * Runnable that hands info to listener.onAccountRemoved. Both lateinit fields must be set before
 * run.
 */
package com.cyvetec.library.gamesdk.account

/**
 * 通知监听器账号已被移除
 */
internal class AccountRemovalTask : Runnable{

    lateinit var listener: AccountChangedListener
    lateinit var info: AccountInfo

    override fun run() {
        listener.onAccountRemoved(info)
    }

}
