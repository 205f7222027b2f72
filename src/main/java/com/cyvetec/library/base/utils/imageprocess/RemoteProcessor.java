/*
 * Client side of the bitmap processing IPC. process parcels the request together with an
 * IPCCallbackImpl, calls processBitmap on this package's image_process content provider, and
 * blocks on a FutureTaskCompat for up to 10 seconds. The callback turns the provider's reply into
 * the final result through processLocally, which checks the saved file path, copies raw pixels
 * from the shared memory descriptor into a new bitmap, or reads compressed bytes, depending on the
 * request's output type. A missing reply or a timeout yields an empty BitmapProcessResult.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.secondaryproc.IPCCallbackImpl;
import com.cyvetec.library.base.utils.FileUtils;
import com.cyvetec.library.base.utils.FutureTaskCompat;
import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.base.utils.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileInputStream;

/**
 * Bitmap 处理的 IPC 请求
 */
@SuppressWarnings("WeakerAccess")
public final class RemoteProcessor implements IProcessor {
    /**
     * Built once when the class loads, from the package name plus .image_process.
     */
    private static final Uri contentUri = Uri.parse("content://" + Global.getPackageName() + ".image_process");

    private static final class Companion {
    }

    @Override
    public BitmapProcessResult process(final BitmapProcessRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", request);

        final long startTime = System.currentTimeMillis();
        final FutureTaskCompat<BitmapProcessResult> future = new FutureTaskCompat<>();
        //创建IPC回调的实现类
        IPCCallbackImpl callback = new IPCCallbackImpl(null) {
            @Override
            protected void onCallback(int code, Bundle resBundle) {
                // A null bundle, the provider's failure reply, completes the future with an empty
                // result instead of leaving the caller to wait out the timeout.
                if (resBundle == null) {
                    future.set(new BitmapProcessResult());
                    return;
                }
                // The class loader is set so the app's BitmapProcessResult can be unparcelled.
                resBundle.setClassLoader(getClass().getClassLoader());
                final BitmapProcessResult result = resBundle.getParcelable("result");
                if (result == null) {
                    future.set(new BitmapProcessResult());
                } else {
                    // The result is fully assembled before the future completes, so the waiting
                    // caller receives finished data.
                    future.set(processLocally(request, result));
                }
            }
        };
        //保存IPC回调的实现类
        bundle.putParcelable("ipc_callback", callback);
        Context context = Global.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "Global.getContext()");
        //发起远程调用
        context.getContentResolver().call(contentUri, "processBitmap", null, bundle);
        //等待结果，超时则为 null
        BitmapProcessResult result = future.getResult(10000L, null);
        // A timeout is replaced by an empty result, so this method never returns null.
        if (result == null) {
            result = new BitmapProcessResult();
        }
        LogUtils.debugWithTag("RemoteProcessor", "call process time: " + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * 根据远程返回的数据在本地组装处理结果
     */
    @SuppressWarnings("unchecked")
    private BitmapProcessResult processLocally(BitmapProcessRequest request, BitmapProcessResult result) {
        // Starts unsuccessful; success is set only once the output is actually in hand.
        BitmapProcessResult res = new BitmapProcessResult();
        try {
            switch (request.getOutputType()) {
                case LOCAL_FILE:
                    // For LOCAL_FILE, success is judged only by a file existing at the requested
                    // path.
                    if (FileUtils.exists(request.getOutputPath())) {
                        res.setPath(request.getOutputPath());
                        res.setSuccess(true);
                    }
                    break;
                case BITMAP:
                    // A negative fd means no usable descriptor came back, which leaves the result
                    // unsuccessful.
                    final int fd = FileUtils.getFdValue(result.getFileDescriptor());
                    if (fd >= 0) {
                        Bitmap.Config config = result.getConfig();
                        if (config == null) {
                            Intrinsics.throwNpe();
                        }
                        // The bitmap is allocated with the remote width, height and config and
                        // then filled from shared memory; if that fails it is recycled but stays
                        // set on the result, so success, not a non-null bitmap, tells whether the
                        // pixels are usable.
                        Bitmap resBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), config);
                        res.setBitmap(resBitmap);
                        if (BitmapProcessorNative.updatePixelsFromFd(res.getBitmap(), fd)) {
                            res.setSuccess(true);
                        } else {
                            Bitmap bitmap = res.getBitmap();
                            if (bitmap == null) {
                                Intrinsics.throwNpe();
                            }
                            bitmap.recycle();
                        }
                    }
                    break;
                case COMPRESSED_BYTES:
                    // The bytes are read fully from the descriptor, and closeQuietly closes the
                    // stream even if the read throws.
                    if (result.getFileDescriptor() != null) {
                        FileInputStream is = null;
                        try {
                            is = new FileInputStream(result.getFileDescriptor());
                            res.setBytes(IOUtils.readAllBytes(is));
                            res.setSuccess(true);
                        } finally {
                            IOUtils.closeQuietly(is);
                        }
                        res.setSuccess(true);
                    }
                    break;
                default:
                    break;
            }
        } finally {
            // The descriptor received from the remote side is closed once its data has been read.
            IOUtils.closeQuietly(result.parcelFileDescriptor);
        }
        return res;
    }
}
