package net.ixrito.wkzjapp.manager.upload.okupload;

/**
 * What is being uploaded. UploadManager picks the signature endpoint, the key suffix and the save
 * step from it; OkUploadFactory picks the handler for the okupload types.
 */
public enum FileType {
    IMG,
    PORTRAIT_IMG,
    IMG_COURSE_COVER,
    IMG_LIVE_COVER,
    VIDEO,
    VIDEO_V2,
    VOICE,
    DOC,
    DOCX,
    PPT,
    PPTX,
    XLS,
    XLSX,
    PDF,
    MP3,
    GROUP_LOGO,
    CLASS_LOGO,
    MICRO_LESSON_IMG,
    MICRO_LESSON_DETAIL_VIDEO,
    MICRO_LESSON_ANSWER_IMG,
    ANS_TO_QUES_IMG,
    ANS_TO_QUES_VIDEO
}
