/*
 * A text-input screen whose title, hint and toast text come from the launch intent. The getters
 * below hand those values to the base input screen, and the confirmed text arrives at post.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;

/**
 * 输入课程分组名: on confirm the text is posted on "input_ensure" and the screen closes.
 */
public class CourseNameInputActivity extends BaseInputActivity {
    private String title;
    private String hint;
    private String toastText;

    /**
     * An extra left null here reaches its getter as null, because initView reads the extras back
     * without defaults.
     */
    public static Intent getLaunchIntent(Context context, String title, String hint, String toastText) {
        Intent intent = new Intent(context, CourseNameInputActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_toast_text", toastText);
        return intent;
    }

    @Override
    public void initView() {
        // The extras are read before super.initView(), so the getters already return the launch
        // values if the base setup asks for them.
        title = getIntent().getStringExtra("tag_title");
        hint = getIntent().getStringExtra("tag_hint");
        toastText = getIntent().getStringExtra("tag_toast_text");
        super.initView();
    }

    @Override
    public void initPresenter() {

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

    @Override
    protected String getOrginalText() {
        return "";
    }

    @Override
    protected void post(String input) {
        mRxManager.post("input_ensure", new InputEven(input));
        finish();
    }
}
