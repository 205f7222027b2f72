/*
 * Base for activity lifecycle listeners. Registered on an Application, it receives each activity's
 * create, start, resume, pause, stop, save-state and destroy events and does nothing with them
 * beyond argument checks.
 */
package com.cyvetec.library.base.abs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description:activity的生命周期
 */

public class AbsActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Every callback only passes its arguments to Intrinsics.checkNotNullParameter; subclasses override just the
     * events they need.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // checkNotNullParameter throws, naming the parameter, if the activity is null.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only the activity is checked, because the Bundle is null when the activity has no saved
        // state.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Here the Bundle is the one the state is saved into, so it is checked as well.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
