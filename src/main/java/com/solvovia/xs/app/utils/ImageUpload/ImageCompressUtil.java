package com.solvovia.xs.app.utils.ImageUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Compresses a picture to a JPEG in the app cache before upload: from(ctx).load(path).execute(listener).
 */
public class ImageCompressUtil {

    private static final String TAG = "ImageCompressUtil";
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final String CACHE_DIR = "image_compress";

    /**
     * One worker thread, so pictures come out in the order they were handed in. Daemon, so it
     * never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Both methods are called on the main thread.
     */
    public interface OnCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    public static Loader from(Context context) {
        return new Loader(context);
    }

    /**
     * Holds the picture to compress until execute runs.
     */
    public static class Loader {
        private final Context context;
        private String path;

        private Loader(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Loader load(String path) {
            this.path = path;
            return this;
        }

        /**
         * Compresses on a worker thread. The result is a new file under the cache directory's
         * "image_compress" folder: at most 1280 px on its longest side, turned upright by its
         * EXIF orientation, JPEG at quality 80. The source file is not changed.
         */
        public void execute(final OnCompressListener listener) {
            final String source = path;
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress(context, source);
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(out);
                            }
                        });
                    } catch (final Throwable e) {
                        Log.e(TAG, "compress failed: " + source, e);
                        MAIN_HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }

    private static File compress(Context context, String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException("no picture path");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // Sampling works in powers of two; scale the rest of the way.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        bitmap = rotateBitmap(bitmap, readPictureDegree(path));
        if (bitmap.hasAlpha()) {
            // JPEG has no alpha: put transparent parts on white instead of black.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = opaque;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new BufferedOutputStream(new FileOutputStream(out));
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            stream.close();
        }
        return out;
    }

    /**
     * Largest power of two that keeps the longest side at or above MAX_SIDE.
     */
    private static int sampleSize(int width, int height) {
        int longest = Math.max(width, height);
        int sample = 1;
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) that the picture's EXIF orientation asks for; 0
     * when there is none or the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns bitmap turned clockwise by degree, as a new bitmap; the given one is left as it was
     * (not recycled, so callers that drop the result can still use it). For 0 degrees or a null
     * bitmap the argument itself is returned.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to path (PNG when the path ends in .png, otherwise JPEG at quality 90),
     * creating parent directories. False for a null bitmap or a write error.
     */
    public static boolean saveBmpToPath(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean png = path.toLowerCase().endsWith(".png");
        OutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(file));
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            Log.e(TAG, "save failed: " + path, e);
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
