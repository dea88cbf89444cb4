package com.solvovia.xs.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for picked pictures: extension, real path of a Uri, copy.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * The picture's extension with its dot, lower case, e.g. ".png" for "/a/b.PNG". Without a
     * usable extension the file's first bytes decide (.jpg, .png, .gif, .webp, .bmp); when that
     * fails too, ".jpg".
     */
    public static String getImageType(String path) {
        if (path == null) {
            return ".jpg";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            String ext = name.substring(dot).toLowerCase();
            if (ext.matches("\\.[a-z0-9]{1,5}")) {
                return ext.equals(".jpeg") ? ".jpg" : ext;
            }
        }
        return sniffType(path);
    }

    private static String sniffType(String path) {
        byte[] head = new byte[12];
        int read = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            read = in.read(head);
        } catch (IOException e) {
            return ".jpg";
        } finally {
            closeQuietly(in);
        }
        if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        }
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ".webp";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return ".bmp";
        }
        return ".jpg";
    }

    /**
     * File system path of a Uri: the path of a file:// Uri (or a Uri without scheme), the
     * MediaStore DATA column of a content:// Uri. Null when the Uri is null or the provider
     * has no such column.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "no path for " + uri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Copies the file at oldPath to newPath, creating newPath's directories and overwriting an
     * existing file. False when the source is missing or the copy fails.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        if (oldPath == null || newPath == null) {
            return false;
        }
        File source = new File(oldPath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(newPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy failed: " + oldPath + " -> " + newPath, e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
