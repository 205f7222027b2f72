/*
 * ContentProvider whose call entry point passes the method name and extras to
 * RMIProcessor.callProcessor in the hosting process and returns its bundle. The query, insert,
 * update, delete and getType methods are stubs returning null or 0.
 */
package com.cyvetec.library.base.secondaryproc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.cyvetec.library.base.Global;

/**
 * description: 同进程Binder调用实现
 **/

public class SecondaryProcProvider extends ContentProvider {
    public SecondaryProcProvider() {
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras != null) {
            // The app class loader lets Parcelable values in extras be unmarshalled into app
            // classes.
            extras.setClassLoader(Global.getContext().getClassLoader());
        }

        try {
            return RMIProcessor.callProcessor(method, extras);
        } catch (Throwable throwable) {
            // The stack trace is printed and the error rethrown, so the caller still sees the
            // failure.
            throwable.printStackTrace();
            throw throwable;
        }
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
