/*
 * Serves bitmap processing requests sent through ContentResolver.call from another process; call
 * handles only the processBitmap method. processRequest unpacks the request and the IPC callback
 * from the extras and runs the work through LocalProcessor, using a copy of the request forced to
 * BITMAP output. It then turns the resulting bitmap into the output type the caller asked for: a
 * saved file, or a MemoryFile holding raw pixels or compressed bytes. Early failures dispatch a
 * null bundle; once a bitmap exists, the finally block dispatches a BitmapProcessResult carrying
 * its size, config and an optional file descriptor. query, insert, update, delete and getType only
 * check the uri and return null or 0.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.MemoryFile;
import android.os.Parcelable;

import com.cyvetec.library.base.secondaryproc.IPCCallbackImpl;
import com.cyvetec.library.base.utils.ImageUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用于处理图片相关操作的IPC接口
 */
@SuppressWarnings("WeakerAccess")
public final class RemoteBitmapProcessProvider extends ContentProvider {
    private void processRequest(Bundle extras) {
        // Read from the same extras the caller filled; it must be present, since every exit path
        // below dispatches on it.
        final IPCCallbackImpl callback = IPCCallbackImpl.fromBundle(extras);

        Parcelable parcel = extras.getParcelable("request");
        // A missing parcel, or one of another type, becomes null and is answered with a null
        // bundle.
        final BitmapProcessRequest request = parcel instanceof BitmapProcessRequest ? (BitmapProcessRequest) parcel : null;

        if (request == null) {
            callback.dispatch(0, null);
            return;
        }

        // The copy is forced to BITMAP so LocalProcessor yields an in-memory bitmap; the original
        // request still decides the final output form in the switch below.
        BitmapProcessRequest localRequest = new BitmapProcessRequest(request);
        localRequest.setOutputType(BitmapProcessRequest.OutputType.BITMAP);

        final BitmapInfo info = ImageUtils.getBitmapInfo(request.getInputPath());

        if (info == null) {
            callback.dispatch(0, null);
            return;
        }

        LocalProcessor processor = new LocalProcessor(info);
        final Bitmap resultBitmap = processor
                // 使用输出类型为 BITMAP 的请求副本
                .process(localRequest)
                .getBitmap();

        if (resultBitmap == null) {
            callback.dispatch(0, null);
            return;
        }

        final BitmapProcessResult result = new BitmapProcessResult();

        // Width, height and config let the caller allocate a matching bitmap before copying the
        // raw pixels back.
        result.setConfig(resultBitmap.getConfig());
        result.setWidth(resultBitmap.getWidth());
        result.setHeight(resultBitmap.getHeight());

        MemoryFile file = null;

        try {
            switch (request.getOutputType()) {
                // 保存到本地文件
                case LOCAL_FILE: {
                    String outputPath = request.getOutputPath();
                    if (outputPath == null) {
                        // An output path is required for LOCAL_FILE; a null path throws a
                        // NullPointerException, which still passes through the finally block, so
                        // the caller gets a reply.
                        Intrinsics.throwNpe();
                    }
                    // info.isJpeg() is passed as the prefer flag, so a JPEG source is always saved
                    // as JPEG whatever compressFormat says.
                    RemoteProcessorKt.saveToFile(outputPath, resultBitmap,
                            info.isJpeg(), request.getCompressFormat(), request.getQuality(),
                            request.getMaxBytes());
                    break;
                }
                // 返回的位图数据使用匿名共享内存返回
                case BITMAP:
                    file = RemoteProcessorKt.toMemoryFile(resultBitmap);
                    break;
                // 压缩数据保存在内存文件中
                case COMPRESSED_BYTES:
                    file = RemoteProcessorKt.compressToMemoryFile(resultBitmap, request.getQuality(),
                            request.getMaxBytes(), request.getCompressFormat());
                    break;
                default:
                    break;
            }
        } finally {
            // The bitmap is recycled before dispatch, so its data must already be saved or copied
            // into the MemoryFile; for LOCAL_FILE, or when the switch throws, file stays null and
            // the result carries no descriptor.
            resultBitmap.recycle();

            final Bundle resultBundle = new Bundle();

            if (file != null) {
                result.setFileDescriptor(RemoteProcessorKt.getFileDescriptor(file));
            }

            resultBundle.putParcelable("result", result);
            // The reply is sent while the MemoryFile is still open, so its descriptor is still
            // valid when the result is parcelled; only after that is the file closed.
            callback.dispatch(0, resultBundle);

            if (file != null) {
                file.close();
            }
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Intrinsics.checkNotNullParameter(method, "method");
        if (extras == null) {
            return null;
        }

        // The class loader must be set before reading parcelables from extras, otherwise the app's
        // request and callback classes cannot be unparcelled.
        extras.setClassLoader(RemoteBitmapProcessProvider.class.getClassLoader());

        switch (method) {
            case "processBitmap":
                processRequest(extras);
                break;
            default:
                break;
        }

        // Results go back only through the IPC callback; the call itself always returns null.
        return null;
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }
    @Override public String getType(Uri uri) { Intrinsics.checkNotNullParameter(uri, "uri"); return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { Intrinsics.checkNotNullParameter(uri, "uri"); return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { Intrinsics.checkNotNullParameter(uri, "uri"); return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }
}
