/*
 * Finds classes, constructors, methods and fields by reflection, makes them accessible and caches
 * lookups in four maps, each guarded by synchronizing on the map itself. Lookups log or report
 * failures and return null instead of throwing. findMethod builds on findDeclaredMethod and walks
 * interfaces, then superclasses; invokeMethod, getFieldValue and newInstance use the results and
 * also return null on failure.
 */
package com.cyvetec.library.base.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    private ReflectUtils() {

    }

    /**
     * Keys come from buildCacheKey; declaredMethodCache holds hits among one class's own methods,
     * and resolvedMethodCache holds hits from the full findMethod search.
     */
    private static final Map<String, Method> declaredMethodCache = new HashMap<>();
    private static final Map<String, Method> resolvedMethodCache = new HashMap<>();
    private static final Map<String, Field> fieldCache = new HashMap<>();
    /**
     * Also caches null for names that failed to load, so a missing class is not looked up again.
     */
    private static final Map<String, Class> classCache = new HashMap<>();

    /**
     * Joins the class name, member name and each parameter type name with dashes, e.g.
     * String.class, "charAt" and {int.class} give "java.lang.String-charAt-int"; field lookups
     * pass null parameter types.
     */
    private static String buildCacheKey(Class clazz, String methodName, Class<?>[] paramTypes) {
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(clazz.getName()).append("-").append(methodName);
        if (paramTypes != null) {
            for (Class<?> paramType : paramTypes) {
                cacheKey.append("-").append(paramType.getName());
            }
        }
        return cacheKey.toString();
    }

    @Nullable
    public static Class<?> findClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        // The check and the insert take the lock separately, so two threads may both load the same
        // class; the later put just stores the same result again.
        synchronized (classCache) {
            if (classCache.containsKey(className)) {
                return classCache.get(className);
            }
        }

        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            LogUtils.errorFormat("ReflectUtils", e.getMessage(), e);
        }

        synchronized (classCache) {
            classCache.put(className, clazz);
        }

        return clazz;
    }

    @Nullable
    public static Constructor findConstructor(String className, Class... paramClasses) {
        Class clazz = ReflectUtils.findClass(className);
        if (clazz == null) {
            return null;
        }

        try {
            Constructor constructor = clazz.getConstructor(paramClasses);
            constructor.setAccessible(true);
            return constructor;
        } catch (NoSuchMethodException e) {
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    @Nullable
    public static Method findDeclaredMethod(Class<?> cls, String methodName, Class<?>... paramTypes) {
        if (cls == null) {
            return null;
        }

        String cacheKey = buildCacheKey(cls, methodName, paramTypes);
        synchronized (declaredMethodCache) {
            // Only successful lookups are stored, so a missing method is searched for again on
            // every call.
            if (declaredMethodCache.containsKey(cacheKey)) {
                return declaredMethodCache.get(cacheKey);
            }
        }

        Method method = null;
        try {
            method = cls.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            synchronized (declaredMethodCache) {
                declaredMethodCache.put(cacheKey, method);
            }
        } catch (Throwable e) {
            LogUtils.errorWithTag("ReflectUtils", "method "
                    + methodName + " not found for class " + cls.getName());
        }
        return method;
    }

    @Nullable
    public static Field findDeclaredField(Class<?> cls, String fieldName) {
        if (cls == null) {
            return null;
        }

        String cacheKey = buildCacheKey(cls, fieldName, null);
        synchronized (fieldCache) {
            // Follows the same rule as methods: misses are not stored.
            if (fieldCache.containsKey(cacheKey)) {
                return fieldCache.get(cacheKey);
            }
        }

        Field field = null;
        try {
            field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            synchronized (fieldCache) {
                fieldCache.put(cacheKey, field);
            }
        } catch (Throwable e) {
            LogUtils.errorWithTag("ReflectUtils", "field "
                    + fieldName + " not found for class " + cls.getName());
        }
        return field;
    }

    @Nullable
    public static <T> T getFieldValue(Class<?> cls, Object source, @NonNull String fieldName) {
        Field field = findDeclaredField(cls, fieldName);
        if (field != null) {
            try {
                return (T) field.get(source);
            } catch (Throwable e) {
                LogUtils.errorWithTag("ReflectUtils", "getFieldValue "
                        + cls.getName() + "." + fieldName + " " + e.toString());
            }
        }
        return null;
    }

    @Nullable
    public static Method findMethod(Class<?> cls, String methodName, Class<?>... paramTypes) {
        String cacheKey = buildCacheKey(cls, methodName, paramTypes);
        synchronized (resolvedMethodCache) {
            Method method = resolvedMethodCache.get(cacheKey);
            // Only non-null results are cached, so a miss repeats the full search.
            if (method != null) {
                return method;
            }
        }

        Method result = null;
        Class<?>[] ifaces;
        Class superCls;

        // search in this class
        result = findDeclaredMethod(cls, methodName, paramTypes);

        // search in implemented interface
        if (result == null) {
            ifaces = cls.getInterfaces();
            superCls = cls.getSuperclass();

            if (ifaces != null) {
                for (Class<?> iface : ifaces) {
                    result = findMethod(iface, methodName, paramTypes);
                    if (result != null) {
                        break;
                    }
                }
            }

            // search in super class recursively
            if (result == null && superCls != null) {
                result = findMethod(superCls, methodName, paramTypes);
            }
        }

        if (result != null) {
            result.setAccessible(true);
            synchronized (resolvedMethodCache) {
                resolvedMethodCache.put(cacheKey, result);
            }
        }
        return result;
    }

    @Nullable
    public static <T> T invokeMethod(Method method, Object obj, Object... params) {
        try {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (T) method.invoke(obj, params);
        } catch (Throwable e) {
            LogUtils.errorFormat("ReflectUtils", e.getMessage(), e);
        }
        return null;
    }

    @Nullable
    public static <T> T newInstance(Constructor constructor, Object... initargs) {
        try {
            constructor.setAccessible(true);
            return (T) constructor.newInstance(initargs);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }
}
