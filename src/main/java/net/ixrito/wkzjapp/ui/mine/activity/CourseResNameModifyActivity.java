/*
 * Configures a BaseInputActivity text-input screen from title, hint, toast and original-text
 * extras. It posts the confirmed text as an InputEven under "course_res_name_modify_input_ensure",
 * then closes. That tag is the only difference from CourseNodeNameModifyActivity, so subscribers
 * tell the two apart by tag alone.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;

public class CourseResNameModifyActivity extends BaseInputActivity {
    private String title;
    private String hint;
    private String toastText;
    private String orginalText;

    /**
     * The four keys written here must match those read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String title, String hint, String toastText, String orginalText) {
        Intent intent = new Intent(context, CourseResNameModifyActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_toast_text", toastText);
        intent.putExtra("tag_text", orginalText);
        return intent;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String getInputHint() {
        return hint;
    }

    @Override
    protected String getToastText() {
        return toastText;
    }

    @Override
    protected void post(String input) {
        mRxManager.post("course_res_name_modify_input_ensure", new InputEven(input));
        finish();
    }

    @Override
    protected String getOrginalText() {
        // Null from a missing tag_text extra becomes an empty string.
        return orginalText == null ? "" : orginalText;
    }

    @Override
    public void initView() {
        // Fields are filled before super.initView runs, so the getters return intent values from
        // the start.
        getIntentData();
        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        toastText = intent.getStringExtra("tag_toast_text");
        orginalText = intent.getStringExtra("tag_text");
    }
}
