/*
 * Number entry screen built on BaseInputActivity. A caller builds the Intent with getLaunchIntent,
 * and initView copies those extras into fields before the base class sets up its view; the
 * overridden getters then hand those fields to the base. When the base calls post with the entered
 * text, the value is normalized by MathUtils.getNoEndZeroNum and sent on the "num_input_success"
 * event together with the caller's type, and the screen closes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;

import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;
import net.ixrito.wkzjapp.utils.MathUtils;

/**
 * 输入数字的界面
 **/
public class NumberInputActivity extends BaseInputActivity {

    /**
     * Filled from the launch Intent in getIntentData; each is null when its extra was not
     * supplied.
     */
    private String title;
    private String hint;
    private String toastText;
    private String inputType;
    private String originalText;

    /**
     * 生成跳转到数字输入界面的intent
     */
    public static Intent getLaunchIntent(Context mContext, String title
            , String hint, String toastText, String type, String originalText) {
        // These extra keys must match the ones read in getIntentData, or the fields stay null.
        Intent intent = new Intent(mContext, NumberInputActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_toast_text", toastText);
        intent.putExtra("type", type);
        intent.putExtra("tag_text", originalText);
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

    @Override
    public void initView() {
        // Fields are loaded before super.initView, so anything the base reads through the getters
        // while it builds the view already sees the extras.
        getIntentData();
        super.initView();
    }

    /**
     * 获取传过来的信息
     */
    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        toastText = intent.getStringExtra("tag_toast_text");
        inputType = intent.getStringExtra("type");
        originalText = intent.getStringExtra("tag_text");

        // Limits the input to digits with an optional decimal point; et_search is the base class's
        // input field.
        et_search.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 返回成功确定的结果
     */
    @Override
    protected void post(String num) {
        // The type extra goes with the value, so a listener on num_input_success can tell which
        // request this answer belongs to.
        mRxManager.post("num_input_success", new InputEven(MathUtils.getNoEndZeroNum(num), inputType));
        finish();
    }

    @Override
    protected String getOrginalText() {
        return originalText;
    }

    @Override
    public void initPresenter() {

    }
}
