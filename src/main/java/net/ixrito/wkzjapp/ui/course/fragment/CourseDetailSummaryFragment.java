/*
 * Shows the summary tab of a course. Once the hosting activity calls updateUI, it copies the
 * parent's CourseDetail and fills in the title, the grade and subject line, the author's avatar
 * and name, the price text, a description web page and a follow button. Each follow-button state
 * installs a click listener that sends the opposite operation through isFollow. The response
 * callback then swaps the state again, so a tap always requests the reverse of what is shown.
 * Tapping the portrait opens the author's personal space, and the evaluate-contract view callbacks
 * are empty.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailEvaluateContract;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.model.CourseDetailEvaluateModel;
import net.ixrito.wkzjapp.ui.course.presenter.CourseDetailEvaluatePresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.TextViewFormatUtils;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 一些课程的备注
 */
public class CourseDetailSummaryFragment  extends BaseFragment<CourseDetailEvaluatePresenter, CourseDetailEvaluateModel>
        implements ICourseDetailChild, CourseDetailEvaluateContract.View {


    @Bind(R.id.pl)
    ProgressLinearLayout pl;


    @Bind(R.id.iv_portrait)
    ImageView iv_portrait;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;

    @Bind(R.id.webview)
    AdvancedWebView webView;

    @Bind(R.id.tv_class_title)
    AppCompatTextView tv_class_title;
    @Bind(R.id.tv_class_desc)
    AppCompatTextView tv_class_desc;

    @Bind(R.id.follow_view)
    FollowView follow_view;

    @Bind(R.id.tv_price_num)
    AppCompatTextView tv_price_num;
    /**
     * Null until updateUI runs; click() checks it, so taps made before the parent has supplied
     * data do nothing.
     */
    private CourseDetail courseDetail;

    public static ICourseDetailChild newInstance() {
        return new CourseDetailSummaryFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_course_detail_summary;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        // The loading indicator stays until showTinyClsDetail switches to content, which happens
        // only when the parent calls updateUI.
        pl.showLoading();
    }

    @Override
    public ICourseDetailParent getParent() {
        // Assumes the hosting activity implements ICourseDetailParent; any other host makes this
        // cast throw ClassCastException.
        return (ICourseDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        // Reads the parent's detail on every call, so calling updateUI again redraws everything
        // from the parent's current data.
        courseDetail = getParent().getCourseDetail();
        showTinyClsDetail();
    }



    private void showTinyClsDetail() {
        pl.showContent();
        tv_class_title.setText(courseDetail.getTitle());
        // The grade and subject descriptions are joined with a single space.
        tv_class_desc.setText(courseDetail.getGradedesc() + " " + courseDetail.getSubjectdesc());
        String userAvatar;
        String username;
        // When the course author is the logged-in user, the avatar and name come from the login
        // session rather than from the course record.
        if (MyUtils.isCurrentUser(courseDetail.getUserid())) {
            userAvatar = AppApplication.getLoginUserBean().getUseravatar();
            username = AppApplication.getLoginUserBean().getUsername();
        } else {
            userAvatar = courseDetail.getUseravatar();
            username = courseDetail.getUsername();
        }
        // The same default drawable serves as both placeholder and error image, and the stored
        // "user_portrait" value, or an empty string when absent, is passed as the signature
        // argument.
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait, userAvatar, R.drawable.class_default_logo,
                R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        tv_name.setText(username);
        // The visit count arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException here.
        tv_price_num.setText(TextViewFormatUtils.getReversePriceString(getActivity(), Integer.valueOf(courseDetail.getVisitnum()), courseDetail.getPrice(), 0));

        initWebView();
        // Concern state "0" shows the follow prompt and "1" the followed state; any other value
        // leaves follow_view as the layout inflated it.
        switch (courseDetail.getConcernstate()) {
            case "0":
                showUnFollow();
                break;
            case "1":
                showFollow();
                break;
        }
    }



    /**
     * Shows the followed state, so a tap on the button then sends an unfollow request.
     */
    public void showFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }

    /**
     * Shows the not-followed state, so a tap on the button then sends a follow request.
     */
    public void showUnFollow() {
        follow_view.setVisibility(View.VISIBLE);
        follow_view.showUnFollow();
        follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }

    //关注或取消关注
    private void isFollow(final boolean follow) {
        // The JSON body carries the author's userid and an optype of "1" to follow or "2" to
        // unfollow, and is posted through toFollowOrNot.
        Map<String, Object> param = new HashMap<>();
        param.put("userid", courseDetail.getUserid());
        param.put("optype", follow ? "1" : "2");
        String content = new Gson().toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
        Api
                .getDefault(1000)
                .toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    // Puts the button into its in-progress state before the request runs;
                    // follow_view is null-checked in case the bound view has been cleared by the
                    // time the callback runs.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (follow_view != null) {
                            follow_view.showFollowing();
                        }
                    }

                    // On failure the button returns to the state it showed before, and its
                    // existing click listener stays in place.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (follow_view != null) {
                            follow_view.showCurrentState();
                        }
                    }

                    // On success a toast confirms the operation, then the button switches to the
                    // new state, which also swaps its listener so the next tap requests the
                    // opposite.
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow ? "关注成功" : "取消关注成功");
                        if (follow_view == null) {
                            return;
                        }
                        if (follow) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }

                    }
                });
    }




    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void showComment(BaseRespose<CommentWithData> baseRespose) {

    }

    /**
     * Strips three named JavaScript interfaces, turns off password saving and JavaScript, allows
     * mixed content, and loads the course description as a URL.
     */
    private void initWebView() {

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        webView.setMixedContentAllowed(true);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setFocusable(false);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so the page can be neither scrolled
                // nor tapped and stays a static display.
                return true;
            }
        });
        webView.loadUrl(courseDetail.getDescription());

    }


    @OnClick({
            R.id.iv_portrait,

    })
    public void click(View v) {
        setConcurrenceView(v);
        if (courseDetail != null) {
            switch (v.getId()) {
                case R.id.iv_portrait:
                    // Opens the personal space of the course's author, identified by the course's
                    // userid.
                    JumpManager.getInstance().toPersonalSpace(getActivity(),courseDetail.getUserid());
                    break;

            }
        }

    }
}
