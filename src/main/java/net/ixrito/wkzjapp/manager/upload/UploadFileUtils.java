package net.ixrito.wkzjapp.manager.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

/**
 * Facts about a local file to upload: its MIME type, its upload type (from the extension), its
 * name and size, and cover frames of a video.
 */
public class UploadFileUtils {

    /**
     * Number of cover frames taken from a video, spread over its length.
     */
    private static final int COVER_COUNT = 4;

    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The MIME type from the extension, or null when it is unknown.
     */
    public static String getFileMimeType(File file) {
        String extension = getFileExtension(file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(file.getName());
        }
        return mimeType;
    }

    /**
     * The upload type of a resource file: video files go as VIDEO_V2, documents by extension.
     * Anything else is IMG, which the resource upload refuses.
     */
    public static FileType getFileFileType(File file) {
        switch (getFileExtension(file)) {
            case "mp4":
            case "3gp":
            case "mov":
            case "avi":
            case "flv":
            case "wmv":
            case "mkv":
                return FileType.VIDEO_V2;
            case "doc":
                return FileType.DOC;
            case "docx":
                return FileType.DOCX;
            case "ppt":
                return FileType.PPT;
            case "pptx":
                return FileType.PPTX;
            case "xls":
                return FileType.XLS;
            case "xlsx":
                return FileType.XLSX;
            case "pdf":
                return FileType.PDF;
            case "mp3":
                return FileType.MP3;
            default:
                return FileType.IMG;
        }
    }

    /**
     * Name (without extension), size and type of the file, the start of its upload form.
     */
    public static UploadFileMsg getUploadFileMsg(File file) {
        UploadFileMsg uploadFileMsg = new UploadFileMsg();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        uploadFileMsg.setName(dot < 0 ? name : name.substring(0, dot));
        uploadFileMsg.setSize(file.length());
        uploadFileMsg.setPath(file.getPath());
        return uploadFileMsg;
    }

    /**
     * Frames of a video saved as JPEGs beside the app's cache, each with its time in
     * milliseconds; empty when the file cannot be read.
     */
    public static List<CoverMsg> getCaptureCover(File file) {
        List<CoverMsg> coverMsgs = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = duration == null ? 0 : Long.parseLong(duration);
            File dir = new File(file.getParentFile(), ".cover");
            dir.mkdirs();
            for (int i = 0; i < COVER_COUNT; i++) {
                long timeMs = durationMs * i / COVER_COUNT;
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                File coverFile = new File(dir, file.getName() + "_" + i + ".jpg");
                FileOutputStream out = new FileOutputStream(coverFile);
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                CoverMsg coverMsg = new CoverMsg();
                coverMsg.setPath(coverFile.getPath());
                coverMsg.setThumbtime(timeMs);
                coverMsgs.add(coverMsg);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return coverMsgs;
    }
}
