package net.ixrito.wkzjapp.newui.base.record.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.base.utils.RecordUtil;

/**
 * 录制微课 over pictures: the recorder of VerticalRecordActivity, its background the first picture
 * of the list (none for an empty or null list). Its callers read the recorded video as the
 * MediaLocalVideo "mediaresult".
 */
public class RecordActivity extends VerticalRecordActivity {

    public static Intent getLaunchIntent(Context context, List<MediaPic> mediaPicList) {
        Intent intent = new Intent(context, RecordActivity.class);
        Uri first = null;
        if (mediaPicList != null && !mediaPicList.isEmpty()) {
            first = Uri.fromFile(new File(mediaPicList.get(0).getPath()));
        }
        intent.putExtra("tag_url", first);
        return intent;
    }

    @Override
    protected void recordComplete() {
        MediaLocalVideo video = new MediaLocalVideo();
        video.setType("02");
        video.setPath(RecordUtil.getInstance().getSavePath());
        video.setDuration(duration);
        Intent intent = new Intent();
        intent.putExtra("mediaresult", video);
        setResult(RESULT_OK, intent);
        finish();
    }
}
