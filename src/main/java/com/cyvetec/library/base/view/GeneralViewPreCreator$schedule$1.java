package com.cyvetec.library.base.view;

import android.content.Context;
import android.view.View;

import com.cyvetec.library.base.utils.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fills one template's pool for one context. count is an upper bound on views created, not a
 * target.
 */
final class GeneralViewPreCreator$schedule$1 implements Runnable {
    Context context;
    int count;
    GeneralViewPreCreator.PreCreateTemplate template;

    @Override
    public final void run() {
        // Activity validity is checked only once, before the loop starts.
        if (ActivityUtils.isActivityInvalid(context)) return;
        int count = this.count;
        for (int i = 0; i < count; i++) {
            GeneralViewPreCreator creator = GeneralViewPreCreator.INSTANCE;
            Context checkedContext = this.context;
            if (checkedContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Stops as soon as capacity is reached. Example: capacity 4, 3 queued and count 5
            // creates one view.
            if (GeneralViewPreCreator.isPoolFullOf(creator, checkedContext, template)) return;
            View view = template.getViewFactory().invoke(this.context);
            GeneralViewPreCreator.offerViewOf(creator, this.context, template, view);
        }
    }
}
