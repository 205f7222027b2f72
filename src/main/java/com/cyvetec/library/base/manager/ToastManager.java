/*
 * Shows short toasts from any thread, but only while an activity is resumed. showToast checks for
 * a resumed activity, the adapter posts the request to the main thread, and there the shared
 * toastManager creates and shows the Toast. The manager is fixed once in the static initializer.
 * On API level N_MR1 it builds toasts on a ContextWrapper whose window manager reports addView
 * failures through ErrorReporter instead of throwing; on every other level it uses the global
 * context directly. The Runnable reads toastManager only when it runs, after class initialization
 * has assigned it.
 */
package com.cyvetec.library.base.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ErrorReporter;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ReflectUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

public class ToastManager {
    /**
     * Posting to the main thread lets callers on background threads show toasts; text and duration
     * are captured as finals for the Runnable.
     */
    private static IToastAdapter toastAdapter = new IToastAdapter() {
        @Override
        public void show(final String text, final int duration) {
            ThreadPoolUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    toastManager.show(text, duration);
                }
            });
        }
    };

    public static void showToast(String text) {
        // When no activity is resumed the call is dropped and only logged, so nothing is queued
        // for later.
        if (!(ActivityRecordMgr.getInstance().hasResumedActivity())) {
            LogUtils.debugWithTag("ToastManager", "Skip toast while we are background!");
            return;
        }
        toastAdapter.show(text, Toast.LENGTH_SHORT);
    }

    private static interface IToastManager {
        void show(String text, int duration);
    }

    private abstract static class AbsToastManager implements IToastManager {
        private Context context;

        AbsToastManager(Context context) {
            this.context = context;
        }

        /**
         * The toast is shown before the hook runs, so onToastCreated always receives a toast that
         * show() has already been called on.
         */
        @Override
        public void show(String text, int duration) {
            Toast toast = makeToast(text, duration);
            toast.show();
            onToastCreated(toast);
        }

        public Toast makeToast(String text, int duration) {
            Toast toast = Toast.makeText(context, text, duration);
            toast.setText(text);
            return toast;
        }

        /**
         * Hook that runs after each show; ToastManager_N_MR1 and DefaultToastManager both keep
         * this empty behaviour.
         */
        protected void onToastCreated(Toast toast) {

        }
    }

    private static class ToastManager_N_MR1 extends AbsToastManager {
        ToastManager_N_MR1() {
            super(new ToastContext(Global.getContext()));
        }

        /**
         * Context for N_MR1 toasts: window-service lookups get the reporting wrapper, layout
         * inflation uses an inflater bound to this wrapper, and other services come from Global.
         */
        private static class ToastContext extends ContextWrapper {
            private LayoutInflater layoutInflater;

            public ToastContext(Context base) {
                super(base);
                // Built by reflection with this wrapper as its context, so views it inflates carry
                // the wrapper; if the inflater is null, getSystemService falls back to Global's
                // inflater.
                layoutInflater = ReflectUtils.newInstance(ReflectUtils.findConstructor("com.android.internal.policy.PhoneLayoutInflater", Context.class), this);
            }

            @Override
            public Context getApplicationContext() {
                // Returns the wrapper itself, so code that switches to the application context
                // still reaches this getSystemService override.
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                if (TextUtils.equals(name, Context.WINDOW_SERVICE)) {
                    WindowManager windowManager = Global.getSystemService(Context.WINDOW_SERVICE);
                    return new WindowManagerWrapper(windowManager);
                }
                if (layoutInflater != null && TextUtils.equals(name, Context.LAYOUT_INFLATER_SERVICE)) {
                    return layoutInflater;
                }
                return Global.getSystemService(name);
            }
        }

        // Reports failures of addView instead of letting them crash the toast.
        private static class WindowManagerWrapper implements WindowManager {
            private WindowManager windowManager;

            public WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                try {
                    windowManager.addView(view, params);
                } catch (Throwable tr) {
                    ErrorReporter.getInstance().report(tr);
                }
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            /**
             * Only addView is guarded; removal, layout updates and the remaining calls pass
             * through, and their exceptions propagate.
             */
            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                windowManager.updateViewLayout(view, params);
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }

        private static class ToastMissingException extends AndroidException {

        }
    }

    private static class DefaultToastManager extends AbsToastManager {
        DefaultToastManager() {
            super(Global.getContext());
        }
    }

    private static IToastManager toastManager;

    static {
        // Chosen once at class load; N_MR1 is API level 25, so only that exact level gets the
        // wrapped context.
        toastManager = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 ? new ToastManager_N_MR1() : new DefaultToastManager();
    }
}
