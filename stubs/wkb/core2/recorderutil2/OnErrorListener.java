// Stand-in for the whiteboard SDK's screen recorder (wkb.core2.recorderutil2, private, not served): hears a
// recording error.
package wkb.core2.recorderutil2;

public interface OnErrorListener {
    void onError(String msg);
}
