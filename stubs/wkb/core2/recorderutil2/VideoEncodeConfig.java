// Stand-in for the whiteboard SDK's screen recorder (wkb.core2.recorderutil2, private, not served): the
// video size, the longest side, the bit rate, the crop and whether the picture is landscape.
package wkb.core2.recorderutil2;

public class VideoEncodeConfig {
    public final int width;
    public final int height;
    public final int maxSide;
    public final int bitrate;
    public final CropParams cropParams;
    public final boolean landscape;

    public VideoEncodeConfig(int width, int height, int maxSide, int bitrate, CropParams cropParams, boolean landscape) {
        this.width = width;
        this.height = height;
        this.maxSide = maxSide;
        this.bitrate = bitrate;
        this.cropParams = cropParams;
        this.landscape = landscape;
    }
}
