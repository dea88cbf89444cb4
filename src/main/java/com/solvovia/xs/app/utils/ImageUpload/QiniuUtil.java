package com.solvovia.xs.app.utils.ImageUpload;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.solvovia.xs.app.MyApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Uploads files to Qiniu through the SDK's UploadManager, on the host named by the "upload_host" setting.
 */
public class QiniuUtil {

    private static QiniuUtil instance;
    private final UploadManager uploadManager;

    /**
     * The host comes from MyApplication.setting("upload_host", ...), mapped like every host
     * (MyApplication.hostOf), read once when the singleton is made. Its scheme picks http or
     * https; the SDK wants the bare host[:port] as the zone domain and adds the scheme itself.
     */
    private QiniuUtil() {
        String host = MyApplication.hostOf(MyApplication.setting("upload_host", "http://upload.qiniup.example").trim());
        boolean https = host.startsWith("https://");
        String domain = host.replaceFirst("^[a-zA-Z]+://", "");
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{domain}))
                .useHttps(https)
                // System name lookup instead of the SDK's own DNS client.
                .dns(null)
                .build();
        uploadManager = new UploadManager(configuration);
    }

    public static synchronized QiniuUtil getInstance() {
        if (instance == null)
            instance = new QiniuUtil();
        return instance;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text, 32 characters; null gives "".
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int value = b & 0xff;
                if (value < 0x10) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uploads file under key with the upload token. The SDK calls handler.complete on the main
     * thread; info.isOK() tells success and the JSON response holds the stored "key".
     * options may be null.
     */
    public void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        uploadManager.put(file, key, token, handler, options);
    }
}
