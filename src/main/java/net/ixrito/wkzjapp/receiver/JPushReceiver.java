/*
 * Handles JPush broadcasts and acts only when the user opens a notification; received messages and
 * received notifications are ignored. The opened notification's extra JSON either carries a url,
 * which opens a web page, or is parsed as a SystemNotice and routed through JumpManager.
 */
package net.ixrito.wkzjapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.other.activity.WebDetailActivity;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {


        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            receiveNotification(context, intent);
        }
    }
    private void receiveNotification(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        KLog.i(TAG,extra);
        // An empty or missing extra string skips all handling.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject obj = new JSONObject(extra);
                // A missing url key or a non-string value throws, and the catch below absorbs it,
                // so nothing is opened.
                String url = (String) obj.get("url");
                if (!TextUtils.isEmpty(url)) {
                    Intent webIntent = WebDetailActivity.getLaunchIntent(context, url, "", null);
                    // A receiver's context is not an activity, so startActivity needs the new-task
                    // flag to launch from it.
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(webIntent);
                } else {
                    Gson gson = new Gson();
                    // With an empty url, the whole extra JSON is read as a SystemNotice, so its
                    // field names must match that class.
                    SystemNotice systemNotice = gson.fromJson(extra, new TypeToken<SystemNotice>() {}.getType());
                    if (systemNotice != null) {
                        JumpManager.getInstance().handleJPush(context, systemNotice, true);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
