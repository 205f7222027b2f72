package com.cyvetec.library.base.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.cyvetec.library.base.ui.UIContext
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object ViewUtil {
    /**
     * Weak keys and WeakReference values let both views and UI contexts be collected while they
     * are still registered.
     */
    private val viewContexts: WeakHashMap<View, WeakReference<UIContext<*>>> = WeakHashMap<View, WeakReference<UIContext<*>>>()

    @JvmStatic
    fun getParentViewGroup(view: View?): ViewGroup? {
        if (view == null) {
            return null
        }
        val parent: ViewParent? = view.parent
        // A parent that is not a ViewGroup returns null, which ends the upward search in
        // findUIContext.
        return if (parent is ViewGroup) {
            parent
        } else null
    }

    /**
     * 寻找View对应的UIContext
     */
    @JvmStatic
    fun findUIContext(view: View?): UIContext<*>? {
        if (view == null) {
            return null
        }
        var toView = view
        var uiContext: WeakReference<UIContext<*>>? = viewContexts[toView]
        var parent: ViewGroup? = getParentViewGroup(toView)

        // If the current view does not have a context, look at the parent views instead.
        // The returned UI context will be computed for the view most down in the view hierarchy.
        while (uiContext == null && parent != null) {
            toView = parent
            uiContext = viewContexts[toView]
            parent = getParentViewGroup(toView)
        }
        var context: UIContext<*>? = uiContext?.get()
        // The fallback uses the Context of the last view reached: either the view with the entry
        // or the topmost ViewGroup.
        if (context == null) {
            if (toView!!.getContext() is UIContext<*>) context = toView!!.getContext() as UIContext<*>
        }
        return context
    }
}
