/*
 * Reads and writes whole streams and files, turning failures into empty results or false instead
 * of exceptions. Reading copies through a fixed buffer into memory. Writing goes to a
 * timestamp-suffixed sibling file that is then renamed onto the target. Every stream opened here
 * is released through closeQuietly in a finally block.
 */
package com.cyvetec.library.base.utils

import android.text.TextUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream

/**
 * IO工具类
 *
 */
object IOUtils {

    /**
     * 关闭类
     *
     * @param closeable one of InputStream/OutputStream/Reader/Writer
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        // Any exception from close is swallowed, so a failing close inside a finally block cannot
        // replace the value being returned.
        try {
            closeable.close()
        } catch (ignore: Exception) {
            // ignore / do nothing
        }
    }

    /**
     * 读取流
     *
     *
     * 数据太多时候不要读取失败了
     */
    @JvmStatic
    fun readAllBytes(stream: InputStream?): ByteArray {
        if (stream == null) {
            return ArrayUtils.EMPTY_BYTES
        }
        val outputStream = ByteArrayOutputStream()
        try {
            val size = 4096
            // The buffer holds 4096 bytes, whatever available() reports.
            val buffer = ByteArray(size)
            var count = stream.read(buffer, 0, buffer.size)
            // Both a read of -1 at end of stream and a read of 0 end the loop.
            while (count > 0) {
                outputStream.write(buffer, 0, count)
                count = stream.read(buffer, 0, buffer.size)
            }
            return outputStream.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeQuietly(outputStream)
        }
        // Reached only after an exception; any bytes already copied are discarded and the shared
        // empty array is returned.
        return ArrayUtils.EMPTY_BYTES
    }

    /**
     * 读取文件中字符串
     *
     */
    @JvmStatic
    fun readFileText(path: String?): String {
        // A missing file, a read error and an empty file all yield the same empty string.
        if (!FileUtils.isFileExists(path)) {
            return ""
        }
        var reader: BufferedReader? = null
        try {
            val builder = StringBuilder()
            reader = BufferedReader(FileReader(path))
            // readLine strips line terminators, so lines are joined again with "\n": "a\r\nb"
            // yields "a\nb", and a final line break is dropped.
            var line = reader.readLine()
            while (line != null) {
                builder.append(line)
                line = reader.readLine()
                if (line != null) builder.append('\n')
            }
            return builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeQuietly(reader)
        }
        return ""
    }

    /**
     * 保存数据到文件
     *
     * @param path      filePath
     * @param bytes     streamData
     * 返回是否成功
     */
    @JvmStatic
    fun writeBytesToFile(path: String?, bytes: ByteArray?): Boolean {
        // Empty byte arrays are rejected, so this method never creates an empty file.
        if (path.isNullOrEmpty() || bytes == null || bytes.isEmpty()) {
            return false
        }
        // For example, path /data/a.txt written at millis 1700 goes first to /data/a.txt_1700 and
        // is renamed only after a complete write.
        val file = File("${path}_${System.currentTimeMillis()}")
        var output: FileOutputStream? = null
        var success = false
        try {
            output = FileOutputStream(file)
            output.write(bytes)
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
            success = false
        } finally {
            // The stream is closed before the rename below. If the write failed, the short-circuit
            // skips renameTo and leaves the suffixed file in place.
            closeQuietly(output)
        }
        /**
         * 写入成功且重命名成功时，返回True
         */
        return success && file.renameTo(File(path))
    }

    /**
     * 保存字符串到文件
     *
     * @param path       文件路径
     * @param text    写入的字符串
     * @return           写入是否成功
     */
    @JvmStatic
    fun writeStringToFile(path: String?, text: String?): Boolean {
        // Null or empty text returns false without touching the file; otherwise the text is
        // encoded as UTF-8 by Kotlin's toByteArray.
        return if (TextUtils.isEmpty(path) || TextUtils.isEmpty(text)) false else writeBytesToFile(path, text!!.toByteArray())
    }
}
