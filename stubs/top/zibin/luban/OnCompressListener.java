// Stand-in for Luban (not served here): only the members the app calls.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Called before compressing starts. */
    void onStart();

    /** Called with the compressed file (or the original one if it was small enough). */
    void onSuccess(File file);

    void onError(Throwable e);
}
