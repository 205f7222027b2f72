/*
 * One shared Gson converts objects to and from JSON. Fields marked @Expose(serialize = false) are
 * left out only when writing. Gson registers this strategy for serialization only, so parsing
 * still fills those fields.
 */
package com.cyvetec.library.base.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public final class GsonUtil {
    private static final Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new SerializationExclusion())
            .create();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for null or empty text and for text that is not such an object.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Malformed text, or JSON that does not fit type, throws here. The warning logs only
            // the exception's text.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.warn("GsonUtil", e.toString());
            return null;
        }
    }

    /**
     * Leaves out of the JSON the fields marked @Expose(serialize = false).
     */
    public static final class SerializationExclusion implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            Expose expose = field.getAnnotation(Expose.class);
            // A field without @Expose, or with serialize left true, is written.
            return expose != null && !expose.serialize();
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
