/*
 * Shows one class item (ITinyClass) with a detail header and a comment list. It handles posting
 * comments, following the author, tipping, and switching to another class by the same author.
 * getProperDetail takes the item straight from the arguments or asks the presenter for it by
 * resid. showTinyClsDetail then plays it in the host activity, fills the header and requests
 * comments from offset start. The presenter's callbacks append pages and set the load-more footer.
 * iTinyClass, start and page are shared by nearly every handler, so iTinyClass must be set before
 * any click handler runs.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.RewardAllMoney;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailActivity;
import net.ixrito.wkzjapp.ui.other.contract.CommentContract;
import net.ixrito.wkzjapp.ui.other.model.CommentModel;
import net.ixrito.wkzjapp.ui.other.presenter.CommentPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RewardDialog;
import net.ixrito.wkzjapp.widegt.dialog.TinyClassListClickListener;
import net.ixrito.wkzjapp.widegt.dialog.TinyClassListDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Requires the host activity to be a TinyClassDetailActivity, because showTinyClsDetail and reLoad
 * cast getActivity() to it.
 */
public class CommentFragment extends BaseFragment<CommentPresenter, CommentModel> implements CommentContract.View, OnLoadMoreListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private CommonRecycleViewAdapter<Comment> adapter;
    /**
     * Offset of the next comment request. It grows by each page's size in showComment and by one
     * for each comment posted here, and reLoad resets it to 0.
     */
    private int start = 0;
    /**
     * Current class item. It is set in getProperDetail or showTinyClassInfo, and replaced when a
     * row is picked in the class list dialog.
     */
    private ITinyClass iTinyClass;

    /**
     * Created on the first page of the author's class list and reused afterwards; later pages are
     * appended to it.
     */
    private TinyClassListDialog tinyClassListDialog;
    /**
     * Rebuilt on every tip tap, so the pay events in onMsg act on the latest dialog.
     */
    private RewardDialog rewardDialog;
    /**
     * Source tag that getProperDetail switches on to decide where the class id comes from.
     */
    private String from_where;
    /**
     * Next page of the author's class list to request. It starts at 1 and rises after each page
     * arrives. Once it is above 1, iv_more reopens the cached dialog instead of fetching.
     */
    private int page = 1;
    private IWXAPI wxapi;
    private Bundle arguments;

    @Bind(R.id.rv_comment)
    RecyclerView rv_comment;
    @Bind(R.id.tv_comment_add)
    ImageView tv_comment_add;
    @Bind(R.id.tv_comment_zan)
    AppCompatTextView tv_comment_zan;
    @Bind(R.id.et_write_comment)
    EditText et_write_comment;

    /**
     * The bundle is read without a null check in initView, so it must carry a tag_uri, a tag_bean,
     * or a from_where tag with a matching extra.
     */
    public static CommentFragment newInstance(Bundle bundle) {
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_comment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        ir = (IRecyclerView) rootView.findViewById(R.id.ir);
        pl = (ProgressLinearLayout) rootView.findViewById(R.id.pl);
        arguments = getArguments();
        from_where = arguments.getString("from_where");
        // Used only to check that WeChat is installed before a WeChat tip is paid.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.APP_ID);
        initET();
        onMsg();
        // Must run before getProperDetail. showTinyClsDetail fills header views and uses the
        // adapter, and both are created here.
        initRecyclerView();
        getProperDetail();
    }

    private void initET() {
        et_write_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the IME send action posts. Returning false lets the keyboard carry on with
                // its default handling for every action.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        commentSubmitRequest();
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onLoadMore(View loadMoreView) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void showComment(BaseRespose<List<Comment>> baseRespose) {
        // The count label shows the server's total item count for the class.
        // updateCommentNum parses it later, so it must stay an integer string.
        pl.showContent();
        List<Comment> commentList = baseRespose.getData();
        tv_commentnum.setText(baseRespose.getItemCount()+"");
        if (commentList != null && commentList.size() > 0) {
            // Example: itemCount 25 and pages of 10. After page one, start is 10 < 25, so the
            // footer is GONE and more can load. After page two, start is 20. After a final page of
            // 5, start is 25 >= 25, so the footer shows THE_END.
            start = start + commentList.size();
            adapter.addAll(commentList);
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // An empty or missing page clears the whole list, not only the last page, and ends
            // loading.
            adapter.clear();
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> baseRespose) {
        stopProgressDialog();
        // A null data list leaves page unchanged and the dialog untouched.
        if (baseRespose.getData() != null) {
            if (tinyClassListDialog != null) {
                // Whether or not the dialog is visible, the page is appended; a hidden dialog is
                // also shown again.
                if (tinyClassListDialog.isShow()) {
                    tinyClassListDialog.addAll(baseRespose.getData());
                } else {
                    tinyClassListDialog.addAll(baseRespose.getData());
                    showDialog();
                }
            } else {
                // Each row's title is drawn in basecolor when its resid matches the current class
                // and in black otherwise, which marks the class being watched.
                tinyClassListDialog = new TinyClassListDialog<>(getActivity(), R.layout.dialog_tiny_class_item, new TinyClassListClickListener<MyTinyClass>() {
                    @Override
                    public void covert(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
                        helper.setText(R.id.tv_name, myTinyClass.getTitle());
                        if (myTinyClass.getResid() == iTinyClass.getResid()) {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.basecolor));
                        } else {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.common_black));
                        }
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Picking a row makes it current and reloads comments from offset
                                // 0. notifyDataSetChanged repaints the rows so the highlight moves
                                // to the new class before the dialog closes.
                                iTinyClass = myTinyClass;
                                reLoad();
                                tinyClassListDialog.notifyDataSetChanged();
                                resetDialog();
                            }
                        });

                    }

                    @Override
                    public void onExit(View view) {
                        resetDialog();
                    }

                    @Override
                    public void onLoadMore(View loadMoreView) {
                        // Reaching the end of the dialog's list asks for the next page using the
                        // shared page counter.
                        getSomeOneTinyClassList();
                    }
                }, baseRespose.getData());
                // The title uses the author of the class current at first load and the total item
                // count; later pages do not change it.
                tinyClassListDialog.setTitle(iTinyClass.getUsername()+"的微课" +"("+baseRespose.getItemCount()+")");
                showDialog();
            }

            // Example: pageCount 3. After pages 1 and 2 the footer is GONE. After page 3, page >=
            // 3 gives THE_END, and page then becomes 4.
            if (page >= baseRespose.getPageCount()) {
                tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.THE_END);
            } else {
                tinyClassListDialog.setLoadMoreStatue(LoadMoreFooterView.Status.GONE);
            }
            page++;
        }

    }

    @Override
    public void followOrUnFollow(BaseRespose baseRespose) {

    }

    @Override
    public void showTinyClassInfo(BaseRespose<JPushTinyCls> baseRespose) {
        // iTinyClass is replaced only when the response carries data; otherwise the loading view
        // from getProperDetail stays up.
        if (baseRespose != null && baseRespose.getData() != null) {
            iTinyClass = baseRespose.getData().getData();
            showTinyClsDetail();
        }
    }

    /**
     * Posts the trimmed edit text for the current class as a JSON body with resid and content.
     * Empty or whitespace-only text shows only a toast. On success the field is cleared and
     * commentSuccess inserts the comment locally rather than reloading the list.
     */
    private void commentSubmitRequest() {

        final String txt = et_write_comment.getText().toString().trim();
        if (TextUtils.isEmpty(txt)) {
            showShortToast("请输入评论内容");
            return;
        }
        Map<String,Object> params=new HashMap<>();

        params.put("resid",iTinyClass.getResid());
        params.put("content",txt);

        Gson gson=new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        Api.getDefault(1000).videosubmitcomment(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        et_write_comment.setText("");
                        commentSuccess(txt);
                    }

                });
    }

    /**
     * Appends from the current start, so it relies on start being 0 and the list empty on first
     * use. reLoad is the variant that resets both.
     */
    private void showTinyClsDetail() {
        ((TinyClassDetailActivity) getActivity()).playVideo(iTinyClass);
        showHeaderDetail();
        mPresenter.connectVM(iTinyClass.getResid(), start);
    }

    /**
     * Resets start and clears the adapter before requesting, so comments of the previous class
     * never mix with those of the new one.
     */
    private void reLoad() {
        ((TinyClassDetailActivity) getActivity()).playVideo(iTinyClass);
        showHeaderDetail();
        start = 0;
        adapter.clear();
        mPresenter.connectVM(iTinyClass.getResid(), start);
    }

    private void getProperDetail() {
        // The loading view stays until showComment calls showContent.
        pl.showLoading();
        // A tag_uri argument takes priority over everything else. Without one, an empty from_where
        // or an unknown tag uses the passed tag_bean directly, while jpush, ali and trends fetch
        // the class by the resid in their extra.
        if (arguments.getParcelable("tag_uri") == null) {
            if (TextUtils.isEmpty(from_where)) {
                iTinyClass = (ITinyClass) arguments.getParcelable("tag_bean");
                showTinyClsDetail();
            } else {
                switch (from_where) {
                    case "jpush":
                        JPushMessage extra = (JPushMessage) arguments.getParcelable("extra");
                        if (extra != null) {
                            // The jpush resid is passed straight through. The ali and trends
                            // resids go through Integer.valueOf, which throws
                            // NumberFormatException on non-numeric text.
                            getTinyClsInfo(extra.getExtra().getResid());
                        }
                        break;
                    case "ali":
                        SystemNotice systemNotice = (SystemNotice) arguments.getParcelable("extra");
                        if (systemNotice != null) {
                            getTinyClsInfo(Integer.valueOf(systemNotice.getExtra().getResid()));
                        }
                        break;
                    case "trends":
                        Trends trends = arguments.getParcelable("extra");
                        if (trends != null) {
                            getTinyClsInfo(Integer.valueOf(trends.getExtra().getResid()));
                        }
                        break;
                    default:
                        iTinyClass = (ITinyClass) arguments.getParcelable("tag_bean");
                        showTinyClsDetail();
                }
            }
        } else {
            Uri uri = (Uri) arguments.getParcelable("tag_uri");
            String resid = uri.getQueryParameter("resid");
            // A Uri without a resid query parameter shows only a toast and leaves the loading view
            // up.
            if (TextUtils.isEmpty(resid)) {
                ToastUitl.showShort(getString(R.string.no_resid));
            } else {
                getTinyClsInfo(Integer.valueOf(resid));
            }
        }
    }

    private void getTinyClsInfo(int resId) {
        mPresenter.getTinyClassInfo(resId);
    }

    private void initRecyclerView() {
        // initHeader adds the header to ir, so it runs before the adapter is set.
        initHeader();

        adapter = new CommonRecycleViewAdapter<Comment>(getActivity(), R.layout.item_comment) {
            // Each row shows the commenter's name, time, text and avatar, with class_default_logo
            // as both placeholder and error image.
            @Override
            public void convert(ViewHolderHelper helper, Comment comment) {
                helper.setText(R.id.tv_name, comment.getUsername());
                helper.setText(R.id.tv_time, comment.getCreatetime());
                helper.setText(R.id.tv_comment, comment.getContent());
                ImageView iv_portrait = helper.getView(R.id.iv_portrait);
                ImageLoaderUtils.displayWithSignature(mContext, iv_portrait, comment.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
            }
        };

        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setOnLoadMoreListener(this);
        ir.setLoadMoreEnabled(true);
        ir.setAdapter(adapter);
    }

    /**
     * Header views are found in initHeader rather than bound by annotation, because they live in
     * the separately inflated header, not in the fragment layout.
     */
    ImageView iv_portrait;
    AppCompatTextView tv_reward;
    ImageView iv_add;
    AppCompatTextView tv_follow;
    AppCompatTextView tv_name;
    AppCompatTextView tv_authority;
    AppCompatTextView tv_class_desc;
    LinearLayout ll_follow;
    AppCompatTextView tv_class_title;
    ImageView iv_more;
    AppCompatTextView tv_commentnum;
    RelativeLayout rl_personal;

    private void initHeader() {
        // Inflated with a null parent; ir.addHeaderView attaches it at the end of this method.
        View header = View.inflate(getActivity(), R.layout.header_tiny_class_detail, null);

        tv_class_title = (AppCompatTextView) header.findViewById(R.id.tv_class_title);
        tv_class_desc = (AppCompatTextView) header.findViewById(R.id.tv_class_desc);
        iv_portrait = (CircleImageView) header.findViewById(R.id.iv_portrait);
        tv_name = (AppCompatTextView) header.findViewById(R.id.tv_name);
        tv_authority = (AppCompatTextView) header.findViewById(R.id.tv_authority);
        ll_follow = (LinearLayout) header.findViewById(R.id.ll_follow);
        tv_follow = (AppCompatTextView) header.findViewById(R.id.tv_follow);
        iv_add = (ImageView) header.findViewById(R.id.iv_add);
        iv_more = (ImageView) header.findViewById(R.id.iv_more);
        tv_commentnum = (AppCompatTextView) header.findViewById(R.id.tv_commentnum);
        rl_personal = (RelativeLayout) header.findViewById(R.id.rl_personal);
        tv_reward = (AppCompatTextView) header.findViewById(R.id.tv_reward);
        tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打赏
                getRewardMoeyAndBlance();
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog started here is stopped by showDialog or by
                // showSomeOneTinyClassList. The list is fetched only while page is still 1; later
                // opens reopen the cached dialog.
                startProgressDialog();
                resetDialog();
                if (page > 1) {
                    showDialog();
                } else {
                    getSomeOneTinyClassList();
                }
            }
        });
        rl_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's space screen through getUserInfo, which picks the activity by
                // user type.
                getUserInfo(iTinyClass.getUserid());
            }
        });

        ir.addHeaderView(header);
    }



    private void showHeaderDetail() {
        tv_class_title.setText(iTinyClass.getTitle());
        // Grade, subject and booklet descriptions are joined with single spaces.
        tv_class_desc.setText(iTinyClass.getGradedesc() + " " + iTinyClass.getSubjectdesc() + " " + iTinyClass.getBookletdesc());
        String permittypedesc="";
        // Permittype 10, 80 and 90 select the three authority strings; any other value leaves the
        // label empty.
        if("10".equals(iTinyClass.getPermittype())){
            permittypedesc =getString(R.string.authrity_open);
        }else if("80".equals( iTinyClass.getPermittype())){
            permittypedesc =getString(R.string.authrity_only_see_in_class);
        }else if("90".equals( iTinyClass.getPermittype())){
            permittypedesc =getString(R.string.authrity_primary);
        }
        tv_authority.setText(permittypedesc);
        String userAvatar;
        String username;
        // For the logged-in user's own class, avatar and name come from the login bean instead of
        // the class record.
        if(MyUtils.isCurrentUser(iTinyClass.getUserid())){
            userAvatar=AppApplication.getLoginUserBean().getUseravatar();
            username=AppApplication.getLoginUserBean().getUsername();
        }else{
            userAvatar=iTinyClass.getUseravatar();
            username=iTinyClass.getUsername();
        }
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_portrait, userAvatar, R.drawable.class_default_logo,
                R.drawable.class_default_logo,
                AppApplication.get("user_portrait", ""));
        tv_name.setText(username);

    }

    /**
     * Subscribes to bus events by name. The follow events switch the follow button. pay_success
     * moves an open reward dialog to mode 2 and pay_error to mode 3. Pay events that arrive with
     * no dialog showing are ignored.
     */
    private void onMsg() {
        mRxManager.on("follow_success", new Action1<MyFollow>() {
            @Override
            public void call(MyFollow myFollow) {
                showFollow();
            }
        });
        mRxManager.on("unfollow_success", new Action1<MyFollow>() {
            @Override
            public void call(MyFollow myFollow) {
                showUnFollow();
            }
        });

        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(3);
                }

            }
        });

        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(2);
                }
            }
        });


    }

    /**
     * After following, the button turns gray with the add icon hidden, and a click unfollows.
     * showUnFollow restores the base colour and icon, and its click follows again.
     */
    public void showFollow() {
        tv_follow.setText(getString(R.string.has_follow));
        tv_follow.setTextColor(getResources().getColor(R.color.common_black));
        ll_follow.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
        iv_add.setVisibility(View.GONE);
        tv_follow.setGravity(Gravity.CENTER);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(false);
            }
        });
    }


    public void showUnFollow() {
        tv_follow.setText(getString(R.string.follow));
        tv_follow.setTextColor(getResources().getColor(R.color.basecolor));
        ll_follow.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
        iv_add.setVisibility(View.VISIBLE);
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFollow(true);
            }
        });
    }


    /**
     * Sends optype 1 to follow or 2 to unfollow the class author. The button changes only after
     * the server answers, in _onNext.
     */
    private void isFollow(final boolean follow) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", iTinyClass.getUserid());
        map.put("optype", follow ? "1" : "2");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).toFollowOrNot(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(follow ? "关注成功" : "取消关注成功");
                        if (follow) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }
                    }
                });
    }

    /**
     * Fetches the tip amounts, and builds and shows the reward dialog only in _onNext.
     */
    private void getRewardMoeyAndBlance() {

        Api.getDefault(1000)
                .getRewardMoney()
                .compose(RxSchedulers.<BaseRespose<RewardAllMoney>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardAllMoney>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<RewardAllMoney> baseRespose) {
                        showReward(baseRespose.getData());
                    }
                });
    }

    private void showReward(RewardAllMoney rewardAllMoney) {
        rewardDialog = new RewardDialog(getActivity(), 20);
        rewardDialog.setiReward(rewardAllMoney);
        // Logged-in users start on pay type 30, everyone else on 31.
        if (AppApplication.getLoginUserBean().isLogin()) {
            rewardDialog.setCurrentCurrentPayType(30);
        } else {
            rewardDialog.setCurrentCurrentPayType(31);
        }
        rewardDialog.setRewardClickListener(new OnRewardClickListener() {
            @Override
            public void OnReward(View view) {
                // Mode 1 is set when the user starts tipping and again on a retry after a failure.
                rewardDialog.setMode(1);
            }

            @Override
            public void OnPay(View view, String money, int currentPay) {
                // Mode 4 is set before the method is chosen. The dialog's choices 3, 4 and 5
                // become server pay types 30, 10 and 20. Choice 5 drops back to mode 3 without
                // paying when WeChat is not installed.
                rewardDialog.setMode(4);
                String payType = "";
                switch (currentPay) {
                    case 3:
                        payType = "30";
                        break;
                    case 4:
                        payType = "10";
                        break;
                    case 5:
                        if (wxapi.isWXAppInstalled()) {
                            payType = "20";
                        } else {
                            ToastUitl.showShort(getString(R.string.wx_not_install));
                            rewardDialog.setMode(3);
                            return;
                        }
                        break;
                    default:
                        ToastUitl.showShort("无效的支付方式");
                } //支付宝 支付     余额支付           微信支付(APP)
                pay(money, payType);
            }

            @Override
            public void onClose(View view, int id) {
                rewardDialog.dismiss();
            }

            @Override
            public void onRePay(View view) {
                rewardDialog.setMode(1);
            }

            @Override
            public void onRewardNumClick(View view) {

            }
        });
        rewardDialog.show();
    }

    private void pay(String money, String payType) {
        // Returns with a toast when no class is loaded, since the class's resid, title, author id
        // and author name are the tip target.
        if (iTinyClass == null) {
            ToastUitl.showShort(getString(R.string.no_video_detail));
            return;
        }
        PayManager payManager;
        payManager = PayManager.getInstance(getActivity());
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                // For types 10 and 30 the result is shown here: a toast plus mode 2 on success or
                // mode 3 on failure.
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                    // Type 20 does nothing here; the dialog's mode then changes only through the
                    // pay_success and pay_error events in onMsg.
                    case "20":

                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                }
            }

            @Override
            public void onPayFail(String type) {
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                    case "20":

                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                }
            }
        });
        payManager.commentPay(payType, money, iTinyClass.getResid() + "", iTinyClass.getTitle(), iTinyClass.getUserid() + "", iTinyClass.getUsername(), "60");
    }

    /**
     * setShow keeps the dialog's own visible flag in step with show and dismiss;
     * showSomeOneTinyClassList reads that flag through isShow.
     */
    private void showDialog() {

        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(true);
            tinyClassListDialog.show();
            stopProgressDialog();
        }
    }

    private void resetDialog() {
        if (tinyClassListDialog != null) {
            tinyClassListDialog.setShow(false);
            tinyClassListDialog.dismiss();
        }
    }

    /**
     * Requests the page of the current author's class list given by page; showSomeOneTinyClassList
     * advances page when it arrives.
     */
    private void getSomeOneTinyClassList() {
        mPresenter.getSomeOneTinyClassList(iTinyClass.getUserid(), page);
    }

    /**
     * Looks up the user and opens a space screen. User type 50 opens StuSpaceActivity and 60 opens
     * TeaSpaceActivity, each with the info and the id. Any other type opens nothing.
     */
    private void getUserInfo(final int userId){
        Map<String,Object> map=new HashMap<>();
        map.put("userid",userId);
        Gson gson=new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>,SimpleUserInfo>(){
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
                    @Override
                    protected void _onNext(SimpleUserInfo simpleUserInfo) {
                        switch (simpleUserInfo.getUsertype()){
                            case "50":
                                Intent intent1=new Intent(getActivity(), StuSpaceActivity.class);
                                intent1.putExtra("simple_user_info",simpleUserInfo);
                                intent1.putExtra("user_id",userId);
                                startActivity(intent1);
                                break;
                            case "60":
                                Intent intent=new Intent(getActivity(), TeaSpaceActivity.class);
                                intent.putExtra("simple_user_info",simpleUserInfo);
                                intent.putExtra("user_id",userId);
                                startActivity(intent);
                                break;
                        }
                    }
                });

    }


    @OnClick({R.id.tv_comment_add, R.id.tv_comment_zan})
    public void click(View view) {
        // The add button sends logged-out users to the account input screen instead of opening the
        // quick comments. The like button posts its own current text as a comment.
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_comment_add:
                if (!AppApplication.getLoginUserBean().isLogin()) {
                    JumpManager.getInstance().toAccountInput(getActivity(), "");
                } else {
                    showPop();
                }
                break;
            case R.id.tv_comment_zan:
                submitComment(tv_comment_zan.getText().toString());
                break;

        }
    }


    /**
     * The quick-comment strip is built from the easy_comment string array on the first open. After
     * that, each tap toggles it by its current visibility. Tapping an entry posts it at once
     * through submitComment.
     */
    private void showPop() {
        if (rv_comment.getAdapter() == null) {
            String[] array = getResources().getStringArray(R.array.easy_comment);
            List<String> list = Arrays.asList(array);
            CommonRecycleViewAdapter<String> tagAdapter = new CommonRecycleViewAdapter<String>(getActivity(),
                    R.layout.item_add_tiny_class_comment, list) {

                @Override
                public void convert(ViewHolderHelper helper, final String s) {


                    helper.setText(R.id.tv_tag, s);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitComment(s);
                        }
                    });

                }

            };

            rv_comment.setAdapter(tagAdapter);
            rv_comment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


            openEasyComment();
        } else {
            if (rv_comment.getVisibility() == View.VISIBLE) {
                closeEasyComment();
            } else {
                openEasyComment();
            }
        }
    }

    /**
     * Mirrors openEasyComment. Hiding the strip removes its padding, and the add icon turns back
     * with a 300 ms rotation that fillAfter keeps in its end position.
     */
    private void closeEasyComment() {
        rv_comment.setVisibility(View.GONE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tiny_class_add_close);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rv_comment.setPadding(0, 0, 0, 0);
        tv_comment_add.startAnimation(rotateAnimation);
    }

    private void openEasyComment() {
        rv_comment.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_tiny_class_add_open);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        // The 10 px top padding applies only while the strip is open.
        rv_comment.setPadding(0, 10, 0, 0);
        tv_comment_add.startAnimation(rotateAnimation);
    }

    /**
     * Works like commentSubmitRequest but posts the given text without an empty check. On success
     * it also closes the quick strip, and on error it shows a toast.
     */
    private void submitComment(final String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("resid", iTinyClass.getResid());
        params.put("content", content);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);

        Api.getDefault(1000).videosubmitcomment(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        commentSuccess(content);
                        closeEasyComment();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.show("发布评论失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Example: after 10 comments have loaded, posting one puts it at the top, raises the count
     * label by one and makes start 11, so the next request's offset counts it.
     */
    private void commentSuccess(String content) {

        Comment comment = getOwnComment(content);
        updateCommentNum();
        adapter.addAt(0, comment);
        ir.getLoadMoreFooterView().setVisibility(View.VISIBLE);
        start++;
    }

    /**
     * Fills the fields the row binder reads, from the login bean, with the time from
     * TimeUtil.getCurrentDay2. The userid is stored as text.
     */
    @NonNull
    private Comment getOwnComment(String content) {
        Comment comment = new Comment();
        comment.setUsername(AppApplication.getLoginUserBean().getUsername());
        comment.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
        comment.setCreatetime(TimeUtil.getCurrentDay2());
        comment.setContent(content);
        comment.setUserid(AppApplication.getLoginUserBean().getUserid() + "");
        return comment;
    }

    /**
     * Reads the count back from the label, so non-numeric label text throws NumberFormatException.
     * Example: 12 becomes 13, and iTinyClass's commentnum is set to 13 so the class object matches
     * the label.
     */
    private void updateCommentNum() {

        tv_commentnum.setText(String.valueOf(Integer.valueOf(tv_commentnum.getText().toString()) + 1));
        //更新评论数

        iTinyClass.setCommentnum(Integer.valueOf(tv_commentnum.getText().toString()));
    }


}
