/*
 * Configures the shared input screen of BaseInputActivity from launch extras and publishes the
 * entered text as an event rather than as an activity result. getLaunchIntent stores the title,
 * hint, toast text, type and original text under fixed keys. initView copies those extras into
 * fields before calling the base initView, and the getters hand them back. post wraps the text
 * with the type in an InputEven, posts it on the "input_ensure_order_address" channel and closes
 * the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;

public class EnsureOrderAddressActivity extends BaseInputActivity {
    private String title;
    private String hint;
    private String type;
    private String toastText;
    private String orginalText;

    public static Intent getLaunchIntent(Context context, String title, String orginalText, String hint,
                                         String type, String toastText) {
        Intent intent = new Intent(context, EnsureOrderAddressActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_toast_text", toastText);
        intent.putExtra("type", type);
        intent.putExtra("tag_text", orginalText);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected String getInputHint() {
        return hint;
    }

    @Override
    protected String getToastText() {
        return toastText;
    }

    /**
     * The launch type travels with the text, so one channel can carry edits of different kinds;
     * the screen finishes right after posting.
     */
    @Override
    protected void post(String text) {
        mRxManager.post("input_ensure_order_address", new InputEven(text, type));
        finish();
    }

    @Override
    protected String getOrginalText() {
        return orginalText;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Fields are filled first so the getters return the launch values rather than null by the
        // time super.initView() runs.
        getIntentData();
        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        toastText = intent.getStringExtra("tag_toast_text");
        type = intent.getStringExtra("type");
        orginalText = intent.getStringExtra("tag_text");
    }
}
