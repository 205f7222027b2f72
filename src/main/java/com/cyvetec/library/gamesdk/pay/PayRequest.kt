package com.cyvetec.library.gamesdk.pay

import android.app.Activity

/**
 * One payment as it passes the pay chain: the game's order (trans_data and its sign), the payer's
 * open id, and the result the chain writes back.
 */
class PayRequest(
    val activity: Activity?,
    val orderInfo: String,
    val orderSign: String,
    val uid: String
) {
    var response: PayResponse? = null
}
