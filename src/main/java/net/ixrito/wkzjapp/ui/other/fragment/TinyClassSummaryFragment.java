/*
 * Shows a lesson's summary inside TinyClassDetailWithSummaryActivity. initView looks up the views
 * and then works out which lesson the arguments name. A bean is shown at once; a resid is fetched
 * through getTinyClsInfo, and the lesson is shown when the answer arrives. show fills in the title
 * and the author, subject and grade line, then hands the lesson to the host to play. The public
 * setters for price, rewards, follow state and description page write to views that initView
 * finds, so they work only after initView has run.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscription;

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
    /**
     * Kept so that onDestroyView can cancel a lesson request that is still in flight.
     */
    private Subscription infoSubscription;

    /**
     * The bundle is used as given: getProperDetail reads tag_uri, from_where, extra, tag_bean and
     * tag_resid from it.
     */
    public static TinyClassSummaryFragment newInstance(Bundle bundle) {
        TinyClassSummaryFragment fragment = new TinyClassSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_tiny_class_summary;
    }

    /**
     * No presenter is set up; the only network call is made directly in getTinyClsInfo.
     */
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
        // Runs last so that show, which runs at once when a tag_bean is given, finds the text
        // views already assigned.
        getProperDetail();
    }

    /**
     * Which lesson the screen shows: a "tag_uri" wins; push, notice and trends extras carry only a
     * resid; then the bean itself; else the bare "tag_resid". The lesson is handed to the host,
     * which plays it and loads its detail.
     */
    private void getProperDetail() {
        Bundle arguments = getArguments();
        Uri uri = arguments.getParcelable("tag_uri");
        String from_where = arguments.getString("from_where");
        Parcelable extra = arguments.getParcelable("extra");
        if (uri != null) {
            String resid = uri.getQueryParameter("resid");
            // A uri without resid shows a toast and sends no request, so the views stay empty.
            if (TextUtils.isEmpty(resid)) {
                ToastUitl.showShort(getString(R.string.no_resid));
            } else {
                // Integer.valueOf throws NumberFormatException on a resid that is not a number,
                // e.g. resid=abc.
                getTinyClsInfo(Integer.valueOf(resid));
            }
        } else if ("jpush".equals(from_where) && extra != null) {
            // The extra is cast according to from_where. The jpush resid is passed as it is, while
            // the ali and trends resids below are parsed with Integer.valueOf.
            getTinyClsInfo(((JPushMessage) extra).getExtra().getResid());
        } else if ("ali".equals(from_where) && extra != null) {
            getTinyClsInfo(Integer.valueOf(((SystemNotice) extra).getExtra().getResid()));
        } else if ("trends".equals(from_where) && extra != null) {
            getTinyClsInfo(Integer.valueOf(((Trends) extra).getExtra().getResid()));
        } else if (arguments.getParcelable("tag_bean") != null) {
            show((ITinyClass) arguments.getParcelable("tag_bean"));
        } else {
            // getInt returns 0 when tag_resid is absent, so a bundle with none of these keys
            // requests resid 0.
            getTinyClsInfo(arguments.getInt("tag_resid"));
        }
    }

    private void getTinyClsInfo(int resid) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resid);
        // The body is JSON such as {"resid":12}, sent as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        infoSubscription = Api.getDefault(1000).getTinyClsInfo(body)
                .compose(RxSchedulers.<BaseRespose<JPushTinyCls>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<JPushTinyCls>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<JPushTinyCls> respose) {
                        // A null response or a null outer data is ignored. The inner getData() is
                        // the lesson that is passed to show.
                        if (respose != null && respose.getData() != null) {
                            show(respose.getData().getData());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView stops _onNext from writing to the views of a
        // layout that is being destroyed.
        if (infoSubscription != null && !infoSubscription.isUnsubscribed()) {
            infoSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * The cast requires the host to be TinyClassDetailWithSummaryActivity; any other host throws
     * ClassCastException.
     */
    private void show(ITinyClass iTinyClass) {
        tv_title.setText(iTinyClass.getTitle());
        // Joins three fields with single spaces; by Java string concatenation, a null field prints
        // as "null".
        tv_desc.setText(iTinyClass.getUsername() + " " + iTinyClass.getSubjectdesc() + " " + iTinyClass.getGradedesc());
        ((TinyClassDetailWithSummaryActivity) getActivity()).playVideo(iTinyClass);
    }

    public void showFollow() {
        tv_follow.setText(R.string.followed);
    }

    public void showUnFollow() {
        tv_follow.setText(R.string.follow);
    }

    /** a price of 0 shows 免费 */
    public void setPrice(float price) {
        // Compares the float exactly with 0: 0.0 shows the free text and 9.9 shows ¥9.9.
        tv_price.setText(price == 0 ? getString(R.string.free) : "¥" + price);
    }

    public void setTipNum(int tipnum) {
        // reward_person_num is a format string that takes the count, e.g. 3.
        tv_reward_num.setText(getString(R.string.reward_person_num, tipnum));
    }

    /** the description page, when the lesson has one */
    public void showDescUrl(String resDesc) {
        // An empty or null url hides the WebView instead of loading a blank page.
        if (TextUtils.isEmpty(resDesc)) {
            webview.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.VISIBLE);
            webview.loadUrl(resDesc);
        }
    }
}
