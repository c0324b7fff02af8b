/*
 * Sends a finished micro-lesson answer to publishMicroLesson for the activity that produced it,
 * then toasts, posts the success event and closes that activity. Callers choose the field: the
 * audio screen passes fileid with a file id, and the picture screen passes images with its
 * saved-image list. The request is added to the activity's mRxManager.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Publishes an uploaded answer (a voice's file id, or the pictures) to a micro lesson task; on
 * success the task's screens hear publish_tiny_class_to_micro_lesson_success and the screen closes.
 */
final class TaskAnswerPublisher {
    private TaskAnswerPublisher() {
    }

    static void publish(final BaseActivity activity, String taskid, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        // taskid must be a decimal integer string, or Integer.valueOf throws NumberFormatException
        // before any request is made; for example, "57" is sent as the JSON number 57.
        map.put("taskid", Integer.valueOf(taskid));
        map.put("type", "1");
        map.put(key, value);
        map.put("fromclient", "63");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        activity.mRxManager.add(Api.getDefault(1000)
                .publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(activity) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(activity.getString(R.string.publish_success));
                        activity.mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
                        activity.finish();
                    }
                }));
    }
}
