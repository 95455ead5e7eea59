package top.zibin.luban;

import java.io.File;

/**
 * Replaces Luban (not served): what a compression reports, on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
