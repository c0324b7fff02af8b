/*
 * Shows a preview card for a shareable item and opens the share sheet on request. The Parcelable
 * item and a summary text come from the intent, and the card shows the item's title, user name,
 * summary and cover. The share button passes the item's link, title, summary and cover to
 * ShareManager.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IShare;
import net.ixrito.wkzjapp.manager.ShareManager;

/**
 * 分享: the card of what is shared (cover, title, author, summary); the share button hands its
 * link to the share sheet.
 */
public class ShareActivity extends BaseActivity {
    private IShare share;
    private String summary;

    /**
     * share travels as a Parcelable extra, and initView reads it without a null check, so callers
     * must pass one.
     */
    public static Intent getLaunchIntent(Context context, IShare share, String summary) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("tag_share", share);
        intent.putExtra("tag_summary", summary);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_share;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        share = getIntent().getParcelableExtra("tag_share");
        // The summary fills both the card's description and the text handed to the share call, so
        // the preview matches what is shared.
        summary = getIntent().getStringExtra("tag_summary");
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(getString(R.string.share));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(share.getTitle());
        ((TextView) findViewById(R.id.tv_name)).setText(share.getUserName());
        ((TextView) findViewById(R.id.tv_desc)).setText(summary);
        ImageLoaderUtils.display(this, (ImageView) findViewById(R.id.iv_cover), share.getCoverUrl());
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share reads the fields set in initView, so it uses the same item and summary
                // that the card shows.
                ShareManager.getInstance().commonShare(ShareActivity.this, share.getShareUrl(), share.getTitle(),
                        summary, share.getCoverUrl(), "", "");
            }
        });
    }
}
