// Stand-in for Luban (not served on Maven Central): only the OnCompressListener interface, which
// the app's own compression helper reports through.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
