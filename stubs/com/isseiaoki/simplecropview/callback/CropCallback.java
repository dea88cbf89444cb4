// Stand-in for SimpleCropView (not served on Maven Central): result of CropImageView.crop(...).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
