package com.solvovia.xs.app.service;

/**
 * Result of a DownloadPictureService run; both methods are called on the main thread.
 */
public interface DownloadCallBack {

    void onDownLoadSuccess();

    void onDownLoadFailed();
}
