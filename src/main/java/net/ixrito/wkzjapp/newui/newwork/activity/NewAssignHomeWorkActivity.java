/*
 * Builds a homework draft from typed text, up to six pictures, recorded audio clips, and
 * resources, MyTinyClass items and questions chosen on picker screens, then hands it to
 * NewIssueHomeWorkActivity when publish is tapped. Each kind of content lives in its own list
 * behind its own adapter: pictures in a three-column grid, the others in TagFlowLayout sections
 * that are hidden while their list is empty. Pickers are started with startActivityForResult, and
 * onActivityResult routes each request code to a save method. Resource, tiny-class and question
 * lists are reloaded from the application's global variable holder, so every delete removes the
 * item from both the list and the holder. Named events on mRxManager either close the screen or
 * reset the draft after a publish.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.media.MediaLocalVoice;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.AssignHomeWorkItemView;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import rx.functions.Action1;

public class NewAssignHomeWorkActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ahw_add_image)
    AssignHomeWorkItemView ahwAddImage;
    @Bind(R.id.ahw_add_audio)
    AssignHomeWorkItemView ahwAddAudio;
    @Bind(R.id.ahw_add_resource)
    AssignHomeWorkItemView ahwAddResource;
    @Bind(R.id.ahw_add_weike)
    AssignHomeWorkItemView ahwAddWeike;
    @Bind(R.id.ahw_add_question)
    AssignHomeWorkItemView ahwAddQuestion;
    @Bind(R.id.ll_create_type)
    LinearLayout llCreateType;
    @Bind(R.id.tv_work_date)
    AppCompatTextView tvWorkDate;
    @Bind(R.id.et_content)
    AppCompatEditText etContent;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.homework_audio)
    TagFlowLayout homeworkAudio;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    @Bind(R.id.tv_question_title)
    AppCompatTextView tvQuestionTitle;
    @Bind(R.id.homework_question)
    TagFlowLayout homeworkQuestion;
    @Bind(R.id.ll_question_root)
    LinearLayout llQuestionRoot;
    @Bind(R.id.view_line)
    View viewLine;


    /**
     * Recorded clips in display order; the audio adapter's positions index into this list and its
     * delete removes by position.
     */
    private List<IMedia> mediaAudioList = new ArrayList<>();
    private TagAdapter submitAudioAdapter;

    /**
     * This list and the resource and question lists are replaced wholesale from the global holder
     * on each picker result, not appended to.
     */
    private List<IHomeWork> homeWorkWKList = new ArrayList<>();
    private TagAdapter submitWKAdapter;

    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private TagAdapter submitResAdapter;
    private List<IHomeWork> homeWorkQuestionList = new ArrayList<>();
    private TagAdapter submitQuestionAdapter;

    /**
     * Only the class id is set here; getIntentData also reads "tag_subject_basic", which this
     * intent leaves unset, so subjectName stays null unless a caller adds that extra.
     */
    public static Intent getLaunchIntent(Context context, int clsid) {
        Intent intent = new Intent(context, NewAssignHomeWorkActivity.class);
        intent.putExtra("tag_clsid", clsid);
        return intent;
    }


    private CreateMediaWorkAdapter createMediaWorkAdapter;
    /**
     * Filled only when publish is tapped, with resources first, then tiny-class items, then
     * questions, and sent as "tag_home_list".
     */
    private ArrayList<IHomeWork> homeWorkAllList = new ArrayList<>();
    private int clsid;
    private GridLayoutManager gridLayoutManager;
    private String subjectName;
    /**
     * Pictures followed by audio clips, also rebuilt on publish and sent as "tag_list".
     */
    private ArrayList<IMedia> mediaOrPicList = new ArrayList<>();

    /**
     * Audio controllers cached by adapter position, so redrawing the flow layout reuses them
     * instead of building new ones.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();
    /**
     * Created in initxrImage rather than here, so it is null until initView has run; reset, the
     * grid delete and savePic all rely on that.
     */
    private ArrayList<IMedia> mediaList;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_assign_home_work;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order matters: the four flow-layout adapters are created here before any
     * onActivityResult or event can call notifyDataChanged on them, and initxrImage must run
     * before anything touches mediaList.
     */
    @Override
    public void initView() {
        full();
        onMsg();
        initHeader();
        initHide();
        getIntentData();
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();

    }

    /**
     * Keeps the screen from turning off while this window is showing.
     */
    private void full() {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Subscribes through the base class's mRxManager to two named events that follow a publish;
     * the string payload is ignored by both.
     */
    private void onMsg() {
        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                //发布作业页面，发布作业成功之后，关闭掉
                finish();
            }
        });
        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                //发布作业成功，点击继续布置，需要对数据做一些更新
                reset();
            }
        });

    }

    /**
     * Empties the draft so this same screen can take the next homework; it needs the views bound
     * and mediaList created, and ends by hiding the four optional sections again.
     */
    private void reset() {
        etContent.setText("");
        mediaList.clear();
        mediaAudioList.clear();
        homeWorkWKList.clear();
        homeWorkResList.clear();
        homeWorkQuestionList.clear();
        mediaOrPicList.clear();
        homeWorkAllList.clear();

        // Each adapter keeps a reference to its list, so clearing the lists and notifying is
        // enough to empty what is shown.
        createMediaWorkAdapter.notifyDataSetChanged();
        submitAudioAdapter.notifyDataChanged();
        submitResAdapter.notifyDataChanged();
        submitQuestionAdapter.notifyDataChanged();

        initHide();
    }

    private void initHide() {
        llAudioRoot.setVisibility(View.GONE);
        llResRoot.setVisibility(View.GONE);
        llWkRoot.setVisibility(View.GONE);
        llQuestionRoot.setVisibility(View.GONE);
    }


    /**
     * Creates the adapter over mediaAudioList; TagFlowLayout rebuilds its rows through getView
     * whenever notifyDataChanged is called, so each redraw inflates fresh rows.
     */
    private void displayLastSubmitAudio() {

        submitAudioAdapter = new TagAdapter<IMedia>(mediaAudioList) {
            @Override
            public View getView(FlowLayout parent, final int position, final IMedia homeworkSubmitAudio) {

                View itemView = LayoutInflater.from(NewAssignHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                final NiceVideoPlayer video_player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
                // The controller comes from the position cache, and its time is reset to this
                // clip's seconds, so a reused controller shows the right length after items shift.
                final CommonAudioPlayController controller = (CommonAudioPlayController) getController(position, homeworkSubmitAudio.getSeconds());
                video_player.setController(controller);
                video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                // With an empty path the player is left without a source.
                if (!TextUtils.isEmpty(homeworkSubmitAudio.getPath())) {
                    // getHeaderMap returns null when no header keys are configured.
                    video_player.setUp(homeworkSubmitAudio.getPath(), getHeaderMap());
                }

                controller.setOnElementClickListener(new CommonAudioPlayController.OnElementClickListener() {
                    @Override
                    public void onComplete() {

                    }

                    // Releases this row's player before dropping the clip, then removes by the
                    // position captured when the row was built. For example, with clips A and B,
                    // deleting A at position 0 leaves B at position 0, and the redraw gives B the
                    // controller cached for 0 with B's duration.
                    @Override
                    public void onDelete(View view) {
                        video_player.release();
                        mediaAudioList.remove(position);
                        notifyDataChanged();
                        showOrHideSubmitAudios();
                    }

                    @Override
                    public void onPrepared() {

                    }
                });
                return itemView;
            }
        };

        homeworkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Rows reuse the resource row layout but only set the title, so the icon stays as the layout
     * defines it.
     */
    private void displayLastSubmitWK() {

        submitWKAdapter = new TagAdapter<IHomeWork>(homeWorkWKList) {
            @Override
            public View getView(FlowLayout parent, final int position, final IHomeWork iHomeWork) {
                View itemView = LayoutInflater.from(NewAssignHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView view = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                tv_title.setText(iHomeWork.getTitle());
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by object from both this list and the global holder; saveTinyCls
                        // reloads this list from the holder, so without the holder call the item
                        // would come back on the next picker return.
                        homeWorkWKList.remove(iHomeWork);
                        ((AppApplication) getApplication()).getGlobalVariableHolder().removeTinyClass(iHomeWork);
                        notifyDataChanged();
                        showOrHideSubmitTinyClass();

                    }
                });

                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only MyTinyClass items open the full-screen player; any other IHomeWork
                        // in this list ignores the tap.
                        if (iHomeWork instanceof MyTinyClass) {

                            MyTinyClass myTinyClass = (MyTinyClass) iHomeWork;
                            JumpManager.getInstance()
                                    .toAddHomePortraitFullScreenVideoPlayActivity(NewAssignHomeWorkActivity.this, myTinyClass);
                        }
                    }
                });
                return itemView;
            }
        };

        homeworkWeike.setAdapter(submitWKAdapter);
    }

    private void displayLastSubmitQuestion() {

        submitQuestionAdapter = new TagAdapter<IHomeWork>(homeWorkQuestionList) {
            @Override
            public View getView(FlowLayout parent, final int position, final IHomeWork iHomeWork) {

                View itemView = LayoutInflater.from(NewAssignHomeWorkActivity.this).inflate(R.layout.assign_item_question, parent, false);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                AppCompatTextView qstn_desc = (AppCompatTextView) itemView.findViewById(R.id.qstn_desc);
                RoundedImageView qstnImages = (RoundedImageView) itemView.findViewById(R.id.iv_cover);
                CardView root = (CardView) itemView.findViewById(R.id.root);

                iv_clear.setVisibility(View.VISIBLE);
                // Every item in this list is cast to MyQuestion, so any other IHomeWork type
                // throws ClassCastException here.
                final MyQuestion myQuestion = (MyQuestion) iHomeWork;
                String type = "";
                // A switch on a String throws NullPointerException if getType() returns null; a
                // code other than the three listed leaves the label empty.
                switch (myQuestion.getType()) {
                    case "01":
                        type = getString(R.string.single_choose);
                        break;
                    case "02":
                        type = getString(R.string.mutil_choose);
                        break;
                    case "03":
                        type = getString(R.string.no_choose);
                        break;
                    default:
                        break;
                }

                tv_type.setText(type);

                // A blank description hides the text view instead of leaving an empty gap.
                if (StringUtils.isEmpty(myQuestion.getQuestdesc())) {
                    qstn_desc.setVisibility(View.GONE);
                } else {
                    qstn_desc.setVisibility(View.VISIBLE);
                    qstn_desc.setText(myQuestion.getQuestdesc());
                }

                // Only the first image is shown.
                if (myQuestion.getImages() != null && myQuestion.getImages().size() != 0) {
                    MediaPic questionImage = myQuestion.getImages().get(0);
                    String thumbPath = questionImage.getUri();
                    int height = questionImage.getHeight();
                    int dh = getResources().getDimensionPixelSize(R.dimen.px80);
                    // The cover height is the image's own height capped at the px80 dimension; for
                    // example, if px80 resolves to 160 pixels, an image 300 tall is shown at 160
                    // and one 90 tall keeps 90.
                    if (height > dh) {
                        height = dh;
                    }


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
                    layoutParams.height = height;
                    qstnImages.setLayoutParams(layoutParams);
                    // An empty URI clears the image instead of loading anything.
                    if (StringUtils.isEmpty(thumbPath)) {
                        qstnImages.setImageResource(0);
                    } else {
                        if (!StringUtils.isEmpty(thumbPath)) {
                            ImageLoaderUtils.loadImageLeftCrop(qstnImages, thumbPath, NewAssignHomeWorkActivity.this, height, -1, -1);
                        }
                    }

                } else {
                    // With no images the cover collapses to zero height so it takes no space.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qstnImages.getLayoutParams();
                    layoutParams.height = 0;
                    qstnImages.setLayoutParams(layoutParams);
                }


                // Same pairing as the other lists: saveQuestion reloads from the holder, so both
                // the list and the holder must drop the question.
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除前面选中状态的试题
                        homeWorkQuestionList.remove(iHomeWork);
                        ((AppApplication) getApplication()).getGlobalVariableHolder().removeQuestion(iHomeWork);
                        notifyDataChanged();
                        showOrHideSubmitQuestion();

                    }

                });

                // Opens the detail screen with this row's adapter position and its question.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看试题
                        QuestionDetailActivity.startAction(NewAssignHomeWorkActivity.this, position, myQuestion);
                    }
                });

                return itemView;
            }
        };

        homeworkQuestion.setAdapter(submitQuestionAdapter);
    }

    /**
     * Each of the four showOrHide methods ties a section's visibility to whether its list has
     * items, and is called after each add, reload or delete so that a section is hidden once its
     * list is emptied.
     */
    private void showOrHideSubmitAudios() {
        if (mediaAudioList.size() > 0) {
            llAudioRoot.setVisibility(View.VISIBLE);
        } else {
            llAudioRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitTinyClass() {
        if (homeWorkWKList.size() > 0) {
            llWkRoot.setVisibility(View.VISIBLE);
        } else {
            llWkRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitQuestion() {
        if (homeWorkQuestionList.size() > 0) {
            llQuestionRoot.setVisibility(View.VISIBLE);
        } else {
            llQuestionRoot.setVisibility(View.GONE);
        }
    }

    private void showOrHideSubmitRes() {
        if (homeWorkResList.size() > 0) {
            llResRoot.setVisibility(View.VISIBLE);
        } else {
            llResRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs two string-array resources index by index, so the value array must be at least as long
     * as the key array or value[i] throws. Returns null, not an empty map, when the key array is
     * missing or empty.
     */
    private Map<String, String> getHeaderMap() {
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (key != null && key.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < key.length; i++) {

                map.put(key[i], value[i]);
            }
        }
        return map;
    }

    /**
     * A view can have only one parent in Android, so a cached controller is removed from its old
     * row before the new row's player takes it; adding it while it still had a parent would throw.
     */
    private NiceVideoPlayerController getController(int position, int duration) {
        CommonAudioPlayController controller;
        // Example: the first draw at position 0 creates and caches a controller; a later draw at 0
        // reuses it and only updates its time.
        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(duration);
        } else {

            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(duration);

            controllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * The player manager is one shared instance; releasing it on pause, on back and on destroy
     * stops any clip still playing when the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void displayLastSubmitRes() {

        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {
            @Override
            public View getView(FlowLayout parent, int position, final IHomeWork iHomeWork) {
                // Every item in this list is cast to Resource, so another IHomeWork type throws
                // here.
                final Resource resource = (Resource) iHomeWork;
                View itemView = LayoutInflater.from(NewAssignHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView iv_icon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) itemView.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = (LinearLayout) itemView.findViewById(R.id.ll_res_root);
                tv_title.setText(iHomeWork.getTitle());

                // The icon is picked by the extension's prefix, so "docx" gets the Word icon and
                // "pptx" the PPT icon; any extension not starting with doc, ppt or mp3, such as
                // "xls", falls through to the PDF icon. A null extension throws here.
                if (resource.getExtension().startsWith("doc")) {
                    iv_icon.setImageResource(R.drawable.classfile_word);
                } else if (resource.getExtension().startsWith("ppt")) {
                    iv_icon.setImageResource(R.drawable.classfile_ppt);
                } else if (resource.getExtension().startsWith("mp3")) {
                    iv_icon.setImageResource(R.drawable.classfile_mp3);
                } else {
                    iv_icon.setImageResource(R.drawable.classfile_pdf);
                }

                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removed from both the list and the holder, because saveRes rebuilds this
                        // list from the holder.
                        homeWorkResList.remove(iHomeWork);
                        ((AppApplication) getApplication()).getGlobalVariableHolder().removeRes(iHomeWork);
                        notifyDataChanged();
                        showOrHideSubmitRes();
                    }
                });

                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toResDetail(resource);
                    }
                });
                return itemView;
            }
        };

        homeworkRes.setAdapter(submitResAdapter);
    }

    /**
     * Opening a resource is gated on WRITE_EXTERNAL_STORAGE: RxPermissions emits true only when it
     * is granted, and a refusal shows a toast instead of opening anything.
     */
    private void toResDetail(final Resource resource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance()
                                    .getResourceDetail(NewAssignHomeWorkActivity.this, resource);
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }

                    }
                });
    }

    /**
     * clsid falls back to 0 when the extra is missing.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        subjectName = intent.getStringExtra("tag_subject_basic");
    }

    private void initHeader() {
        tb.setTitleText("布置作业");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right-hand text of the title bar is the publish action.
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.publish));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //发布作业
                setConcurrenceView(v);
                // Both combined lists are cleared first so that tapping publish again does not add
                // items twice; resources, tiny-class items and questions go in that order, then
                // pictures before audio.
                homeWorkAllList.clear();
                mediaOrPicList.clear();
                homeWorkAllList.addAll(homeWorkResList);
                homeWorkAllList.addAll(homeWorkWKList);
                homeWorkAllList.addAll(homeWorkQuestionList);

                mediaOrPicList.addAll(mediaList);
                mediaOrPicList.addAll(mediaAudioList);
                createHomeWork();

            }
        });
    }

    private void initxrImage() {
        // The default title is built from the current month and day; the date screen can replace
        // it, and createHomeWork refuses an empty one.
        tvWorkDate.setText(TimeUtil.getMonth() + "月" + TimeUtil.getDay() + "日作业");

        // While a finger is down on the edit text, the parent is told not to intercept, so drags
        // scroll the text rather than the enclosing layout; ACTION_UP hands interception back.
        // Returning false lets the edit text still handle the touch itself.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // The grid adapter keeps this list instance, so it is changed in place and not reassigned
        // anywhere else.
        mediaList = new ArrayList<>();
        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList,
                NewAssignHomeWorkActivity.this);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the viewer on the whole list, starting at the tapped index.
                JumpManager.getInstance()
                        .toSeeMedia(NewAssignHomeWorkActivity.this,
                                (ArrayList) createMediaWorkAdapter.getAll(), position);
            }

            @Override
            public void onItemDelete(View view, int position) {
                // Removes by position straight from mediaList, which also frees a slot under the
                // six-picture limit.
                mediaList.remove(position);
                createMediaWorkAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemCorrect(View view, int position) {

            }
        });

        // Three columns per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setIAdapter(createMediaWorkAdapter);


    }


    @OnClick({R.id.ahw_add_image, R.id.ahw_add_audio, R.id.ahw_add_resource, R.id.ahw_add_weike, R.id.ahw_add_question, R.id.tv_work_date})
    public void onViewClicked(View view) {

        setConcurrenceView(view);
        switch (view.getId()) {

            case R.id.ahw_add_image:
                // The limit is checked before the selector opens, and savePic adds one picture per
                // result: with 5 pictures one more can be added, and at 6 the toast is shown
                // instead.
                if (mediaList.size() < 6) {
                    ahwAddImage();
                } else {
                    ToastUitl.showShort("最多只能选择6张图片");
                }

                break;
            case R.id.ahw_add_audio:
                ahwAddAudio();
                break;
            case R.id.ahw_add_resource:
                ahwAddResource();
                break;
            case R.id.ahw_add_weike:
                ahwAddWeike();
                break;
            case R.id.ahw_add_question:
                ahwAddQuestion();
                break;
            case R.id.tv_work_date:
                // The current title is sent for editing; onActivityResult takes the new one back
                // only under request 10000 with result code 10001.
                Intent intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("name", tvWorkDate.getText().toString().trim());
                intent.putExtra("type", "edit_home_work_name");
                startActivityForResult(intent, 10000);
                break;
            default:
                break;
        }

    }

    /**
     * The three picker launches share NewAddMyTinyClassActivity and differ only in the integer
     * passed (2, 0, 1) and the request code (11013, 10006, 20008), which onActivityResult routes
     * to saveQuestion, saveTinyCls and saveRes.
     */
    private void ahwAddQuestion() {
        Intent intent = NewAddMyTinyClassActivity.getLaunchIntent(this, 2);
        startActivityForResult(intent, 11013);
    }

    private void ahwAddWeike() {
        Intent intent = NewAddMyTinyClassActivity.getLaunchIntent(this, 0);
        startActivityForResult(intent, 10006);
    }

    private void ahwAddResource() {
        Intent intent = NewAddMyTinyClassActivity.getLaunchIntent(this, 1);
        startActivityForResult(intent, 20008);

    }

    /**
     * This class-based startActivityForResult comes from the base class; the recording comes back
     * as "audioPath" and "allTime" extras read by saveVoice.
     */
    private void ahwAddAudio() {
        startActivityForResult(AudioRecordActivity.class, 10011);
    }

    /**
     * The selector's result arrives under PictureConfig.CHOOSE_REQUEST and goes to savePic.
     */
    private void ahwAddImage() {
        ChooseMediaUtils.startNormalImgSelector(this);
    }

    /**
     * Two checks run in order. An empty title blocks first. Content then counts as empty only when
     * there are no pictures or audio, no chosen items and no text. Text made only of spaces
     * passes, since TextUtils.isEmpty does not trim.
     */
    private void createHomeWork() {

        if (TextUtils.isEmpty(tvWorkDate.getText().toString())) {
            showShortToast("请输入作业标题");
        } else if ((mediaOrPicList.size() == 0) && (homeWorkAllList.size() == 0) && TextUtils.isEmpty(etContent.getText().toString())) {
            showShortToast("作业内容不能为空");
        } else {
            // The draft travels as intent extras; this screen stays open and is later closed or
            // reset through the events registered in onMsg.
            Intent intent = new Intent(NewAssignHomeWorkActivity.this, NewIssueHomeWorkActivity.class);
            intent.putParcelableArrayListExtra("tag_list", mediaOrPicList);
            intent.putParcelableArrayListExtra("tag_home_list", homeWorkAllList);
            intent.putExtra("tag_string", tvWorkDate.getText().toString());
            intent.putExtra("depositinfo", etContent.getText().toString());
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under CHOOSE_REQUEST are read as image-selector results.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {

            savePic(data);
        } else if (requestCode == 10006 && resultCode == RESULT_OK) {
            saveTinyCls();

        } else if (requestCode == 10011 && resultCode == RESULT_OK && data != null) {
            saveVoice(data);
        } else if (requestCode == 20008 && resultCode == RESULT_OK) {
            saveRes();
        } else if (requestCode == 11013 && resultCode == RESULT_OK) {
            saveQuestion();
        } else if (requestCode == 10000 && resultCode == 10001) {
            String homeWorkName = data.getStringExtra("name");
            tvWorkDate.setText(homeWorkName);
        }
    }

    /**
     * Replaces the list with the holder's full selection, so returning from the picker again shows
     * no duplicates; a null or empty selection leaves the section hidden.
     */
    private void saveQuestion() {
        homeWorkQuestionList.clear();
        List<IHomeWork> allQuestion = ((AppApplication) getApplication()).getGlobalVariableHolder().getAllQuestion();
        if (allQuestion != null && allQuestion.size() > 0) {
            homeWorkQuestionList.addAll(allQuestion);
        }
        submitQuestionAdapter.notifyDataChanged();
        showOrHideSubmitQuestion();
    }

    /**
     * Appends one clip per recording, unlike the holder-backed lists; a missing "allTime" extra
     * becomes 0 seconds.
     */
    private void saveVoice(Intent data) {
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);
        MediaLocalVoice mediaLocalVoice = new MediaLocalVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setType("06");
        mediaAudioList.add(mediaLocalVoice);
        showOrHideSubmitAudios();
        submitAudioAdapter.notifyDataChanged();
    }

    private void saveTinyCls() {
        homeWorkWKList.clear();
        List<IHomeWork> allTinyClass = ((AppApplication) getApplication()).getGlobalVariableHolder().getAllTinyClass();
        if (allTinyClass != null && allTinyClass.size() > 0) {
            homeWorkWKList.addAll(allTinyClass);

        }
        submitWKAdapter.notifyDataChanged();
        showOrHideSubmitTinyClass();
    }

    private void saveRes() {

        homeWorkResList.clear();
        List<IHomeWork> allResList = ((AppApplication) getApplication()).getGlobalVariableHolder().getAllResList();
        if (allResList != null && allResList.size() > 0) {
            homeWorkResList.addAll(allResList);
        }
        submitResAdapter.notifyDataChanged();
        showOrHideSubmitRes();
    }

    /**
     * Takes only the first selected item, so an empty result list throws on get(0). The compressed
     * path is used when compression ran, otherwise the cut path.
     */
    private void savePic(Intent data) {
        if (data != null) {
            final List<LocalMedia> images;
            //存放本地图片
            images = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = images.get(0);


            MediaPic mediaPic = new MediaPic();
            if (localMedia.isCompressed()) {
                mediaPic.setPath(localMedia.getCompressPath());
            } else {
                mediaPic.setPath(localMedia.getCutPath());
            }
            mediaPic.setType("01");
            mediaList.add(mediaPic);


            createMediaWorkAdapter.notifyDataSetChanged();
        }
    }
}
