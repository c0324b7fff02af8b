package net.ixrito.wkzjapp.newui.base.record.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * 录制微课 over pictures: the recorder of VerticalRecordActivity, its background the first picture
 * of the list (none for an empty or null list).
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
}
