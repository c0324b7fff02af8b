package net.ixrito.wkzjapp.ui.other.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.ITinyClass;

/**
 * 微课简介: the lesson of "tag_bean" (title, author, subject and grade), its price, its number of
 * rewards, whether its author is followed, and its description page.
 */
public class TinyClassSummaryFragment extends BaseFragment {
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_price;
    private TextView tv_reward_num;
    private TextView tv_follow;
    private WebView webview;

    public static TinyClassSummaryFragment newInstance(Bundle bundle) {
        TinyClassSummaryFragment fragment = new TinyClassSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tiny_class_summary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);
        tv_reward_num = (TextView) rootView.findViewById(R.id.tv_reward_num);
        tv_follow = (TextView) rootView.findViewById(R.id.tv_follow);
        webview = (WebView) rootView.findViewById(R.id.webview);
        ITinyClass iTinyClass = getArguments().getParcelable("tag_bean");
        if (iTinyClass != null) {
            tv_title.setText(iTinyClass.getTitle());
            tv_desc.setText(iTinyClass.getUsername() + " " + iTinyClass.getSubjectdesc() + " " + iTinyClass.getGradedesc());
        }
    }

    public void showFollow() {
        tv_follow.setText(R.string.followed);
    }

    public void showUnFollow() {
        tv_follow.setText(R.string.follow);
    }

    /** a price of 0 shows 免费 */
    public void setPrice(float price) {
        tv_price.setText(price == 0 ? getString(R.string.free) : "¥" + price);
    }

    public void setTipNum(int tipnum) {
        tv_reward_num.setText(getString(R.string.reward_person_num, tipnum));
    }

    /** the description page, when the lesson has one */
    public void showDescUrl(String resDesc) {
        if (TextUtils.isEmpty(resDesc)) {
            webview.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl(resDesc);
        }
    }
}
