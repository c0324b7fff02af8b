package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.UploadFileMsg;

/**
 * The form of a resource upload (document, sheet, slides, pdf, mp3): the same title, grade,
 * subject, volume and description rows, checks and request entries as a video's detail form.
 */
public class UploadResourceSection extends UploadFileDetailSection {

    public UploadResourceSection(Context context, EditTinyClassDetail editTinyClassDetail, UploadFileMsg uploadFileMsg, RxManager rxManager) {
        super(context, editTinyClassDetail, uploadFileMsg, rxManager);
    }
}
