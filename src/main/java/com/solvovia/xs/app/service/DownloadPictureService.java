/*
 * Downloads one picture over HTTP into a file, optionally shrinks it, and reports success or
 * failure to a callback on the main thread. run drives the work: download streams the response
 * into the target file, then calls scaleDown when both sizes are above 0. Any exception on that
 * path makes run delete the file and report failure. The fields are fixed at construction, so an
 * instance is simply handed to a thread or executor.
 */
package com.solvovia.xs.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runnable that downloads one picture into a file and reports back on the main thread.
 */
public class DownloadPictureService implements Runnable {

    private static final String TAG = "DownloadPictureService";

    private final String url;
    private final Context context;
    private final int width;
    private final int height;
    private final File target;
    private final DownloadCallBack callBack;
    /**
     * Bound to the main looper, so it posts there whichever thread runs this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A width and height above 0 scale the saved picture down to fit inside that size; 0 keeps
     * the downloaded bytes as they are. Parent directories of the file are created as needed.
     */
    public DownloadPictureService(String url, Context context, int width, int height, File target, DownloadCallBack callBack) {
        this.url = url;
        this.context = context;
        this.width = width;
        this.height = height;
        this.target = target;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        boolean ok;
        try {
            download();
            ok = true;
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            ok = false;
            // Removes what the failed run left at target, such as a partial download or a file
            // that did not decode, so no half-written picture stays behind.
            if (target != null && target.exists()) {
                target.delete();
            }
        }
        // Copied into a final local because ok is assigned in two branches, and the posted
        // anonymous Runnable can only capture a final variable.
        final boolean success = ok;
        if (callBack == null) {
            return;
        }
        // Callers show toasts and touch views, so the result goes to the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onDownLoadSuccess();
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        });
    }

    private void download() throws IOException {
        if (url == null || url.isEmpty() || target == null) {
            throw new IOException("no url or target file");
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 15 s and each read may wait up to 30 s; a timeout throws and
        // counts as a failed download.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            // Any status outside 2xx, such as 404, fails before the file is opened, so an error
            // page is never saved as the picture.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                // Both streams close even when a read or write throws; the outer finally then
                // releases the connection.
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (width > 0 && height > 0) {
            scaleDown();
        }
    }

    /**
     * Rewrites the file at most width x height, keeping the aspect ratio, as JPEG (PNG when the
     * name ends in .png). A file that does not decode as a picture fails the download.
     */
    private void scaleDown() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getAbsolutePath(), options);
        // Only the header was decoded, so the sizes are known without loading pixels; content that
        // does not decode leaves them at or below 0.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture");
        }
        // A picture that already fits keeps its downloaded bytes and format untouched.
        if (options.outWidth <= width && options.outHeight <= height) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(target.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        // The smaller ratio makes both sides fit: 2000x1000 into 500x500 gives min(0.25, 0.5) =
        // 0.25, so 500x250; Math.max keeps a very thin side from rounding to 0 px.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        boolean png = target.getName().toLowerCase().endsWith(".png");
        // The decoded bitmap is already in memory, so the same file can be overwritten with the
        // scaled result.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
        try {
            scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
