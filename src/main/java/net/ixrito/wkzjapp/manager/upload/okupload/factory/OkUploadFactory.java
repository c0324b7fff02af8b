/*
 * Hands out one cached uploader per FileType: create looks the type up in a static map, builds the
 * matching uploader on a miss and stores it, so later calls for the same type get the same
 * instance and whatever state it holds. destroy clears and nulls the map, and the next create
 * rebuilds it lazily.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.factory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesVideoUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.GroupLogoUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonAnswerImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonLocalVideoUpload;

public class OkUploadFactory {

    /**
     * Static cache keyed by file type; destroy sets it to null, which is why create checks for
     * null before using it.
     */
    private static Map<FileType, IOkUpload> okUploadMap = new HashMap<>();

    public static IOkUpload create(FileType fileType) {

        if (okUploadMap == null)
            okUploadMap = new HashMap<>();
        IOkUpload iOkUpload = okUploadMap.get(fileType);

        if (iOkUpload == null) {
            // Only five types have a case, so any other FileType leaves iOkUpload null, nothing is
            // cached and null is returned. A null fileType gets past the map lookup but makes this
            // switch throw NullPointerException.
            switch (fileType) {
                case GROUP_LOGO:
                    iOkUpload = new GroupLogoUpload();
                    break;
                case MICRO_LESSON_DETAIL_VIDEO:
                    iOkUpload = new MicroLessonLocalVideoUpload();
                    break;
                case MICRO_LESSON_ANSWER_IMG:
                    iOkUpload = new MicroLessonAnswerImgUpload();
                    break;
                case ANS_TO_QUES_IMG:
                    iOkUpload = new AnsToQuesImgUpload();
                    break;
                case ANS_TO_QUES_VIDEO:
                    iOkUpload = new AnsToQuesVideoUpload();
                    break;
            }

            // Keeps nulls out of the map, so an unsupported type is looked up and switched on
            // again on every call.
            if (iOkUpload != null)
                okUploadMap.put(fileType, iOkUpload);
        }

        return iOkUpload;
    }

    /**
     * After this, instances handed out earlier are no longer reused, because the next create
     * starts from an empty map.
     */
    public static void destroy() {
        if (okUploadMap != null) {
            okUploadMap.clear();
            okUploadMap = null;
        }
    }

}
