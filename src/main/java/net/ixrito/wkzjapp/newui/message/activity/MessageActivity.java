package net.ixrito.wkzjapp.newui.message.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 消息: the message list of ui.message under the name the router starts.
 */
public class MessageActivity extends net.ixrito.wkzjapp.ui.message.activity.MessageActivity {

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }
}
