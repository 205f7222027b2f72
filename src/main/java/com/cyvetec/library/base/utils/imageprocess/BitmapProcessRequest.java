/*
 * Mutable, parcelable description of one bitmap job. The source is either an in-memory bitmap or
 * an input path, with an optional crop rect and sample size, a target size, an output kind, and
 * compression quality, format and size limit. The parcel and copy constructors reset every default
 * first and then copy field by field. Setting an output path also switches the output type, so
 * those constructors restore the type after copying the path.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapProcessRequest implements Parcelable {

    /**
     * In-memory source, used in preference to inputPath by LocalProcessor; it is neither parceled
     * nor copied by the copy constructor, so rebuilt requests carry no bitmap.
     */
    @Nullable
    private Bitmap bitmap;

    /**
     * 输入图片的路径
     */
    private String inputPath;

    /**
     * 输出图片路径
     */
    private String outputPath;

    /**
     * 裁剪矩形
     */
    private Rect cropRect;

    /**
     * Decoder subsampling factor passed to BitmapFactory; 1 decodes at full size, 2 at half width
     * and height.
     */
    private int sampleSize = 1;

    /**
     * -1 leaves the target unset; LocalProcessor clamps it to 0, and a zero target adds no crop or
     * scale step.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;

    /**
     * Selects which result field LocalProcessor fills: the bitmap, compressed bytes, or a file at
     * outputPath.
     */
    private OutputType outputType = OutputType.BITMAP;

    /**
     * 压缩时，保证压缩出的图片不超过 maxBytes
     */
    private int maxBytes = Integer.MAX_VALUE;

    /**
     * JPEG 或 WEBP 格式的压缩质量
     */
    private int quality = 100;

    /**
     * Format used by both compression loops in LocalProcessor; quality only matters for lossy
     * formats.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getSampleSize() {
        return this.sampleSize;
    }

    public final int getTargetWidth() {
        return this.targetWidth;
    }

    public final int getTargetHeight() {
        return this.targetHeight;
    }


    public final int getMaxBytes() {
        return this.maxBytes;
    }


    public final int getQuality() {
        return this.quality;
    }

    @Nullable
    public final Rect getCropRect() {
        return this.cropRect;
    }

    @Nullable
    public final OutputType getOutputType() {
        return this.outputType;
    }

    @Nullable
    public final Bitmap.CompressFormat getCompressFormat() {
        return this.compressFormat;
    }

    @Nullable
    public final String getInputPath() {
        return this.inputPath;
    }

    @Nullable
    public final String getOutputPath() {
        return this.outputPath;
    }

    /**
     * Any call, even with null, switches output to LOCAL_FILE, so call setOutputType afterwards to
     * choose another output.
     */
    public final void setOutputPath(@Nullable String value) {
        this.outputPath = value;
        this.outputType = OutputType.LOCAL_FILE;
    }

    public final void setOutputType(@Nullable OutputType outputType) {
        this.outputType = outputType;
    }

    /**
     * Stores a copy, so later edits to the caller's Rect do not reach the request; LocalProcessor
     * does later divide this copy in place.
     */
    public final void setCropRect(@Nullable Rect value) {
        this.cropRect = new Rect(value);
    }

    /**
     * When true, the first transformer is told to recycle the source bitmap instead of keeping it.
     */
    private boolean recycleInput;
    /**
     * Lets the decoder retry a JPEG as RGB_565 after an out-of-memory error before raising the
     * sample size.
     */
    private boolean allowRgb565;

    public final boolean isRecycleInput() {
        return this.recycleInput;
    }

    public final boolean isAllowRgb565() {
        return this.allowRgb565;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework locates the creator through this static field named CREATOR.
     */
    public static final BitmapProcessRequest.CREATOR CREATOR = new BitmapProcessRequest.CREATOR(null);

    public static final class CREATOR implements Creator<BitmapProcessRequest> {

        @Override
        @NonNull
        public BitmapProcessRequest createFromParcel(@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new BitmapProcessRequest(parcel);
        }

        @Override
        public BitmapProcessRequest[] newArray(int size) {
            return new BitmapProcessRequest[size];
        }

        private CREATOR() {
        }

        /**
         * The marker argument is ignored; this only delegates so the static field can be built
         * with null.
         */
        public CREATOR(DefaultConstructorMarker me) {
            this();
        }
    }

    public enum OutputType {
        BITMAP,
        COMPRESSED_BYTES,
        LOCAL_FILE,
    }

    /**
     * Values are written positionally, so this order must match the parcel constructor exactly.
     * outputType must be non-null because its name is written.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.inputPath);
        parcel.writeString(this.outputPath);
        parcel.writeInt(this.sampleSize);
        parcel.writeParcelable(this.cropRect, flags);
        parcel.writeInt(this.targetWidth);
        parcel.writeInt(this.targetHeight);
        parcel.writeString(this.outputType.name());
        parcel.writeInt(this.maxBytes);
        parcel.writeInt(this.quality);
        parcel.writeByte((byte) (this.recycleInput ? 1 : 0));
        parcel.writeByte((byte) (this.allowRgb565 ? 1 : 0));
        Bitmap.CompressFormat format = this.compressFormat;
        // A null format goes out as a null string, which the reader skips, leaving the JPEG
        // default.
        parcel.writeString(format != null ? format.toString() : null);
    }

    public BitmapProcessRequest(@NonNull Parcel parcel) {
        super();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.outputType = OutputType.BITMAP;
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.sampleSize = 1;
        this.targetWidth = -1;
        this.targetHeight = -1;
        this.maxBytes = Integer.MAX_VALUE;
        this.quality = 100;
        this.inputPath = parcel.readString();
        // setOutputPath also forces LOCAL_FILE here; the type read a few lines below overwrites
        // it, so the parceled type wins.
        this.setOutputPath(parcel.readString());
        this.sampleSize = parcel.readInt();
        this.setCropRect(parcel.readParcelable(Rect.class.getClassLoader()));
        this.targetWidth = parcel.readInt();
        this.targetHeight = parcel.readInt();
        String value = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(value, "parcel.readString()");
        this.outputType = OutputType.valueOf(value);
        this.maxBytes = parcel.readInt();
        this.quality = parcel.readInt();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        this.recycleInput = parcel.readByte() == 1;
        this.allowRgb565 = parcel.readByte() == 1;
        value = parcel.readString();
        // A null or empty name keeps the JPEG default set above.
        if (value != null && value.length() > 0) {
            this.compressFormat = Bitmap.CompressFormat.valueOf(value);
        }
    }

    /**
     * Copies every field except the source bitmap; the crop rect is copied again through
     * setCropRect, so the two requests never share a Rect.
     */
    public BitmapProcessRequest(@NonNull BitmapProcessRequest request) {
        super();
        Intrinsics.checkNotNullParameter(request, "request");
        this.outputType = OutputType.BITMAP;
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.sampleSize = 1;
        this.targetWidth = -1;
        this.targetHeight = -1;
        this.maxBytes = Integer.MAX_VALUE;
        this.quality = 100;
        this.inputPath = request.inputPath;
        this.setOutputPath(request.outputPath);
        this.sampleSize = request.sampleSize;
        this.setCropRect(request.cropRect);
        this.targetWidth = request.targetWidth;
        this.targetHeight = request.targetHeight;
        // Assigned after setOutputPath so the original's output type replaces the LOCAL_FILE set
        // there.
        this.outputType = request.outputType;
        this.maxBytes = request.maxBytes;
        this.quality = request.quality;
        this.recycleInput = request.recycleInput;
        this.allowRgb565 = request.allowRgb565;
        this.compressFormat = request.compressFormat;
    }

    public BitmapProcessRequest() {
        this.outputType = OutputType.BITMAP;
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.sampleSize = 1;
        this.targetWidth = -1;
        this.targetHeight = -1;
        this.maxBytes = Integer.MAX_VALUE;
        this.quality = 100;
    }

    /**
     * Receives failures on the thread that ran the task; the UiCallback subtype makes ProcessTask
     * deliver on the main thread instead.
     */
    @WorkerThread
    public interface Callback {

        void onFailure(Throwable t);
    }

    @UiThread
    public interface UiCallback extends BitmapProcessRequest.Callback {
    }
}
