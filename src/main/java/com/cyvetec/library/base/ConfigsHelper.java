/*
 * Holds the config JSONObject lazily. configJsonLazy runs ConfigJsonInitializer once, on first
 * access. The static block builds a Kotlin property reference named configJson, registers it
 * through Reflection and stores it in delegatedProperties.
 */
package com.cyvetec.library.base;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ConfigsHelper {
    /**
     * Private constructor, so only the static members are used.
     */
    private ConfigsHelper() {
    }

    static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl configJsonProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ConfigsHelper.class), "configJson", "getConfigJson()Lorg/json/JSONObject;");
        Reflection.property1(configJsonProperty);
        delegatedProperties = new KProperty[]{configJsonProperty};
    }

    private static final Lazy configJsonLazy = LazyKt.lazy(ConfigJsonInitializer.INSTANCE);


}
