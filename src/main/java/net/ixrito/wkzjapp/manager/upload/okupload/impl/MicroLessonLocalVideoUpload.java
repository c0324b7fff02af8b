package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import rx.Observable;

/**
 * Local video of a micro lesson: the same steps as an answer video (send as uuid.mp4,
 * saveTempFile, hand on the saved file record), with the video signature endpoint.
 */
public class MicroLessonLocalVideoUpload extends AnsToQuesVideoUpload {

    public MicroLessonLocalVideoUpload() {
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.videoUpLoadSignature();
    }
}
