package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import rx.Observable;

/**
 * Image of a new homework: the same steps as the answer image of a micro lesson (send as uuid.jpg, saveTempImg, hand
 * on the saved image with the measured size), with its own signature endpoint.
 */
public class NewHomeWorkImgUpload extends MicroLessonAnswerImgUpload {

    public NewHomeWorkImgUpload() {
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.homeworkImageUpLoadSignature();
    }
}
