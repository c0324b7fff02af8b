// Stand-in for PictureSelector's media kinds (com.luck.picture.lib.config.PictureMimeType).
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** The MIME pattern the system picker is asked for. */
    public static String intentType(int mimeType) {
        switch (mimeType) {
            case TYPE_VIDEO:
                return "video/*";
            case TYPE_AUDIO:
                return "audio/*";
            case TYPE_ALL:
                return "*/*";
            default:
                return "image/*";
        }
    }

    /** Whether a path is a web address rather than a local file. */
    public static boolean isHttp(String path) {
        if (path == null) {
            return false;
        }
        String p = path.toLowerCase(Locale.US);
        return p.startsWith("http://") || p.startsWith("https://");
    }

    /** The image file ending of a path (".jpg", ".png", ...), ".png" when it has none known. */
    public static String getLastImgType(String path) {
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && dot > path.lastIndexOf('/')) {
                String ext = path.substring(dot).toLowerCase(Locale.US);
                switch (ext) {
                    case ".png":
                    case ".jpg":
                    case ".jpeg":
                    case ".bmp":
                    case ".gif":
                    case ".webp":
                        return ext;
                    default:
                        break;
                }
            }
        }
        return ".png";
    }
}
