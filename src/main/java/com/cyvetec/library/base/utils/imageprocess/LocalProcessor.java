/*
 * Runs a request on the current thread. It decodes the source, subsampled or limited to a region
 * when possible and retrying on out-of-memory. It then applies a rotation and then a crop or
 * scale, and delivers a bitmap, compressed bytes or a file according to the output type. The
 * BitmapInfo given at construction supplies the source size and degree. Any step yielding null
 * leaves the result unsuccessful, because success is set only after the output exists.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cyvetec.library.base.utils.BitmapUtils;
import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.base.utils.LogUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LocalProcessor implements IProcessor {
    private final BitmapInfo bitmapInfo;
    private static final String TAG = "LocalProcessor";

    @WorkerThread
    @NonNull
    @Override
    public BitmapProcessResult process(@NonNull BitmapProcessRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");

        BitmapProcessResult result = new BitmapProcessResult();
        // The crop rect is passed through computeRotatedRect with the source size and degree
        // before decoding.
        Pair<Bitmap, Integer> bitmapPair = loadSource(request, getScaledCropRect(request));
        if (bitmapPair == null) {
            return result;
        } else {
            Bitmap bitmap = bitmapPair.getFirst();
            int sampleSize = bitmapPair.getSecond();
            if (bitmap == null) {
                return result;
            }

            result.setSampleSize(sampleSize);
            result.setConfig(bitmap.getConfig());

            // The decoded bitmap is smaller after subsampling, so the request's crop rect is
            // divided in place; (100,200,500,600) at sample size 2 becomes (50,100,250,300). This
            // mutates the caller's request.
            if (sampleSize > 1) {
                Rect rect = request.getCropRect();
                if (rect != null) {
                    rect.set(rect.left / sampleSize, rect.top / sampleSize, rect.right / sampleSize, rect.bottom / sampleSize);
                }
            }

            // Built after that division, so crop and scale use decoded-pixel coordinates.
            List<BitmapTransformer> transformers = buildTransformers(request);
            Bitmap bmp = applyTransformers(request, bitmap, transformers);
            if (bmp == null) {
                return result;
            }

            BitmapProcessRequest.OutputType originalOutputType = request.getOutputType();

            switch (originalOutputType) {
                case BITMAP:
                    result.setBitmap(bmp);
                    break;
                case COMPRESSED_BYTES:
                    result.setBytes(compressToBytes(bmp, request));
                    if (result.getBytes() == null) {
                        // A failed compression returns before success is set.
                        return result;
                    }
                    break;
                case LOCAL_FILE:
                    result.setPath(compressToFile(bmp, request));
                    if (result.getPath() == null) {
                        return result;
                    }
                    break;
                default:
                    return result;
            }

            result.setSuccess(true);
            return result;
        }
    }

    private final Rect getScaledCropRect(BitmapProcessRequest request) {
        Rect rect = request.getCropRect();
        return rect == null ? null : BitmapUtils.INSTANCE.computeRotatedRect(rect.left, rect.top, rect.right, rect.bottom, bitmapInfo.getWidth(), bitmapInfo.getHeight(), bitmapInfo.getDegree());
    }

    /**
     * Rotation is added first when the degree is nonzero, then at most one crop or scale step.
     * Crop (0,0,200,100) with a 200x100 target gives a crop transformer; crop (50,50,250,150) with
     * a 100x50 target gives a scale.
     */
    private final List<BitmapTransformer> buildTransformers(BitmapProcessRequest request) {
        ArrayList<BitmapTransformer> result = new ArrayList<>();
        if (bitmapInfo.getDegree() != 0) {
            result.add(BitmapTransformFactory.INSTANCE.createRotateTransformer(request, bitmapInfo));
        }

        if (request.getCropRect() != null) {
            Rect cropRect = request.getCropRect();
            // Clamps the -1 default to 0, which makes the target rect empty.
            int maxWidth = Math.max(request.getTargetWidth(), 0);
            int maxHeight = Math.max(0, request.getTargetHeight());
            Rect targetRect = new Rect(0, 0, maxWidth, maxHeight);
            BitmapTransformer transformer;
            if (Intrinsics.areEqual(cropRect, targetRect)) {
                transformer = BitmapTransformFactory.INSTANCE.createCropTransformer(request, bitmapInfo);
                if (transformer == null) {
                    return result;
                }
            } else {
                if (targetRect.width() <= 0 || targetRect.height() <= 0) {
                    return result;
                }
                transformer = new ScaleTransformer(cropRect, targetRect);
            }

            result.add(transformer);
        }

        return result;
    }

    /**
     * Compresses repeatedly, lowering quality by 2 per pass until the output fits maxBytes.
     * Starting at 100 and fitting on the third pass ends at 96. Below quality 0, Bitmap.compress
     * throws IllegalArgumentException, which is caught here and turned into null.
     */
    private final byte[] compressToBytes(Bitmap bmp, BitmapProcessRequest request) {
        int quality = request.getQuality();
        Bitmap.CompressFormat format = request.getCompressFormat();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] bytes;
            while (true) {
                // Discards the previous oversized attempt so only the final pass is kept.
                stream.reset();
                bmp.compress(format, quality, stream);
                if (stream.size() <= request.getMaxBytes()) {
                    bytes = stream.toByteArray();
                    break;
                }

                quality -= 2;
            }

            return bytes;
        } catch (Throwable error) {
            LogUtils.errorWithThrowable(TAG, error, error.getMessage());
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException closeError) {
                // The declared IOException is rethrown unchecked rather than wrapped.
                throw sneakyThrow(closeError);
            }
        }
    }

    /**
     * Writes to outputPath plus "_temp" and retries with quality lowered by 2 until the file
     * length fits maxBytes. It then renames the temp file to outputPath and returns that path, or
     * null if any step throws.
     */
    private final String compressToFile(Bitmap bitmap, BitmapProcessRequest request) {
        int quality = request.getQuality();
        Bitmap.CompressFormat format = request.getCompressFormat();

        FileOutputStream fos = null;

        try {
            File tempFile;
            while (true) {
                tempFile = new File(request.getOutputPath() + "_temp");
                fos = new FileOutputStream(tempFile);
                bitmap.compress(format, quality, fos);
                // Closed before measuring, so the length includes all written data.
                IOUtils.closeQuietly(fos);
                if (tempFile.length() <= request.getMaxBytes()) {
                    break;
                }

                quality -= 2;
            }

            tempFile.renameTo(new File(request.getOutputPath()));
            return request.getOutputPath();
        } catch (Throwable error) {
            LogUtils.errorWithThrowable(TAG, error, error.getMessage());
            return null;
        } finally {
            // Closes a stream left open when an exception struck before the in-loop close.
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Returns the decoded bitmap with the sample size finally used. The region decoder runs only
     * when a rect is given and its size differs from the full image. A JPEG allowed RGB_565 tries
     * 1 as ARGB_8888, 1 as RGB_565, then 2, 4, 8; other formats try 1, 2, 3, 4.
     */
    private final Pair<Bitmap, Integer> decodeBitmap(String path, Rect rect, int sampleSize, BitmapInfo info, boolean tryRgb565) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            while (true) {
                options.inSampleSize = sampleSize;

                while (true) {
                    try {
                        if (rect != null && (rect.width() != info.getWidth() || rect.height() != info.getHeight())) {
                            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
                            try {
                                return new Pair<>(decoder.decodeRegion(rect, options), options.inSampleSize);
                            } finally {
                                // Released after every region attempt, whether it succeeded or ran
                                // out of memory.
                                decoder.recycle();
                            }
                        }

                        return new Pair<>(BitmapFactory.decodeFile(path, options), options.inSampleSize);
                    } catch (OutOfMemoryError error) {
                        // On OOM: JPEGs first retry as RGB_565 if allowed, then double the sample size; others grow it by one
                        if (info.isJpeg()) {
                            if (options.inPreferredConfig == Bitmap.Config.ARGB_8888 && tryRgb565) {
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                continue;
                            }
                            sampleSize = options.inSampleSize * 2;
                            break;
                        }
                        sampleSize = options.inSampleSize + 1;
                        break;
                    }
                }
            }
        } catch (IOException error) {
            // IOException from opening the file escapes unchecked out of process.
            throw sneakyThrow(error);
        }
    }

    /**
     * An in-memory bitmap wins with sample size 1; otherwise the path is decoded, and with neither
     * the result is null.
     */
    private final Pair<Bitmap, Integer> loadSource(BitmapProcessRequest request, Rect scaledCropRect) {
        Pair<Bitmap, Integer> source;
        if (request.getBitmap() != null) {
            source = new Pair<>(request.getBitmap(), 1);
        } else if (request.getInputPath() != null) {
            source = this.decodeBitmap(request.getInputPath(), scaledCropRect, request.getSampleSize(), this.bitmapInfo, request.isAllowRgb565());
        } else {
            source = null;
        }

        return source;
    }

    private final Bitmap applyTransformers(BitmapProcessRequest request, Bitmap bitmap, List<? extends BitmapTransformer> transformers) {
        Bitmap bmp = bitmap;
        // Every transformer keeps its input when given true and recycles it when given false. The
        // first one keeps the caller's bitmap unless recycleInput is set; the loop update passes
        // false to every later transformer, so each intermediate bitmap is recycled.
        boolean keepInput = !request.isRecycleInput();

        BitmapTransformer transformer;
        for (Iterator<? extends BitmapTransformer> iterator = transformers.iterator(); iterator.hasNext(); keepInput = false) {
            transformer = iterator.next();
            // A null from any transformer stops the chain and is returned.
            if (bmp == null) {
                break;
            }

            bmp = transformer.transform(bmp, keepInput);
        }

        return bmp;
    }

    public LocalProcessor(BitmapInfo bitmapInfo) {
        this.bitmapInfo = bitmapInfo;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    private static final class Companion {
    }
}
