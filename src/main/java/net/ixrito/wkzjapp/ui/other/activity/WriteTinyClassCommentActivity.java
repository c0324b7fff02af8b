package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 评价微课: the comment screen, sending the rating and text for the id under "tag_resid".
 */
public class WriteTinyClassCommentActivity extends WriteCommentActivity {

    public static Intent getLaunchIntent(Context context, int id) {
        Intent intent = new Intent(context, WriteTinyClassCommentActivity.class);
        intent.putExtra("tag_resid", id);
        return intent;
    }
}
