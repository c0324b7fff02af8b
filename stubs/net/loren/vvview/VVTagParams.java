// Stand-in for the whiteboard SDK's voice/video tag (net.loren.vvview, private, not served): a tag on the
// board pointing at an audio or video file: its id, type, shown text, target path or URL, style and place.
package net.loren.vvview;

import java.util.UUID;

public class VVTagParams {
    public String tagid;
    public int type;
    public String text;
    public String target;
    public int style;
    public int top;
    public int left;

    public VVTagParams(int type, String text, String target, int style) {
        this.tagid = UUID.randomUUID().toString();
        this.type = type;
        this.text = text;
        this.target = target;
        this.style = style;
    }
}
