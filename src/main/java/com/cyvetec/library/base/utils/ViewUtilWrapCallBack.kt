package com.cyvetec.library.base.utils

import android.view.View

internal class ViewUtilWrapCallBack: Runnable{
    lateinit var callback: (Any?) -> Unit
    var data: Any? = null
    var view: View? = null
    /**
     * callback must be assigned before run. The UI context is looked up when run executes, not
     * when data is set.
     */
    override fun run() {
        // Hands the data, bound to the view's UI context, to the callback.
        callback.invoke(CallbackUtil.wrap(data, ViewUtil.findUIContext(view)));
    }
}
