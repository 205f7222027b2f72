/*
 * Collects written bytes into a native buffer from the kkutils library and counts them on the Java
 * side. Instances come only from the factories, which create the buffer with the requested initial
 * capacity and a maximum of Integer.MAX_VALUE. toInputStream hands the same handle to a
 * NativeByteArrayInputStream so the written data can be read back. close and finalize release the
 * handle at most once, guarded by the closed flag.
 */
package com.cyvetec.library.base.utils.imageprocess;

import java.io.IOException;
import java.io.OutputStream;

public class NativeByteArrayOutputStream extends OutputStream {
    static {
        System.loadLibrary("kkutils");
    }

    private long nativeHandle;
    private boolean closed;
    /**
     * Bytes written so far; it grows only after the native write reports success, and it is the
     * value compressWithinLimit compares against maxBytes.
     */
    private int size;

    private NativeByteArrayOutputStream() {
    }

    public static NativeByteArrayOutputStream create() {
        // Default initial capacity of 4096 bytes.
        int capacity = 0x1000;

        return NativeByteArrayOutputStream.createWithCapacity(capacity);
    }

    public static NativeByteArrayOutputStream createWithCapacity(int capacity) {
        NativeByteArrayOutputStream s = new NativeByteArrayOutputStream();
        s.nativeHandle = s.nativeCreate(capacity, Integer.MAX_VALUE);

        // -1 is the value the native create returns on failure, turned here into an
        // OutOfMemoryError.
        if (s.nativeHandle == -1L) {
            throw new OutOfMemoryError("No enough space to create NativeByteArrayOutputStream, need space 4096");
        }

        return s;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        nativeClose(nativeHandle);
    }

    public int getSize() {
        return size;
    }

    public NativeByteArrayInputStream toInputStream() {
        return new NativeByteArrayInputStream(nativeHandle);
    }

    public void finalize() {
        close();
    }

    public void write(int b) throws IOException {
        // A false result from the single-byte native write is reported as an IOException, and size
        // stays unchanged.
        if (!nativeWrite(nativeHandle, b)) {
            throw new IOException("No enough space to write value: " + b);
        }
        size++;
    }

    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    public void write(byte[] b, int off, int len) throws IOException {
        int writeLen = nativeWrite(nativeHandle, b, off, len);

        // A native write that stores fewer than len bytes counts as failure, and size is not
        // increased in that case.
        if (writeLen < len) {
            throw new IOException("No enough space to write " + len + " bytes, write length: " + writeLen);
        }
        size += writeLen;
    }

    private native long nativeCreate(int initSize, int maxSize);

    private native int nativeWrite(long pointer, byte[] b, int off, int len);

    private native boolean nativeWrite(long pointer, int oneByte);

    private native void nativeClose(long pointer);
}
