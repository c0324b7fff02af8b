package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;

/**
 * Writes the description of a course, tiny class or live lesson, starting from "tag_content". The
 * server's redirect code for the editor comes along as "tag_redirect_code". Saving announces the
 * text as "add_summary_complete" (no images) and closes.
 */
public class AddSummaryActivity extends BaseActivity {

    private AppCompatEditText et_content;

    public static Intent getLaunchIntent(Context context, String redirectCode, String content, boolean isFromWebView) {
        Intent intent = new Intent(context, AddSummaryActivity.class);
        intent.putExtra("tag_redirect_code", redirectCode);
        intent.putExtra("tag_content", content);
        intent.putExtra("tag_from_web_view", isFromWebView);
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
        ntb.setTitleText(R.string.add_description);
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
                String value = et_content.getText().toString().trim();
                mRxManager.post("add_summary_complete", new AddSummaryEven(value, "", true));
                finish();
            }
        });
        et_content = (AppCompatEditText) findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("tag_content");
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
        }
    }
}
