/*
 * Edits a live session's maximum registration count. The current value comes in through the
 * intent, and 0 means no limit: the checkbox is checked and the input cannot be focused.
 * Confirming from the title bar's right text or from the keyboard's search action runs ensure.
 * ensure posts an InputEven on mRxManager under "modify_live_registe_num_success" and closes the
 * screen; 0 is posted for no limit, otherwise the typed number. Empty input shows a toast and
 * keeps the screen open.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

public class ModifyLiveRegisteNumActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_search)
    ClearEditText  et_search;
    @Bind(R.id.cb_no_limit)
    CheckBox       cb_no_limit;
    private int maxRegisteNum;

    public static Intent getLaunchIntent(Context context, int num) {
        Intent intent = new Intent(context, ModifyLiveRegisteNumActivity.class);
        intent.putExtra("tag_num", num);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_live_registe_num;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initInput();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        maxRegisteNum = intent.getIntExtra("tag_num", 0);
    }

    private void initInput() {
        et_search.setHint(getString(R.string.please_input_modify_live_max_registe_num));
        // 0 is shown as an empty field rather than the digit 0.
        et_search.setText(maxRegisteNum == 0 ? "" : (maxRegisteNum + ""));
        // Puts the cursor after the prefilled number.
        et_search.setSelection(et_search.getText().length());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        ensure();
                        break;
                }
                // Returns false even after handling search, so the default editor-action handling
                // still runs.
                return false;
            }
        });
        cb_no_limit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableET(!isChecked);
            }
        });
        // Called after the listener is attached, so an initial value of 0 checks the box and
        // disables the field. When the box stays unchecked the listener does not fire, and the
        // field stays enabled as laid out.
        cb_no_limit.setChecked(maxRegisteNum == 0);

    }

    /**
     * true makes the field focusable and clickable again; false also hides the keyboard.
     */
    private void enableET(boolean isChecked) {
        et_search.setFocusable(isChecked);
        et_search.setFocusableInTouchMode(isChecked);
        et_search.setClickable(isChecked);
        if (!isChecked) {
            KeyBordUtil.hideSoftKeyboard(et_search);
        }
    }

    private void ensure() {
        // No limit takes priority over any typed text and posts 0.
        if (cb_no_limit.isChecked()) {
            mRxManager.post("modify_live_registe_num_success", new InputEven(0));
            finish();
            return;
        }
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUitl.showShort(getString(R.string.please_input_modify_live_max_registe_num));
            return;
        }
        //发送rxbus给上一页
        mRxManager.post("modify_live_registe_num_success", new InputEven(Integer.parseInt
                (keyword)));
        finish();
    }

    private void initHeader() {

        // The keyboard is hidden before finish, both here and on confirm.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.modify_live_max_registe_num));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordUtil.hideSoftKeyboard(et_search);
                ensure();
            }
        });
    }


}
