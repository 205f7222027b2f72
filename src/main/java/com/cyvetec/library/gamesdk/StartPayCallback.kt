/*
 * Maps the pay chain's outcome onto the game's PayCallback. Success calls onSuccess. A
 * PayException passes its code and message, falling back to a default text when the message is
 * null. Any other throwable reports code 3. callback must be set before either call.
 */
package com.cyvetec.library.gamesdk

import com.cyvetec.library.base.inteceptor.ChainCallback
import com.cyvetec.library.gamesdk.pay.PayCallback
import com.cyvetec.library.gamesdk.pay.PayException
import com.cyvetec.library.gamesdk.pay.PayRequest

class StartPayCallback: ChainCallback<PayRequest>{

    lateinit var callback: PayCallback

    override fun onSuccess(result: PayRequest) {
        callback.onSuccess()
    }

    override fun onError(throwable: Throwable) {
        if (throwable is PayException){
            callback.onFailure(throwable.code, throwable.message?:"支付失败")
        }else{
            callback.onFailure(3, "支付失败")
        }
    }
}
