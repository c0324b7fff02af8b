package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;

/**
 * Writes the description of a course, tiny class or live lesson, starting from the one it has. The
 * server's redirect code for the editor comes along as "tag_redirect_code". Saving announces the
 * text as "add_summary_complete" (no images; an empty text too) and closes.
 */
public class AddSummaryActivity extends CommonEditActivity {

    public static Intent getLaunchIntent(Context context, String redirectCode, String content, boolean isFromWebView) {
        Intent intent = new Intent(context, AddSummaryActivity.class);
        intent.putExtra("tag_redirect_code", redirectCode);
        intent.putExtra("content", content);
        intent.putExtra("tag_from_web_view", isFromWebView);
        return intent;
    }

    @Override
    protected int getTitleRes() {
        return R.string.add_description;
    }

    @Override
    protected void save() {
        mRxManager.post("add_summary_complete", new AddSummaryEven(et_content.getText().toString().trim(), "", true));
        finish();
    }
}
