/*
 * Plays one audio resource, shows its details and offers a toggle for collecting it. initView
 * reads the file path, the IResource and the is_collected flag from the intent, then titles the
 * header, fills the detail views and starts playback. The resource and the flag must be present,
 * since initHeader and showDetail call into resource and the switch reads the flag. Tapping the
 * favorite icon posts a JSON request to collect or uncollect the resource. On a reply,
 * is_collected flips between "0" and "1", the icon follows it, and a resource_collect_success
 * event is posted through mRxManager. Leaving by either back control releases all players.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.manager.LoadResourceManager;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.media.WkzjMusicPlayer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 单个音频播放页面
 */

public class PlayMusicActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_music_title)
    AppCompatTextView tv_music_title;
    @Bind(R.id.tv_subject)
    AppCompatTextView tv_subject;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.player)
    WkzjMusicPlayer player;
    @Bind(R.id.iv_logo)
    CircleImageView iv_logo;
    @Bind(R.id.tv_name)
    AppCompatTextView tv_name;
    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;
    @Bind(R.id.tv_scan)
    AppCompatTextView tv_scan;
    private IResource resource;
    private String url;
    /**
     * Kept as text; it decides which optype collectResource sends, and it is flipped after each
     * reply.
     */
    private String is_collected;

    @Override
    public int getLayoutId() {
        return R.layout.act_play_music;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("file_path");
        resource = intent.getParcelableExtra("resource");
        is_collected = getIntent().getStringExtra("is_collected");
        initHeader();
        showDetail();
        playMusic();
    }

    private void showDetail() {

        tv_music_title.setText(resource.getTitle());
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());
        tv_desc.setText(resource.getGradedesc() + " " + resource.getBookletdesc());
        // INVISIBLE hides a missing upload time but keeps the row's space in the layout.
        if (TextUtils.isEmpty(resource.getCreatetime())){
            tv_time.setVisibility(View.INVISIBLE);
        }else {
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(this).setForegroundColor(getResources().getColor(R.color.common_gray)).append(resource.getCreatetime()).setForegroundColor(getResources().getColor(R.color.common_black)).create());
        }
        // Visit count followed by the 次 suffix, e.g. 12 becomes 12次.
        tv_scan.setText(resource.getVisitnum() + "次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(this, iv_logo, resource.getUseravatar());
        //0资源没有收藏1资源已收藏
        switch (is_collected) {
            // Values other than "0" or "1" match no case and leave the icon set by the layout.
            case "0":
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1":
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }

        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectResource();
            }
        });
    }

    private void playMusic() {
        player.setName(resource.getTitle());
        player.setUp(url, 0, "");
        // Tapping the start button in code begins playback at once; setUp above must come first so
        // the player has the url.
        player.startButton.performClick();
    }

    private void initHeader() {
        ntb.setTitleText(resource.getTitle());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases all JZVideoPlayer instances before closing, so playback stops along
                // with the screen.
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        });
    }

    /**
     * 收藏/取消收藏操作
     */
    private void collectResource() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        // optype "1" collects and "2" uncollects, chosen from the current flag, e.g. is_collected
        // "1" sends {"resid":…,"optype":"2"}.
        map.put("optype", is_collected.equals("0") ? "1" : "2");
        String s = new Gson().toJson(map);
        RequestBody rq = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000)
                .collectResource(rq)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The flag and the icon change only when a reply reaches _onNext, so they
                        // stay as they were if no reply arrives.
                        is_collected = "0".equals(is_collected) ? "1" : "0";
                        iv_favorite.setImageResource("0".equals(is_collected) ? R.drawable.icon_favorite : R.drawable.icon_collected);
                        mRxManager.post("resource_collect_success", "");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The system back path also pauses LoadResourceManager, which the title bar's back control
        // does not do.
        JZVideoPlayer.releaseAllVideos();
        LoadResourceManager.getInstance().pause();
        super.onBackPressed();
    }


}
