package com.cyvetec.library.base.view;

import android.content.Context;
import android.view.View;

import d.o.c.a_2;
import d.o.d.h;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;

/**
 * Supplies the backing map. Its weak keys let a Context be collected, taking that context's pools
 * with it.
 */
final class GeneralViewPreCreator$pool$2 extends h implements a_2<WeakHashMap<Context, Map<String, BlockingQueue<View>>>> {

    public static final GeneralViewPreCreator$pool$2 INSTANCE = new GeneralViewPreCreator$pool$2();

    GeneralViewPreCreator$pool$2() {
        super(0);
    }

    @Override
    public final WeakHashMap<Context, Map<String, BlockingQueue<View>>> g() {
        return new WeakHashMap<>();
    }

}
