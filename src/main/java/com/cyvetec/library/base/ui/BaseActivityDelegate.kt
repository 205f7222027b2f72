/*
 * Tracks callback listeners and result callbacks for a wrapped activity, and forwards activity
 * launches to it with a generated request code. Changes to the listener list lock on that list,
 * and result callbacks are stored under the request code passed to the launch.
 */
package com.cyvetec.library.base.ui

import android.app.Activity
import android.content.Intent
import com.cyvetec.library.base.utils.ActivityUtils

class BaseActivityDelegate(private val activity: IActivity?): IActivityDelegate {
    /**
     * addCallback and removeCallback synchronize on this list; removal drops only the first equal
     * entry.
     */
    private val listeners = ArrayList<Any>()
    private val resultCallbacks = HashMap<Int, IActivity.StartResultCallback>()
    private var requestCode: Short = 0

    override fun isActive(): Boolean {
        // Requires the delegate's activity to be an Activity; the cast throws when it is null or
        // of another type.
        return !ActivityUtils.isActivityUnavailable(activity as Activity)
    }

    override fun addCallback(callback: Any) {
        synchronized(listeners) {
            listeners.add(callback)
        }
    }

    override fun removeCallback(callback: Any) {
        synchronized(listeners) {
            listeners.remove(callback)
        }
    }

    override fun startActivityForResult(intent: Intent, callback: IActivity.StartResultCallback?) {
        // The field is incremented before use, so the first launch gets code 1 and each later
        // launch gets the next value.
        var requestCode: Int = (++this.requestCode).toInt()
        if (callback != null) {
            resultCallbacks[requestCode] = callback
        }
        (activity as Activity).startActivityForResult(intent, requestCode)
    }
}
