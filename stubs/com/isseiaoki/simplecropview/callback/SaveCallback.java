// Stand-in for SimpleCropView (not served on Maven Central): result of CropImageView.save(...).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
