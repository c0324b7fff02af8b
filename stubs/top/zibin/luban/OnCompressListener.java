// Stand-in for Luban (top.zibin:Luban, not served): hears the start, the result file or the failure of a
// compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
