/*
 * Shows the summary tab of a live detail: the host's avatar and name, a follow toggle, and a
 * description page in a locked-down WebView. All of it comes from the NewLiveDetail passed in
 * through newInstance. initView reads that bean from the arguments and fills the views. showFollow
 * and showUnFollow each set follow_view's click to call isFollow with the opposite action.
 * isFollow posts the change and, on success, swaps the shown state. The subscriber's null checks
 * cover replies that arrive after onDestroyView has unbound the views.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.NewLiveDetail;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewLiveDetailSummaryFragment extends BaseFragment {


    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.tv_name)
    AppCompatTextView tvName;
    @Bind(R.id.follow_view)
    FollowView follow_view;
    @Bind(R.id.line)
    LinearLayout line;
    @Bind(R.id.tv_cose)
    TextView tvCose;
    @Bind(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    private NewLiveDetail newLiveDetail;

    /**
     * Stores the bean under "tag_bean", where initView reads it back. If the fragment is created
     * any other way, getArguments is null and initView throws.
     */
    public static NewLiveDetailSummaryFragment newInstance(NewLiveDetail object) {
        NewLiveDetailSummaryFragment fragment = new NewLiveDetailSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean", object);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_live_detail_summary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        newLiveDetail = getArguments().getParcelable("tag_bean");
        if (newLiveDetail != null) {
            initWebView();
            ImageLoaderUtils.display(getActivity(), ivPortrait, newLiveDetail.getAvatar());
            tvName.setText(newLiveDetail.getUsername());
            // A concernstate of 0 shows the unfollowed state and 1 shows followed. Any other value
            // leaves follow_view as the layout set it.
            switch (newLiveDetail.getConcernstate()) {
                case 0:
                    showUnFollow();
                    break;
                case 1:
                    showFollow();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    public void showFollow() {
        //已经关注
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();
        // Each call replaces the previous listener, so clicking a followed view always asks to
        // unfollow.
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(false);
            }
        });
    }

    public void showUnFollow() {
        //未关注
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFollow(true);
            }
        });
    }

    private void isFollow(final boolean b) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", newLiveDetail.getUserid());
        // b is true when following, so true sends optype "1" and false sends "2".
        map.put("optype", b ? "1" : "2");
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).toFollowOrNot(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (follow_view != null) {
                            // Shows the in-progress state before the request runs.
                            follow_view.showFollowing();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view != null) {
                            // On failure, follow_view goes back to the state it showed before, and
                            // its click listener is left unchanged.
                            follow_view.showCurrentState();
                        }
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The toast comes before the null check, so it is shown even when the
                        // views were unbound during the wait.
                        showShortToast(b ? "关注成功" : "取消关注成功");
                        if (follow_view == null) {
                            return;
                        }
                        // Success swaps the shown state and rewires the click to the reverse
                        // action.
                        if (b) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }
                    }
                });

    }


    private void initWebView() {

        webView.removeJavascriptInterface("searchBoxJavaBridge_");//去掉漏洞
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setMixedContentAllowed(true);
        webView.getSettings().setJavaScriptEnabled(false);
        //禁止密码保存 开启后有泄露密码风险
        webView.getSettings().setSavePassword(false);
        // With JavaScript off, no focus and every touch consumed, the page is display-only, and
        // consuming the touches also stops the WebView from scrolling.
        webView.setFocusable(false);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //拦截所有触摸事件
                return true;
            }
        });
        // The description field is passed to loadUrl, so it is treated as a URL, not as HTML text.
        webView.loadUrl(newLiveDetail.getDescription());

    }


    @OnClick({
            R.id.iv_portrait, R.id.tv_cose
    })
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_portrait:
                break;

            case R.id.tv_cose:

                break;
        }
    }
}
