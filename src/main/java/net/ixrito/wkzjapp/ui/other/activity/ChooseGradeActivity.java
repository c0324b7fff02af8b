package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectGradeActivity;

/**
 * 选择年级: the grade picker, started with the message, origin and data that the screens after it
 * carry on.
 */
public class ChooseGradeActivity extends SelectGradeActivity {

    public static Intent getLaunchIntent(Context context, IMessage extra, String from_where, String data) {
        Intent intent = new Intent(context, ChooseGradeActivity.class);
        intent.putExtra("extra", extra);
        intent.putExtra("from_where", from_where);
        intent.putExtra("data", data);
        return intent;
    }
}
