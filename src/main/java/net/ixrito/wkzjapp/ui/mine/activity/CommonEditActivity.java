/*
 * Lets the user edit one piece of text and hands it back as an activity result, and optionally as
 * an event on the RxManager bus. getLaunchIntent packs the three extras. initView reads them to
 * set up the title bar, the keyboard type and the starting text. save checks the trimmed text,
 * posts the event, sets the result and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.EditEven;

/**
 * Edits one text ("content"). "inputType" sets the keyboard: "email", "mobile", or text for any
 * other value. Saving returns RESULT_OK with the new "content"; when the caller named the row
 * ("from_where"), the text is also announced as "edit_success" with that row.
 */
public class CommonEditActivity extends BaseActivity {

    /**
     * Protected, like getTitleRes and save, so a subclass that changes the title or the save step
     * can still read the field.
     */
    protected AppCompatEditText et_content;

    /**
     * Any of the three values may be null. A null inputType gives the layout's own keyboard, a
     * null content gives an empty field, and a null from_where means no event is posted.
     */
    public static Intent getLaunchIntent(Context context, String inputType, String content, String from_where) {
        Intent intent = new Intent(context, CommonEditActivity.class);
        intent.putExtra("inputType", inputType);
        intent.putExtra("content", content);
        intent.putExtra("from_where", from_where);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_common_edit;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(getString(getTitleRes()));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        et_content = (AppCompatEditText) findViewById(R.id.et_content);
        // Only the two exact strings change the keyboard; any other value, null included, leaves
        // the input type set by the layout.
        String inputType = getIntent().getStringExtra("inputType");
        if ("email".equals(inputType)) {
            et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("mobile".equals(inputType)) {
            et_content.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        String content = getIntent().getStringExtra("content");
        // Puts the cursor after the existing text, so typing appends rather than starting at
        // position 0.
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            et_content.setSelection(content.length());
        }
    }

    /**
     * Title string resource; a subclass can override this to show its own title without touching
     * initView.
     */
    protected int getTitleRes() {
        return R.string.edit;
    }

    protected void save() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast(R.string.content_can_not_be_empty);
            return;
        }
        String fromWhere = getIntent().getStringExtra("from_where");
        if (!TextUtils.isEmpty(fromWhere)) {
            // The event carries the row name along with the text, so a listener can tell which
            // field was edited.
            mRxManager.post("edit_success", new EditEven(fromWhere, content));
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        // The text goes into the result whether or not the event was posted, so both a
        // result-based caller and a bus listener get it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
