// Stand-in for the whiteboard SDK's screen recorder (wkb.core2.recorderutil2, private, not served): the
// screen size and the part of it recorded (x, y, width, height as fractions of the screen).
package wkb.core2.recorderutil2;

public class CropParams {
    public int screenWidth;
    public int screenHeight;
    public int screenDensityDpi;
    public float x;
    public float y;
    public float width;
    public float height;
}
