/*
 * Lazy initializer for the config JSON. invoke() reads config text from the app's assets through
 * ConfigReader and parses it, returning an empty JSONObject when the text is null or empty. The
 * single INSTANCE is handed to LazyKt.lazy.
 */
package com.cyvetec.library.base;

import android.content.res.Resources;

import com.cyvetec.library.base.gloalconfig.ConfigReader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigJsonInitializer extends Lambda<JSONObject> implements Function0<JSONObject> {
    public static final ConfigJsonInitializer INSTANCE = new ConfigJsonInitializer();

    ConfigJsonInitializer() {
        // Zero is the function's arity, since invoke() takes no arguments.
        super(0);
    }

    @Override
    public final JSONObject invoke() {
        try {
            String loadConfigs = ConfigReader.loadConfigs(Global.getResources().getAssets());
            return (loadConfigs == null || loadConfigs.length() == 0) ? new JSONObject() : new JSONObject(loadConfigs);
        } catch (JSONException e) {
            // Malformed JSON surfaces as the original JSONException, which invoke() cannot
            // declare.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
