package net.ixrito.wkzjapp.newui.base;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.edittext.ClearEditText;

/**
 * Base for screens that ask for a single line of text. initView sets up the title bar, then the
 * input field, which is prefilled and opens the keyboard. The IME Done key and the right title
 * text both lead to ensure(), which rejects blank input with a toast and otherwise hands the
 * trimmed text to the subclass's post. Subclasses supply the starting text, title, hint, toast
 * text and the post action.
 */
public abstract class BaseInputActivity extends BaseActivity {


    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.et_search)
    protected ClearEditText et_search;

    @Override
    public int getLayoutId() {
        return R.layout.act_base_input;
    }

    @Override
    public void initView() {
        initHeader();
        initInput();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    private void initInput() {
        et_search.setText(getOrginalText());
        // getOrginalText must not return null, since its length places the cursor after the
        // prefilled text.
        et_search.setSelection(getOrginalText().length());
        et_search.setHint(getInputHint());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        ensure();
                        break;
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after ensure.
                return false;
            }
        });
        // The keyboard opens 200 ms after initInput returns, through the view's message queue, not
        // during setup.
        et_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_search);
            }
        }, 200);
    }

    private void ensure() {
        // Input that is only whitespace counts as empty. For example, "  " shows the toast, while
        // "  abc " posts "abc".
        String content = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getToastText());
        } else {
            post(content);
        }
    }

    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish, so it does not stay open over the previous
                // screen.
                KeyBordUtil.hideSoftKeyboard(et_search);
                finish();
            }
        });
        ntb.setTitleText(getTitleText());
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // The keyboard is hidden before ensure, whether the input is accepted or rejected.
                KeyBordUtil.hideSoftKeyboard(et_search);
                ensure();
            }
        });
    }

    protected abstract void post(String content);

    protected abstract String getOrginalText();

    protected abstract String getTitleText();

    protected abstract String getInputHint();

    protected abstract String getToastText();
}
