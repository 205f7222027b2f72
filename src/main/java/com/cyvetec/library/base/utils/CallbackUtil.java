package com.cyvetec.library.base.utils;

import android.content.Context;

import com.cyvetec.library.base.ui.UIContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps a callback object so its calls are delivered on the main thread or dropped once the
 * context it belongs to is gone. An interface callback is wrapped in a proxy of its interfaces; a
 * callback that extends a class is returned as it is and checks {@link #isDetached} itself.
 */
public final class CallbackUtil {
    private static final Map<Object, WeakReference<Context>> attached =
            Collections.synchronizedMap(new WeakHashMap<Object, WeakReference<Context>>());

    private CallbackUtil() {
    }

    /**
     * Every call of the callback runs on the main thread; return values are not waited for.
     */
    public static <T> T wrap(final T callback) {
        return proxy(callback, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) {
                ThreadPoolUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        call(callback, method, args);
                    }
                });
                return null;
            }
        });
    }

    /**
     * Calls are dropped while the UI context is not active.
     */
    public static Object wrap(final Object data, final UIContext<?> uiContext) {
        if (uiContext == null) {
            return data;
        }
        return proxy(data, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return uiContext.isActive() ? call(data, method, args) : null;
            }
        });
    }

    /**
     * Calls are dropped once the activity behind context is finishing or destroyed.
     */
    public static <T> T attachToContext(final T callback, Context context) {
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        if (callback != null && callback.getClass().getSuperclass() != Object.class) {
            attached.put(callback, contextRef);
            return callback;
        }
        return proxy(callback, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return isGone(contextRef) ? null : call(callback, method, args);
            }
        });
    }

    /**
     * True when the callback was attached to a context that is now gone.
     */
    public static boolean isDetached(Object callback) {
        WeakReference<Context> contextRef = attached.get(callback);
        return contextRef != null && isGone(contextRef);
    }

    private static boolean isGone(WeakReference<Context> contextRef) {
        Context context = contextRef.get();
        return context == null || ActivityUtils.isContextUnavailable(context);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(final T callback, final InvocationHandler handler) {
        if (callback == null || callback.getClass().getInterfaces().length == 0) {
            return callback;
        }
        return (T) Proxy.newProxyInstance(callback.getClass().getClassLoader(),
                callback.getClass().getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString answer for the proxy itself.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0]
                                    : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                    : "CallbackUtil proxy of " + callback;
                        }
                        return handler.invoke(proxy, method, args);
                    }
                });
    }

    private static Object call(Object target, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
