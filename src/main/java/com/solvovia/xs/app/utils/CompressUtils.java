package com.solvovia.xs.app.utils;

import android.content.Context;

import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;

import java.io.File;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * Compresses several pictures with ImageCompressUtil and reports through Luban's listener.
 */
public class CompressUtils {

    /**
     * Calls onStart once, then onSuccess once per file, in list order, with its compressed copy.
     * A file that fails calls onError and is skipped. All callbacks come on the main thread;
     * onStart comes before this method returns.
     */
    public static void compressAsyn(Context context, List<File> files, final OnCompressListener listener) {
        listener.onStart();
        if (files == null) {
            return;
        }
        for (File file : files) {
            ImageCompressUtil.from(context)
                    .load(file == null ? null : file.getAbsolutePath())
                    .execute(new ImageCompressUtil.OnCompressListener() {
                        @Override
                        public void onSuccess(File compressed) {
                            listener.onSuccess(compressed);
                        }

                        @Override
                        public void onError(Throwable e) {
                            listener.onError(e);
                        }
                    });
        }
    }
}
