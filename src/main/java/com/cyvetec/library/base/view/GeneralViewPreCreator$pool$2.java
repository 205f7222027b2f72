package com.cyvetec.library.base.view;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;

/**
 * Supplies the backing map. Its weak keys let a Context be collected, taking that context's pools
 * with it.
 */
final class GeneralViewPreCreator$pool$2 extends Lambda<WeakHashMap<Context, Map<String, BlockingQueue<View>>>> implements Function0<WeakHashMap<Context, Map<String, BlockingQueue<View>>>> {

    public static final GeneralViewPreCreator$pool$2 INSTANCE = new GeneralViewPreCreator$pool$2();

    GeneralViewPreCreator$pool$2() {
        super(0);
    }

    @Override
    public final WeakHashMap<Context, Map<String, BlockingQueue<View>>> invoke() {
        return new WeakHashMap<>();
    }

}
