/*
 * Resolves SDK folders inside the app's internal files and cache directories, and offers path
 * checks that accept null. init fills the static fields that getDir and getCacheDir read, so it
 * must run first. If it has not run, application is null and both methods throw
 * NullPointerException. Every path helper returns false or 0 for a null path instead of throwing.
 */
package com.cyvetec.library.base.utils;

import android.app.Application;

import java.io.File;
import java.io.FileDescriptor;
import java.lang.reflect.Field;

/**
 * Files of the SDK, under one root folder in the app's files and cache folders.
 */
public final class FileUtils {
    private static Application application;
    private static String root;

    private FileUtils() {
    }

    public static void init(Application app, String rootName) {
        application = app;
        root = rootName;
    }

    /**
     * files/root/name, created when missing.
     */
    public static File getDir(String name) {
        return mkdirs(new File(new File(application.getFilesDir(), root), name));
    }

    /**
     * cache/root/name, created when missing.
     */
    public static File getCacheDir(String name) {
        return mkdirs(new File(new File(application.getCacheDir(), root), name));
    }

    private static File mkdirs(File dir) {
        // The boolean from mkdirs is ignored. It is false both when the folder already exists and
        // when creation fails, and the File is returned in either case.
        dir.mkdirs();
        return dir;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // A missing file also yields 0, so 0 cannot tell an empty file from an absent one.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The descriptor's number, or -1 when there is none.
     */
    public static int getFdValue(FileDescriptor fd) {
        if (fd == null) {
            return -1;
        }
        try {
            // This field is private, so it is read by reflection. Any failure here, including the
            // field not existing, ends in -1.
            Field field = FileDescriptor.class.getDeclaredField("descriptor");
            field.setAccessible(true);
            return field.getInt(fd);
        } catch (Exception e) {
            return -1;
        }
    }
}
