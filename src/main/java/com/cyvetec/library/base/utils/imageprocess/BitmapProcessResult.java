/*
 * Parcelable outcome of one processing run: a success flag plus whichever of bitmap, compressed
 * bytes or file path the request's output type asked for. It also carries the decoded size, sample
 * size, pixel config and an optional file descriptor. LocalProcessor fills it through the setters
 * and sets success last. ProcessTask reads only the success flag to choose how to notify the
 * callback.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.FileDescriptor;

public final class BitmapProcessResult implements Parcelable {

    /**
     * Raw descriptor; on a result read from a parcel it is owned by parcelFileDescriptor below.
     */
    @Nullable
    private FileDescriptor fileDescriptor;

    /**
     * The wrapper read from a parcel. Kept with the result, because a collected wrapper closes the
     * descriptor.
     */
    @Nullable
    ParcelFileDescriptor parcelFileDescriptor;

    public final boolean isSuccess() {
        return this.success;
    }

    @Nullable
    public final String getPath() {
        return this.path;
    }

    @Nullable
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Nullable
    public final byte[] getBytes() {
        return this.bytes;
    }

    @Nullable
    public final Bitmap.Config getConfig() {
        return this.config;
    }

    public final void setConfig(@Nullable Bitmap.Config config) {
        this.config = config;
    }

    /**
     * LocalProcessor calls this only after the requested output has been produced.
     */
    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setPath(@Nullable String path) {
        this.path = path;
    }

    public final void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setBytes(@Nullable byte[] bytes) {
        this.bytes = bytes;
    }

    private boolean success;
    private String path;
    private Bitmap bitmap;
    private byte[] bytes;
    /**
     * Width and height default to -1, meaning not yet known.
     */
    private int height = -1;
    /**
     * Factor the source was actually decoded with, which can exceed the requested one after
     * out-of-memory retries.
     */
    private int sampleSize = 1;
    private int width = -1;
    private Bitmap.Config config;

    @Nullable
    public final FileDescriptor getFileDescriptor() {
        return this.fileDescriptor;
    }

    public final void setFileDescriptor(@Nullable FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public int describeContents() {
        return 0;
    }

    public final void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public static final class CREATOR implements Creator<BitmapProcessResult> {
        @Override
        public BitmapProcessResult createFromParcel(@NonNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new BitmapProcessResult(parcel);
        }

        @Override
        public BitmapProcessResult[] newArray(int size) {
            return new BitmapProcessResult[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker me) {
            this();
        }
    }

    /**
     * The Parcelable framework looks up this field by the name CREATOR.
     */
    public static final BitmapProcessResult.CREATOR CREATOR = new BitmapProcessResult.CREATOR(null);

    /**
     * Only width, height, sample size, path, config and the file descriptor, if any, are parceled.
     * The success flag, bitmap and bytes are not written, so a result rebuilt from a parcel reports
     * failure and carries no pixels.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.sampleSize);
        parcel.writeString(this.path);
        Bitmap.Config config = this.config;
        // Config is written by enum name, or as null when unset; the reader calls valueOf only on
        // a non-null name.
        parcel.writeString(config != null ? config.name() : null);
        FileDescriptor descriptor = this.fileDescriptor;
        // A flag tells the reader whether a descriptor follows.
        parcel.writeInt(descriptor != null ? 1 : 0);
        if (descriptor != null) {
            parcel.writeFileDescriptor(descriptor);
        }

    }

    /**
     * Reads in write order: width, height, sample size, path, config name, then the descriptor
     * flag and descriptor.
     */
    public BitmapProcessResult(@NonNull Parcel parcel) {
        super();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.width = -1;
        this.height = -1;
        this.sampleSize = 1;
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.sampleSize = parcel.readInt();
        this.path = parcel.readString();
        String configName = parcel.readString();
        if (configName != null) {
            this.config = Bitmap.Config.valueOf(configName);
        }

        // The descriptor is read only when the flag is nonzero, keeping the read position aligned
        // with what was written.
        ParcelFileDescriptor descriptor = parcel.readInt() != 0 ? parcel.readFileDescriptor() : null;
        // Keeps the raw FileDescriptor and its ParcelFileDescriptor, or null when none was written.
        this.parcelFileDescriptor = descriptor;
        this.fileDescriptor = descriptor != null ? descriptor.getFileDescriptor() : null;
    }

    public BitmapProcessResult() {
        this.width = -1;
        this.height = -1;
        this.sampleSize = 1;
    }
}
