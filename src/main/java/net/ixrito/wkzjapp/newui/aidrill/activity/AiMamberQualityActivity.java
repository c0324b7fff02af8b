/*
 * Shows one member's AI drill result: a header with progress, score, answer counts, start date and
 * time spent, followed by the list of videos watched. A caller builds the intent with
 * getLaunchIntent. initView shows the passed name and avatar right away, then posts the clogid as
 * JSON to the user-detail API. Only when that response carries data does initRecyclerView build
 * the header and the list, with refresh and load-more both turned off. Back finishes the screen.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillMamber;
import net.ixrito.wkzjapp.bean.aidrill.VideoBean;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AiMamberQualityActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    AppCompatImageView      ivBack;
    @Bind(R.id.iv_logo)
    CircleImageView         ivLogo;
    @Bind(R.id.tv_name)
    AppCompatTextView       tvName;
    @Bind(R.id.xr)
    XRecyclerView           xr;
    /**
     * Backs the adapter and is filled once, from the response's video list.
     */
    private   List<VideoBean>        list = new ArrayList<>();
    private   CommonRecycleViewAdapter<VideoBean> adapter;
    private   AiDrillMamber                       aiDrillMamber;
    /**
     * Sent as the only field of the detail request; it is 0 when the intent lacks the extra.
     */
    private   int                                 clogid;

    /**
     * The extra keys must match the ones initView reads: "clogid", "name" and "tag_url".
     */
    public static Intent getLaunchIntent(Context context,int clogid,String userName,String avatar) {
        Intent intent = new Intent(context, AiMamberQualityActivity.class);
        intent.putExtra("clogid", clogid);
        intent.putExtra("name",userName);
        intent.putExtra("tag_url",avatar);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ai_mamber_quality;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        SetTranslanteBar();
        clogid = getIntent().getIntExtra("clogid",0);
        String userName = getIntent().getStringExtra("name");
        String userAvatar = getIntent().getStringExtra("tag_url");
        tvName.setText(userName);
        ImageLoaderUtils.display(mContext,ivLogo,userAvatar);
        // The fetch runs last so the name and avatar are already on screen while the request is
        // pending.
        getAiDrillUserDetail();
    }

    /**
     * Builds a body such as {"clogid":42} and sends it as UTF-8 JSON.
     */
    private void getAiDrillUserDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("clogid",clogid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getAiDrillUserDetail(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillMamber>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillMamber> baseRespose) {
                        // With a null response or null data nothing further is built, and the
                        // screen keeps only the name and avatar.
                        if(baseRespose != null){
                            aiDrillMamber = baseRespose.getData();
                            if(aiDrillMamber != null){
                                // The header code reads aiDrillMamber without null checks, so it
                                // may only run after this check passes.
                                initRecyclerView();
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        View header = View.inflate(mContext,R.layout.header_ai_member_quality,null);
        ProgressBar progress = (ProgressBar) header.findViewById(R.id.progress);
        AppCompatTextView tv_progress_num = (AppCompatTextView) header.findViewById(R.id.tv_progress_num);
        ProgressBar quality_progress = (ProgressBar) header.findViewById(R.id.quality_progress);
        AppCompatTextView tv_quality_progress_num = (AppCompatTextView) header.findViewById(R.id.tv_quality_progress_num);
        AppCompatTextView tv_date = (AppCompatTextView) header.findViewById(R.id.tv_date);
        AppCompatTextView tv_time = (AppCompatTextView) header.findViewById(R.id.tv_time);
        AppCompatTextView tv_yea_num = (AppCompatTextView) header.findViewById(R.id.tv_yea_num);
        AppCompatTextView tv_error_num = (AppCompatTextView) header.findViewById(R.id.tv_error_num);
        AppCompatTextView tv_topic_number = (AppCompatTextView) header.findViewById(R.id.tv_topic_number);
        AppCompatTextView tv_see_num = (AppCompatTextView) header.findViewById(R.id.tv_see_num);

        String progressText = aiDrillMamber.getProgress();
        // The progress string is parsed as a double and cut to an int: "87.5" puts the bar at 87,
        // while the text shows "87.5%". A string that is not a number throws
        // NumberFormatException.
        progress.setProgress(progressText == null ? 0 : (int) Double.parseDouble(progressText));
        tv_progress_num.setText(progressText == null ? "0%" : progressText+"%");
        int rateScore = aiDrillMamber.getRateScore();
        // The score drives the bar as is, so 80 sets the bar to 80 and the label to "80分".
        quality_progress.setProgress(rateScore);
        tv_quality_progress_num.setText(rateScore + "分");
        tv_yea_num.setText("" + aiDrillMamber.getCorrectnum());
        tv_error_num.setText(""+aiDrillMamber.getWrongnum());
        // With numeric counts the addition runs before the string concatenation, so 7 correct and
        // 3 wrong give "10个".
        tv_topic_number.setText(aiDrillMamber.getCorrectnum()+aiDrillMamber.getWrongnum() +"个");

        String starttime = aiDrillMamber.getStarttime();
        // A null or empty start time leaves the date text as the layout sets it.
        if(!TextUtils.isEmpty(starttime)){
            String fStartTime = TimeUtil.formatDate6(aiDrillMamber.getStarttime(), TimeUtil.dateFormatYMDHMS, TimeUtil.dateFormatYMD6);
            tv_date.setText(fStartTime);
        }

        // duration is given in seconds
        long duration = aiDrillMamber.getDuration();
        // The seconds are turned into milliseconds in long arithmetic: 90 becomes 90000.
        String friendTimeOffer = TimeUtil.getFriendTimeOffer(duration * 1000);
        tv_time.setText(friendTimeOffer);

        List<VideoBean> video = aiDrillMamber.getVideo();
        // A null video list shows "0个" and adds no rows.
        tv_see_num.setText(video == null?"0个":video.size()+"个");
        if (video != null) {
            list.addAll(video);
        }
        // Each row shows the video's title and its watch count, for example "3次".
        adapter  = new CommonRecycleViewAdapter<VideoBean>(this, R.layout.ai_member_quality_item, list) {
            @Override
            public void convert(ViewHolderHelper helper, final VideoBean videoBean) {
                String title = videoBean.getTitle();
                int watchNum = videoBean.getWatchNum();
                helper.setText(R.id.tv_see_num,watchNum +"次");
                helper.setText(R.id.tv_topic_title,title);
            }
        };
        // The header is added before the adapter is set. Refresh and load-more are off because the
        // data is loaded once, in initView.
        xr.addHeaderView(header);
        xr.setRefreshEnabled(false);
        xr.setLoadMoreEnabled(false);
        xr.setLayoutManager(new LinearLayoutManager(mContext));
        xr.setIAdapter(adapter);
    }

    /**
     * Also bound by the generated binder's debounced listener.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
