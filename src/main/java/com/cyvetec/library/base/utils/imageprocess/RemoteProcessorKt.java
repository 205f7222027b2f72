/*
 * Helpers that move a processed bitmap into forms the provider can hand across processes: a file
 * on disk, or a MemoryFile holding either raw pixels or compressed bytes. Pixel and compressed
 * data are first staged in kkutils native buffers and then copied into a MemoryFile sized to the
 * buffer's available byte count. The MemoryFile's descriptor is obtained by reflection. Saving to
 * disk and compressing both retry at lower quality until the output fits within maxBytes.
 */
package com.cyvetec.library.base.utils.imageprocess;

import android.graphics.Bitmap;
import android.os.MemoryFile;

import com.cyvetec.library.base.utils.FileUtils;
import com.cyvetec.library.base.utils.ImageUtils;
import com.cyvetec.library.base.utils.ReflectUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Bitmap内存文件操作的方法
 * MemoryFile 这里是一种共享内存的机制，通过文件描述符的方式在进程之间共享数据
 */
@SuppressWarnings("WeakerAccess")
public final class RemoteProcessorKt {

    /**
     * 压缩和转换成MemoryFile操作
     */
    public static MemoryFile compressToMemoryFile(Bitmap bitmap, int quality, int maxBytes, Bitmap.CompressFormat format) {
        return compressWithinLimit(bitmap, quality, maxBytes, format);
    }

    /**
     * 获取共享内存的FD数据
     */
    public static FileDescriptor getFileDescriptor(MemoryFile memoryFile) {
        return reflectFileDescriptor(memoryFile);
    }

    /**
     * 保存压缩文件到本地
     */
    public static void saveToFile(String path, Bitmap bitmap, boolean preserveFormat, Bitmap.CompressFormat format, int quality, int maxBytes) {
        saveCompressedToFile(path, bitmap, preserveFormat, format, quality, maxBytes);
    }

    /**
     * 保存位图到内存文件中
     */
    public static MemoryFile toMemoryFile(Bitmap bitmap) {
        return toMemoryFileRaw(bitmap);
    }

    /**
     * 压缩 bitmap 到 maxBytes 以内并转成 MemoryFile
     */
    private static MemoryFile compressWithinLimit(Bitmap bitmap, int quality, int maxBytes, Bitmap.CompressFormat format) {
        NativeByteArrayOutputStream outputStream = null;
        NativeByteArrayInputStream inputStream = null;
        MemoryFile memoryFile = null;

        try {
            // 每次降低质量重新压缩，直到大小不超过 maxBytes
            // Quality stops at 0, where the last result is kept even if it is larger.
            do {
                // Each retry discards the previous buffer and compresses again from scratch.
                if (outputStream != null) {
                    outputStream.close();
                }

                outputStream = NativeByteArrayOutputStream.create();
                bitmap.compress(format, quality, outputStream);

                // Quality drops by 2 per pass. For example, starting at 90 with maxBytes 50000,
                // outputs of 70000 bytes at 90 and 48000 bytes at 88 end the loop after the second
                // pass, with quality at 86.
                quality -= 2;
            } while (outputStream.getSize() > maxBytes && quality >= 0);

            // 将压缩结果写入内存文件
            inputStream = outputStream.toInputStream();
            // The input stream is built on the same native handle as the output stream, and both
            // are closed in finally after copying.
            memoryFile = copyToMemoryFile(inputStream);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return memoryFile;
    }

    /**
     * 通过反射获取内存文件描述符
     */
    private static FileDescriptor reflectFileDescriptor(MemoryFile memoryFile) {
        return ReflectUtils.invokeMethod(
                ReflectUtils.findDeclaredMethod(memoryFile.getClass(), "getFileDescriptor"), memoryFile);
    }

    /**
     * 逐步降低质量压缩图片并保存到文件
     *
     * @param prefer 为 true 时总是保存为 JPEG
     */
    private static void saveCompressedToFile(String savePath, Bitmap bitmap, boolean prefer, Bitmap.CompressFormat format, int quality, int maxBytes) {
        // A null or empty path returns without writing anything.
        if (savePath == null || savePath.length() == 0)
            return;

        // Writes go to a _temp sibling, so the final path appears only through the rename at the
        // end.
        File saveFile = new File(savePath + "_temp");

        // Quality drops by 5 while it is above 5; starting at 80 tries 80, 75 and so on down to 10
        // at most. Each pass overwrites the temp file and the loop stops once the file is within
        // maxBytes; otherwise the last try is kept.
        for (; quality > 5; quality -= 5) {
            // JPEG wins whenever prefer is set; without it, formats other than these three write
            // nothing.
            if (prefer || format == Bitmap.CompressFormat.JPEG) {
                ImageUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.JPEG, quality);
            } else if (format == Bitmap.CompressFormat.PNG) {
                ImageUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.PNG, quality);
            } else if (format == Bitmap.CompressFormat.WEBP) {
                ImageUtils.saveBitmap(saveFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.WEBP, quality);
            }

            if (FileUtils.getFileSize(saveFile.getAbsolutePath()) <= maxBytes)
                break;
        }

        saveFile.renameTo(new File(savePath));
    }

    /**
     * 将位图像素数据写入 MemoryFile
     */
    private static MemoryFile toMemoryFileRaw(Bitmap bitmap) {
        NativeByteArrayInputStream stream = null;
        MemoryFile memoryFile = null;

        try {
            // The pixels come as a native stream, which is closed in finally once copied, even if
            // copying throws.
            stream = BitmapProcessorNative.getPixelStream(bitmap);
            memoryFile = copyToMemoryFile(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return memoryFile;
    }

    /**
     * 将流内容复制到 MemoryFile
     */
    private static MemoryFile copyToMemoryFile(NativeByteArrayInputStream stream) {
        try {
            // The size comes from available() before any read, so the MemoryFile matches the
            // stream's remaining bytes.
            final MemoryFile memoryFile = new MemoryFile("ipc_bitmap_" + System.currentTimeMillis(), stream.available());

            byte[] buffer = new byte[0x1000];
            int writeOffset = 0;

            // 将流中的数据逐段写入内存文件
            while (stream.available() > 0) {
                // Each read fills at most 4096 bytes and writeOffset advances by the amount read;
                // if every read returns a full buffer, 10000 bytes arrive as 4096, 4096 and 1808.
                int readLength = stream.read(buffer);
                memoryFile.writeBytes(buffer, 0, writeOffset, readLength);
                writeOffset += readLength;
            }

            // 延迟关闭内存文件
            ThreadPoolUtils.scheduleDelayed(new Runnable() {
                @Override
                public final void run() {
                    memoryFile.close();
                }
            }, 1000L);

            // The MemoryFile is returned open; the scheduled task also closes it one second later,
            // independent of any close by the caller.
            return memoryFile;
        } catch (IOException e) {
            // The IOException is rethrown unchanged even though the method declares no checked
            // exception; the RuntimeException type argument lets it pass without a throws clause.
            throw RemoteProcessorKt.<RuntimeException>sneakyThrow(e);
        }
    }

    // 不包装受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
