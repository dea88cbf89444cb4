// Stand-in for SimpleCropView's CropImageView (not served on Maven Central): an ImageView that
// shows a centred crop frame of the chosen ratio over the image, crops the image to that frame
// and saves a bitmap as JPEG to a file or content uri. Work runs on the calling thread and the
// callbacks are called before execute(...) returns.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** Frame ratios, width : height. */
    public enum CropMode {
        /**
         * Only these two ratios exist in this stub; SimpleCropView's CropMode also offers free,
         * fit-image, circle and further fixed-ratio modes.
         */
        RATIO_3_4(3, 4),
        SQUARE(1, 1);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    private CropMode cropMode = CropMode.SQUARE;
    private Bitmap source;
    private Uri sourceUri;
    private final Paint overlay = new Paint();
    private final Paint frame = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlay.setColor(0xAA000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode == null ? CropMode.SQUARE : mode;
        invalidate();
    }

    /** Loads the image at uri (file or content) and shows it. */
    @Override
    public void setImageURI(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = decode(uri);
        } catch (IOException e) {
            // shown empty, as ImageView does with an unreadable uri
        }
        setImageBitmap(bitmap);
        sourceUri = uri;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        sourceUri = null;
    }

    /** A crop of the image shown, or of the image at sourceUri if that is another image. */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    public class CropRequest {
        private final Uri uri;

        CropRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(CropCallback callback) {
            Bitmap cropped;
            try {
                Bitmap src = source;
                if (uri != null && (src == null || !uri.equals(sourceUri))) {
                    src = decode(uri);
                }
                if (src == null) {
                    throw new IllegalStateException("no image to crop");
                }
                int[] r = frameIn(src.getWidth(), src.getHeight());
                cropped = Bitmap.createBitmap(src, r[0], r[1], r[2], r[3]);
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(cropped);
            }
        }
    }

    public class SaveRequest {
        private final Bitmap image;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        /** Writes the image as JPEG to saveUri (a file:// or content:// uri). */
        public void execute(Uri saveUri, SaveCallback callback) {
            try {
                if (image == null) {
                    throw new IllegalArgumentException("no image to save");
                }
                OutputStream out;
                if (saveUri.getScheme() == null || "file".equals(saveUri.getScheme())) {
                    File file = new File(saveUri.getPath());
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(file);
                } else {
                    out = getContext().getContentResolver().openOutputStream(saveUri);
                }
                if (out == null) {
                    throw new IOException("cannot open " + saveUri);
                }
                try {
                    if (!image.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        throw new IOException("JPEG compression failed");
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(saveUri);
            }
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        InputStream in;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            in = new java.io.FileInputStream(uri.getPath());
        } else {
            in = getContext().getContentResolver().openInputStream(uri);
        }
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) {
                throw new IOException("not an image: " + uri);
            }
            return b;
        } finally {
            in.close();
        }
    }

    /** The largest centred rectangle of the crop ratio inside w x h: {x, y, width, height}. */
    private int[] frameIn(int w, int h) {
        int fw = w, fh = (int) ((long) w * cropMode.h / cropMode.w);
        if (fh > h) {
            fh = h;
            fw = (int) ((long) h * cropMode.w / cropMode.h);
        }
        fw = Math.max(1, fw);
        fh = Math.max(1, fh);
        return new int[]{(w - fw) / 2, (h - fh) / 2, fw, fh};
    }

    /**
     * Only the dimmed surround and a plain border are drawn; SimpleCropView also draws handles and
     * guide lines on its frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int[] r = frameIn(d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF box = new RectF(r[0], r[1], r[0] + r[2], r[1] + r[3]);
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        m.mapRect(shown);
        m.mapRect(box);
        canvas.drawRect(shown.left, shown.top, shown.right, box.top, overlay);
        canvas.drawRect(shown.left, box.bottom, shown.right, shown.bottom, overlay);
        canvas.drawRect(shown.left, box.top, box.left, box.bottom, overlay);
        canvas.drawRect(box.right, box.top, shown.right, box.bottom, overlay);
        canvas.drawRect(box, frame);
    }
}
