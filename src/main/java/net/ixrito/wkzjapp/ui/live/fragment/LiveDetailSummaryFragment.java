/*
 * Shows the read-only summary of a live class inside a host activity that supplies the data: the
 * title, grade and subject, host avatar and name, price, date range, follow button and a
 * description page. The fragment shows a loading state until the host calls updateUI, which pulls
 * a LiveDetail from the activity and fills every view. The follow button is wired to isFollow,
 * which posts the follow or unfollow request and swaps the button's state and click handler when
 * the response arrives.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveDetailSummaryFragment extends BaseFragment implements ILiveDetailChild{

    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.tv_class_title)
    AppCompatTextView tv_class_title;
    @Bind(R.id.tv_class_desc)
    AppCompatTextView tv_class_desc;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    @Bind(R.id.tv_price_num)
    AppCompatTextView tv_price_num;

    @Bind(R.id.tv_live_time)
    AppCompatTextView tv_live_time;

    @Bind(R.id.follow_view)
    FollowView follow_view;

    /**
     * Set only by updateUI from the host's data; it stays null until then, which click guards
     * against.
     */
    private LiveDetail liveDetail;

    public static ILiveDetailChild newInstance(){
        return new LiveDetailSummaryFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_summary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading state stays up until updateUI switches the layout to its content.
        pl.showLoading();
    }

    @Override
    public ILiveDetailParent getParent() {
        // The host activity must implement ILiveDetailParent, or this cast throws
        // ClassCastException.
        return (ILiveDetailParent)getActivity();
    }

    @Override
    public void updateUI() {
        // Takes the detail from the host each time, so a later call redraws every view with fresh
        // data.
        liveDetail = getParent().getLiveDetail();
        showTinyClsDetail();
    }

    private void showTinyClsDetail(){
        pl.showContent();
        tv_class_title.setText(liveDetail.getTitle());
        // Grade and subject are joined with a single space.
        tv_class_desc.setText(liveDetail.getGradedesc() + " " + liveDetail.getSubjectdesc());
        String userImage;
        String name;
        // When the class belongs to the logged-in user, the avatar and name come from the login
        // data instead of the detail.
        if (MyUtils.isCurrentUser(liveDetail.getUserid())){
            userImage = AppApplication.getLoginUserBean().getUseravatar();
            name = AppApplication.getLoginUserBean().getUsername();
        } else {
            userImage = liveDetail.getUseravatar();
            name = liveDetail.getUsername();
        }
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait,userImage,R.drawable.class_default_logo,R.drawable.class_default_logo,AppApplication.get("user_portrait",""));
        tv_name.setText(name);


        //显示直播价格
        String priceresumetime = liveDetail.getPriceresumetime();
        // Once priceresumetime lies in the past, originalprice is passed as the current price with
        // 0 in the second price slot. Otherwise price and originalprice are passed as given. For
        // example, an end time of yesterday shows only originalprice, while a missing time or one
        // in the future shows both.
        if (!TextUtils.isEmpty(priceresumetime) && TimeUtil.toDate(priceresumetime).getTime() <= System.currentTimeMillis()){
            tv_price_num.setText(TextViewFormatUtils.getLiveReversePriceString(getActivity(),liveDetail.getMaxregist(),Integer.valueOf(liveDetail.getRegistnum()),liveDetail.getOriginalprice(),0,liveDetail.getStatus()));
        } else {
            tv_price_num.setText(TextViewFormatUtils.getLiveReversePriceString(getActivity(),liveDetail.getMaxregist(),Integer.valueOf(liveDetail.getRegistnum()),liveDetail.getPrice(),liveDetail.getOriginalprice(),liveDetail.getStatus()));
        }


        initWebView();
        // "0" shows the unfollowed button and "1" the followed one; any other value leaves
        // follow_view as it was.
        switch (liveDetail.getConcernstate()){
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
        }

        //显示直播时间

        List<LiveDetailNode> chapters = liveDetail.getChapters();
        // Shows the start date of the first chapter up to the start date of the last. A single
        // chapter shows its own date twice, for example "Mar 5 - Mar 5" in the month-day format. A
        // null or empty list leaves the text unchanged.
        if (chapters != null && chapters.size() > 1){
            tv_live_time.setText(TimeUtil.getStringByFormat(chapters.get(0).getStarttime(),TimeUtil.dateFormatMDofChinese)
                    + " - " + TimeUtil.getStringByFormat(chapters.get(chapters.size() - 1).getStarttime(),TimeUtil.dateFormatMDofChinese));
        } else if (chapters != null && !chapters.isEmpty()) {
            tv_live_time.setText(TimeUtil.getStringByFormat(chapters.get(0).getStarttime(),TimeUtil.dateFormatMDofChinese)
                    + " - " + TimeUtil.getStringByFormat(chapters.get(0).getStarttime(),TimeUtil.dateFormatMDofChinese));
        }
    }

    public void showFollow(){
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();

        // Clicking while followed sends an unfollow request; showUnFollow below does the reverse.
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }

    public void showUnFollow(){
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();

        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }

    /**
     * isF true posts optype "1" for the class owner's userid, and false posts optype "2". The map
     * is sent as a JSON body such as {"userid":..., "optype":"1"}.
     */
    private void isFollow(final boolean isF) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", liveDetail.getUserid());
        if (isF){
            map.put("optype", "1");
        } else {
            map.put("optype", "2");
        }
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(),false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The button shows its in-progress state while the request is running.
                        if (follow_view != null)
                        follow_view.showFollowing();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view != null){
                            // On failure the button returns to the state it showed before the
                            // request.
                            follow_view.showCurrentState();
                        }
                    }

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                        // On success the toast always appears, but the button is redrawn only if
                        // follow_view is still bound; the redraw also replaces the click handler,
                        // so the next tap sends the opposite request.
                        showShortToast(isF ? "关注成功" : "取消关注成功");
                        if (follow_view == null) return;
                        if (isF){
                            showFollow();
                        } else {
                            showUnFollow();
                        }
                    }

                });
    }


    @OnClick({R.id.iv_portrait})
    public void click(View view){
        setConcurrenceView(view);
        // A tap that comes before updateUI has loaded the detail does nothing.
        if (liveDetail == null) return;
        switch (view.getId()){
            case R.id.iv_portrait:
                JumpManager.getInstance().toPersonalSpace(getActivity(),liveDetail.getUserid());
                break;
        }
    }

    private void initWebView(){
        // The three named JavaScript interfaces are removed, password saving and JavaScript are
        // turned off, and mixed content is allowed before the page loads.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        //noinspection deprecation
        webView.removeJavascriptInterface("accessibility");
        //noinspection deprecation
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        webView.setMixedContentAllowed(true); ///Android5.0+ webview 混合模式
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setFocusable(false);
        // Returning true consumes every touch, so the page can be neither scrolled nor clicked,
        // and scrolling falls to the surrounding layout.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // consume all touch events
                return true;
            }
        });
        // The description field is loaded as a URL, not as HTML text.
        webView.loadUrl(liveDetail.getDescription());
    }
}
