/*
 * Exposes a native buffer, identified by a long handle, as a Java InputStream whose reads and
 * availability queries are all forwarded to the kkutils library with that handle. The constructor
 * calls acquireRef on the handle before any read can happen. close passes the same handle to
 * nativeClose at most once, because the closed flag turns repeat calls, including the one from
 * finalize, into no-ops.
 */
package com.cyvetec.library.base.utils.imageprocess;

import java.io.Closeable;
import java.io.InputStream;

public class NativeByteArrayInputStream extends InputStream implements Closeable {
    static {
        System.loadLibrary("kkutils");
    }

    private long nativeHandle;
    private boolean closed;

    public NativeByteArrayInputStream(long handle) {
        nativeHandle = handle;

        acquireRef(nativeHandle);
    }

    @Override
    public int available() {
        return nativeAvailable(nativeHandle);
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        nativeClose(nativeHandle);
    }

    public void finalize() {
        close();
    }

    @Override
    public int read() {
        return nativeRead(nativeHandle);
    }

    public int read(byte[] b) {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int len) {
        return nativeRead(nativeHandle, b, off, len);
    }

    private native void acquireRef(long pointer);

    private native int nativeAvailable(long pointer);

    private native int nativeRead(long pointer);

    private native int nativeRead(long pointer, byte[] b, int offset, int length);

    private native void nativeClose(long pointer);
}
