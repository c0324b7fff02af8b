/*
 * Shows one micro-lesson task and the entries submitted to it, and lets the user submit, sort,
 * open and delete entries or upload a recorded video. initView shows the loading state, subscribes
 * to bus events, reads the launch extras and then requests the task detail. Only when that reply
 * arrives are the title bar, list header and adapter built and the first list request sent, so
 * microLesson, adapter and the header views stay null until then. The submit button's state comes
 * from the task status and from whether the login user already has an entry in the list. A
 * recorded video passes through onActivityResult, one shared upload object driving a progress
 * dialog, and a publish request that reloads the list.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.FlexibleDividerDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.binaryfork.spanny.Spanny;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.event.MicroLessonAddToHightLightEven;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.bean.microlesson.SubmitMicroLessonItem;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.MicroLessonLocalVideoUpload;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.microlesson.component.IKonwComponent;
import net.ixrito.wkzjapp.newui.microlesson.component.LessonComponent;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.ExpandMicroLessonDetail;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;
import net.ixrito.wkzjapp.widegt.recyclerview.ScrollRecyclerView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * The four annotated fields are filled by the generated binder, and mRxManager, used for the bus
 * subscriptions, is inherited from BaseActivity.
 */
public class MicroLessonDetailActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.space_view)
    View space_view;

    /**
     * Task detail from the first request, null until it arrives. isPublisher, isMicroLessonOver,
     * the header and the row binding all dereference it without a check, so they need that reply
     * first.
     */
    private MicroLesson microLesson;
    /**
     * Read from the launch extra, 0 when absent, and sent as "taskid" in both the detail request
     * and the list request.
     */
    private int taskId;
    /**
     * Holds the submitted entries and is built in initRecyclerView after the detail reply, which
     * is why the highlight event handler checks it for null.
     */
    private MultiItemRecycleViewAdapter<SubmitMicroLessonItem> adapter;
    /**
     * suitRv reassigns this for every picture row that is bound, so it refers to the adapter of
     * the row bound most recently, and setDetailData fills it right after creating it.
     */
    private CommonRecycleViewAdapter pictureAdapter;
    /**
     * Sort order sent to the server, toggled between 1 and 2. Value 1 draws the time label
     * highlighted and any other value the score label.
     */
    private int ordertype = 1;
    /**
     * Header views for the sort label and the entry count, null until initRvHeader runs, so the
     * label helpers and getData check them.
     */
    private AppCompatTextView tv_order_by, tv_join_num;
    /**
     * Picture cells use a third of this width for both sides.
     */
    private int screenWidth;
    /**
     * Submit label and its clickable container from the list header, written by disAbleSubmit,
     * enAbleSubmit and initRvHeader.
     */
    private AppCompatTextView tv_submit;
    private LinearLayout ll_submit;
    /**
     * The highlight guide around an entry name and the second guide stacked over it. Dismissing
     * the second one dismisses the first through its listener.
     */
    private Guide guide;
    private Guide iKonwguide;
    private AppCompatTextView tv_end_time;
    /**
     * Launch extra, 0 when absent, passed unchanged into the remark and entry-detail jumps.
     */
    private int clsid;
    private String createFlag;
    /**
     * Counts showGuideView calls. A new guide is queued only while this is 0, so once one has run,
     * later binds of the first row do not schedule it again.
     */
    private int showTimes = 0;
    /**
     * Compared with the task's subjectdesc to decide remark rights, and passed on to the jumps.
     */
    private String subjectdesc;
    private String className;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Created lazily by getVideoOkUpload and reused, so upload, retry and cancel all act on the
     * same object and its listener is set only once.
     */
    private MicroLessonLocalVideoUpload microLessonLocalVideoUpload;
    /**
     * Static handler on the main looper, used to move upload progress updates onto the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last video given to uploadVideo. It is kept so a retry from the progress dialog uploads
     * the same path again.
     */
    private MediaLocalVideo mediaresult;

    /**
     * Writes the extras that getIntentData reads back, so the keys in the two methods must stay in
     * step.
     */
    public static Intent getLaunchIntent(Context context, int taskid, int clsid, String createFlag, String subject_desc, String className) {
        Intent intent = new Intent(context, MicroLessonDetailActivity.class);
        intent.putExtra("tag_item_id", taskid);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_string", createFlag);
        intent.putExtra("tag_subject_basic", subject_desc);
        intent.putExtra("tag_class_name", className);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_micro_lesson_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    /**
     * The bus subscriptions go in before any request, and the extras must be read before
     * getMicroLessonDetail because that method sends taskId.
     */
    @Override
    public void initView() {
        pfl.showLoading();
        onMsg();
        getIntentData();
        getMicroLessonDetail();
        screenWidth = DisplayUtil.getScreenWidth(this);
    }

    /**
     * Posts the task id as JSON. On success it stores the task, then builds the title bar, then
     * the list and its header, and only then requests the entries, because the header and adapter
     * need microLesson and getData's reply writes into the adapter.
     */
    private void getMicroLessonDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskId);
        // For example, taskId 42 produces the body {"taskid":42}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getMicroLessonDetail(body)
                .compose(RxSchedulers.<BaseRespose<MicroLesson>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<MicroLesson>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<MicroLesson> response) {
                        microLesson = response.getData();
                        initHeader();
                        initRecyclerView();
                        getData(false, false);
                    }
                });
    }

    /**
     * Subscribes three bus events. A publish done elsewhere reloads the list, a login re-evaluates
     * the submit button, and a highlight change marks the matching entry.
     */
    private void onMsg() {
        mRxManager.on("publish_tiny_class_to_micro_lesson_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                getData(false, false);
            }
        });
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object object) {
                // 重新检查自己是否发布过
                checkSelfHasPublished();
            }
        });
        // The null check skips highlight events that arrive before the list has been built.
        mRxManager.on("add_microlesson_to_high_light_success", new Action1<MicroLessonAddToHightLightEven>() {
            @Override
            public void call(MicroLessonAddToHightLightEven microLessonAddToHightLightEven) {
                if (adapter != null) {
                    updateHightById(microLessonAddToHightLightEven);
                }
            }
        });
    }

    /**
     * Compares each entry's msid with the event id. On the first match it sets highlight to "1",
     * refreshes the whole list and stops, and no match leaves the list untouched.
     */
    private void updateHightById(MicroLessonAddToHightLightEven microLessonAddToHightLightEven) {
        List<SubmitMicroLessonItem> all = adapter.getAll();
        for (int i = 0; i < all.size(); i++) {
            SubmitMicroLessonItem submitMicroLessonItem = all.get(i);
            if(submitMicroLessonItem.getMsid()==microLessonAddToHightLightEven.getId()){
                submitMicroLessonItem.setHighlight("1");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * isOrderBy toggles ordertype only after a successful response, while this request already
     * carries the toggled value. showDialog is passed to RxSubscriber for its progress dialog.
     */
    private void getData(final boolean isOrderBy, boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", taskId);
        // For example, with ordertype 1 and isOrderBy this sends 2. ordertype becomes 2 only when
        // the reply arrives, so a failed request keeps both the stored order and the label at 1.
        map.put("ordertype", isOrderBy ? (ordertype == 1 ? 2 : 1) : ordertype);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getSubmitMicroLessonList(body)
                .compose(RxSchedulers.<BaseRespose<List<SubmitMicroLessonItem>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<SubmitMicroLessonItem>>>(this, showDialog) {
                    @Override
                    protected void _onNext(BaseRespose<List<SubmitMicroLessonItem>> response) {
                        List<SubmitMicroLessonItem> data = response.getData();
                        // replaceAll runs before the checks below, so checkSelfHasPublished reads
                        // the new list.
                        adapter.replaceAll(data);
                        // The own-entry check runs only for a non-empty list while logged in. An
                        // empty reply leaves the submit button as initRvHeader or an earlier check
                        // set it.
                        if (data != null && data.size() > 0) {
                            //检查一下是否登录
                            if (AppApplication.getLoginUserBean().isLogin()) {
                                checkSelfHasPublished();
                            }
                        }
                        if (isOrderBy) {
                            ordertype = ordertype == 1 ? 2 : 1;
                        }
                        // The label is redrawn from ordertype after any toggle, so it shows the
                        // order the server was actually asked for.
                        if (ordertype == 1) {
                            odrderByTime(tv_order_by);
                        } else {
                            orderByScore(tv_order_by);
                        }
                        if (tv_join_num != null) {
                            // For example, 5 entries give the join text followed by " (5)" in gray
                            // at 0.8 size, and a null list counts as 0.
                            Spanny spanny = new Spanny(getString(R.string.join_microlesson));
                            spanny.append(" (" + (data == null ? 0 : data.size()) + ")",
                                    new ForegroundColorSpan(getResources().getColor(R.color.common_gray)),
                                    new RelativeSizeSpan(0.8f));
                            tv_join_num.setText(spanny);
                        }
                        // An empty or null list gets a filler footer in place of rows. A non-empty
                        // list clears the footer container.
                        if (data == null || data.size() == 0) {
                            addEmptyFooter();
                        } else {
                            removeEmptyFooter();
                        }
                        // The loading view from initView gives way to the content only after a
                        // list reply, not after the detail reply.
                        pfl.showContent();
                    }
                });
    }

    private void removeEmptyFooter() {
        // Removes every view in the footer container, not only the empty-state footer.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
    }

    private void addEmptyFooter() {
        // Clearing first keeps repeated empty replies from stacking footers.
        removeEmptyFooter();

        LoadMutilStateFooter loadMutilStateFooter = new LoadMutilStateFooter(this);
        xr.addFooterView(loadMutilStateFooter);
        loadMutilStateFooter.setTips(getString(R.string.no_micro_lesson_stu));
        // The footer height is the screen height minus the px720 dimension. For example, a 1920 px
        // screen and a 720 px dimension give 1200 px.
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int px = getResources().getDimensionPixelSize(R.dimen.px720);
        loadMutilStateFooter.setHeight(screenHeight - px);
    }

    /**
     * Disables submit when a listed item belongs to the login user, and enables it for an empty or
     * null list unless the task is over. A non-empty list without such an item leaves the button
     * as it is.
     */
    private void checkSelfHasPublished() {
        List<SubmitMicroLessonItem> all = adapter.getAll();
        if (all == null || all.size() == 0) {
            if (isMicroLessonOver()) {
                disAbleSubmit();
            } else {
                enAbleSubmit();
            }
            return;
        }
        for (int i = 0; i < all.size(); i++) {
            SubmitMicroLessonItem submitMicroLessonItem = all.get(i);
            // Only userid is compared, so any entry by the login user disables the button whatever
            // its type.
            if (submitMicroLessonItem.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                disAbleSubmit();
                return;
            }
        }
    }

    /**
     * Sets the grey background and removes the click listener. The label changes to the ended text
     * only when the status is "80"; otherwise the publish label set in initRvHeader stays.
     */
    private void disAbleSubmit() {
        ll_submit.setBackgroundResource(R.drawable.shape_microlesson_submit_big_round_button_disable);
        ll_submit.setOnClickListener(null);

        if (isMicroLessonOver()) {
            tv_submit.setText(getString(R.string.has_end));
        }
    }

    /**
     * Restores the active background and sets a new listener that reads the task type at click
     * time: "20" goes to microLessonVoice, "30" to the menu in onSubmitClick, and any other value
     * or a null task to microLessonPicture.
     */
    private void enAbleSubmit() {
        ll_submit.setBackgroundResource(R.drawable.shape_microlesson_submit_round_button);

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (microLesson != null) {
                    String type = microLesson.getType();
                    if ("20".equals(type)) {
                        microLessonVoice();
                    } else if ("30".equals(type)) {
                        onSubmitClick();
                    } else {
                        microLessonPicture();
                    }
                } else {
                    microLessonPicture();
                }
            }
        });

    }

    /**
     * Reads the extras written by getLaunchIntent. A missing int becomes 0 and a missing string
     * null, and a null or empty className later hides the class label in the header.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        taskId = intent.getIntExtra("tag_item_id", 0);
        clsid = intent.getIntExtra("tag_clsid", 0);
        createFlag = intent.getStringExtra("tag_string");
        subjectdesc = intent.getStringExtra("tag_subject_basic");
        className = intent.getStringExtra("tag_class_name");
    }

    /**
     * Builds the multi-type adapter keyed on each entry's datatype, attaches it with a vertical
     * layout and a divider, and then adds the header. The header is built here because it needs
     * microLesson, which is set just before this runs.
     */
    private void initRecyclerView() {
        MultiItemTypeSupport<SubmitMicroLessonItem> multiItemTypeSupport = new MultiItemTypeSupport<SubmitMicroLessonItem>() {
            @Override
            public int getLayoutId(int itemType) {
                int layout;
                switch (itemType) {
                    case 30:
                        layout = R.layout.microlesson_item_submit_item;
                        break;
                    case 20:
                        layout = R.layout.microlesson_item_voice;
                        break;
                    case 10:
                        layout = R.layout.microlesson_item_picture;
                        break;
                    default:
                        layout = R.layout.item_default;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, SubmitMicroLessonItem submitMicroLessonItem) {
                // A null datatype maps to 0 and therefore to the default layout. A non-numeric
                // datatype makes Integer.parseInt throw NumberFormatException.
                String datatype = submitMicroLessonItem.getDatatype();
                return Integer.parseInt(datatype == null ? "0" : datatype);
            }
        };
        adapter = new MultiItemRecycleViewAdapter<SubmitMicroLessonItem>(this, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, SubmitMicroLessonItem submitMicroLessonItem) {
                // Only "30", "10" and "20" are filled. Any other datatype, including null, shows
                // the default layout with no data bound.
                switch (submitMicroLessonItem.getDatatype() == null ? "" : submitMicroLessonItem.getDatatype()) {
                    case "30":
                        setDetailData(helper, submitMicroLessonItem, 30);
                        break;
                    case "10":
                        setDetailData(helper, submitMicroLessonItem, 10);
                        break;
                    case "20":
                        setDetailData(helper, submitMicroLessonItem, 20);
                        break;
                    default:
                        break;

                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));

        // Divider thickness comes from the px1 dimension and its colour from the line colour, and
        // the visibility provider below hides it for some positions.
        XDividerItemDecoration xDividerItemDecoration = XDividerItemDecoration.create(this, getResources().getDimensionPixelSize(R.dimen.px1), getResources().getColor(R.color.app_line_color), new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                adapter.getItemCount();
                // These three sentinel values sit outside the 10, 20 and 30 entry types, so entry
                // rows always keep their divider.
                return adapter.getItemViewType(position) == Integer.MIN_VALUE
                        || adapter.getItemViewType(position) == Integer.MAX_VALUE - 1
                        || adapter.getItemViewType(position) == Integer.MAX_VALUE;//头部、尾部和空数据气泡不显示分割线
            }
        });


        xr.addItemDecoration(xDividerItemDecoration);
        // The header is added only after the adapter is set, and it fills the submit, sort and
        // count fields that getData's reply uses.
        initRvHeader();
    }

    /**
     * Fills the fields shared by every row type, then the part chosen by type, then the row click
     * and the swipe delete. microLesson must be non-null because its subjectdesc is compared for
     * remark rights.
     */
    private void setDetailData(ViewHolderHelper helper, final SubmitMicroLessonItem submitMicroLessonItem, int type) {
        helper.setText(R.id.tv_name, submitMicroLessonItem.getUsername());
        final TextView tv_name = helper.getView(R.id.tv_name);
        // Names shown in the base colour are entries the current user may remark on, as decided by
        // BaseUtils.canRemark with the subject match. Only these rows can trigger the guide.
        if (BaseUtils.canRemark("1", submitMicroLessonItem.getUsertype(), microLesson.getSubjectdesc().equals(subjectdesc))) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this, R.color.app_base_color));
            // 判断是否显示过引导
            int showNum = AppApplication.get("guide_view_six", 0);
            int mPosition = adapter.getAll().indexOf(submitMicroLessonItem);
            // The name guide is queued only for the first entry, only while showTimes is 0, and
            // only while the stored "guide_view_six" value is 0. Posting to the row view runs it
            // after the current binding pass.
            if (mPosition == 0 && showTimes == 0 && showNum == 0) {
                helper.getConvertView().post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(tv_name);
                    }
                });
            }
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this, R.color.common_black));
        }
        // Submission time is shown in the month-day-hour-minute pattern.
        helper.setText(R.id.tv_time, TimeUtil.getStringByFormat(submitMicroLessonItem.getAddtime(), TimeUtil.dateFormatMDHM));
        // Counts are joined to their unit strings, so a praise count of 3 shows as "3" followed by
        // the praise text.
        helper.setText(R.id.tv_praise, submitMicroLessonItem.getPraisenum() + getString(R.string.praise_num));
        helper.setText(R.id.tv_score, submitMicroLessonItem.getScore() + getString(R.string.score));
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(this, iv_logo, submitMicroLessonItem.getUseravatar());

        // Tapping the name opens the remark screen with a one-element list holding this entry's
        // userid, together with its msid, avatar and name.
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> list = new ArrayList<>();
                list.add(submitMicroLessonItem.getUserid());
                JumpManager.getInstance().toRemarkStu(MicroLessonDetailActivity.this, clsid, getString(R.string.remark) + submitMicroLessonItem.getUsername(), submitMicroLessonItem.getUsertype(), "1", 0, list,0, submitMicroLessonItem.getMsid(), "1", submitMicroLessonItem.getUseravatar(), submitMicroLessonItem.getUsername(), createFlag, microLesson.getSubjectdesc().equals(subjectdesc), subjectdesc, "", microLesson.getClassname());
            }
        });

        // Only highlight "0" hides the badge. Any other value, including null, shows it, which is
        // why updateHightById setting "1" makes it appear.
        if ("0".equals(submitMicroLessonItem.getHighlight())) {
            helper.getView(R.id.iv_competitive).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_competitive).setVisibility(View.VISIBLE);
        }

        // Type 30 rows show the entry's thumbnail as a cover.
        if (type == 30) {
            ImageView iv_cover = helper.getView(R.id.iv_cover);
            ImageLoaderUtils.display(this, iv_cover, submitMicroLessonItem.getThumbnail());
        } else if (type == 20) {
            List<Media> data = submitMicroLessonItem.getData();
            TextView tv_video_time = helper.getView(R.id.tv_video_time);
            if (data != null && data.size() > 0) {
                String duration = data.get(0).getDuration();
                if (!TextUtils.isEmpty(duration)) {
                    // The duration is parsed as a float and rounded to whole seconds, so "12.6"
                    // shows 13''. An empty duration skips setting the text.
                    int second = Math.round(Float.valueOf(duration));
                    tv_video_time.setText(second + "\'\'");
                }

            }


        } else {
            // Any other type gets a horizontal strip of pictures. suitRv creates its adapter anew
            // for this row, and the adapter is then filled with the entry's media.
            ScrollRecyclerView rv_picture = helper.getView(R.id.rv);
            SwipeMenuView swipeMenuView = helper.getView(R.id.sp_menu_view);


            //设置默认不获取焦点
            rv_picture.setFocusableInTouchMode(false);
            rv_picture.requestFocus();


            suitRv(rv_picture, submitMicroLessonItem);

            // This fills the adapter suitRv has just created, so the two calls must stay together
            // and in this order.
            pictureAdapter.replaceAll(submitMicroLessonItem.getData());
        }

        // Tapping the row opens the entry detail with the publisher flag and whether the task
        // subject matches the launch subject.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toMicroLessonVideoDetail(MicroLessonDetailActivity.this, submitMicroLessonItem.getMsid(), isPublisher(), clsid, createFlag, subjectdesc, microLesson.getSubjectdesc().equals(subjectdesc));
            }
        });
        // Swipe delete is on only when the user is logged in, is the task publisher or the entry's
        // author, and the status is not "80". The row's item view is the SwipeMenuView itself. The
        // else branch turns swipe off explicitly because a recycled row could still be enabled
        // from an earlier entry.
        if (AppApplication.getLoginUserBean().isLogin() && (isPublisher() || AppApplication.getLoginUserBean().getUserid() == submitMicroLessonItem.getUserid()) && !isMicroLessonOver()) {
            // 右滑删除，只有发布者和自己可以看到,并且已经登录
            ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
            ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
            helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMicroLessonVideo(submitMicroLessonItem);
                }
            });
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }

    }

    /**
     * Each cell is a square a third of screenWidth wide, so 1080 px gives 360 by 360. Tapping a
     * picture opens the same entry detail as tapping the row.
     */
    private void suitRv(RecyclerView rv_picture, final SubmitMicroLessonItem submitMicroLessonItem) {
        pictureAdapter = new CommonRecycleViewAdapter<Media>(this, R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper helper, Media mediaPic) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.height = screenWidth / 3;
                layoutParams.width = screenWidth / 3;
                iv_img.setLayoutParams(layoutParams);
                ImageLoaderUtils.display(MicroLessonDetailActivity.this, iv_img, mediaPic.getUri());
                helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KLog.i("fff", "点击进入了");
                        JumpManager.getInstance().toMicroLessonVideoDetail(MicroLessonDetailActivity.this, submitMicroLessonItem.getMsid(), isPublisher(), clsid, createFlag, subjectdesc, microLesson.getSubjectdesc().equals(subjectdesc));
                    }
                });
            }
        };
        rv_picture.setAdapter(pictureAdapter);
        rv_picture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * @param target 用于显示的 TextView
     */
    public void showGuideView(TextView target) {
        // showTimes is raised first so that later binds skip queuing another guide.
        showTimes++;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(target)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingLeft(14)
                .setHighTargetPaddingRight(14)
                .setHighTargetPaddingTop(5)
                .setHighTargetPaddingBottom(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        // When shown, this darkens the status bar and at once stacks the second guide. When
        // dismissed, it stores 1 under "guide_view_six" so no later bind offers the guide, and it
        // restores a white status bar.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                StatusBarUtil.setColor(MicroLessonDetailActivity.this, ContextCompat.getColor(MicroLessonDetailActivity.this, R.color.alpha_50_black), 0);
                showIknowGuide();
            }

            @Override
            public void onDismiss() {
                AppApplication.set("guide_view_six", 1);
                StatusBarUtil.setColor(MicroLessonDetailActivity.this, ContextCompat.getColor(MicroLessonDetailActivity.this, R.color.white), 0);
                MyUtils.getGuideNum();
            }
        });

        // LessonComponent is built with the px25 dimension offset.
        builder.addComponent(new LessonComponent(getResources().getDimensionPixelOffset(R.dimen.px25)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * 显示我知道啦引导
     */
    private void showIknowGuide() {
        // Targets space_view with alpha 0 and no corner rounding, so only the IKonwComponent
        // button appears over the first guide.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(space_view)
                .setAlpha(0)
                .setHighTargetCorner(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Closing this guide also closes the name guide, whose own dismiss listener then
                // stores the shown flag.
                guide.dismiss();
            }
        });

        builder.addComponent(new IKonwComponent(MicroLessonDetailActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button closes this guide, which sets off the chained dismiss above.
                iKonwguide.dismiss();
            }
        }));
        iKonwguide = builder.createGuide();
        iKonwguide.setShouldCheckLocInWindow(true);
        iKonwguide.show(this);
    }

    //判断是否是发布者
    private boolean isPublisher() {
        return AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(microLesson.getUserid());
    }

    /**
     * Asks for confirmation first, and only the warning dialog's callback sends the entry's msid.
     * On success it re-enables submit if the login user deleted their own entry, removes the entry
     * locally without reloading, re-runs the own-entry check on the rest of the list, and only
     * then closes the dialog.
     */
    private void deleteMicroLessonVideo(final SubmitMicroLessonItem submitMicroLessonItem) {
        MaterialDialogUtils.warn(this, getString(R.string.ensure_delete), getString(R.string.ensure_to_delete_micro_lesson),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("msid", submitMicroLessonItem.getMsid());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                        Api.getDefault(1000)
                                .deleteMicroLessonVideo(body)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(MicroLessonDetailActivity.this) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        ToastUitl.showShort(getString(R.string.delete_success));
                                        // 如果是登录人删除自己上传的，则需要恢复
                                        if (submitMicroLessonItem.getUserid() == AppApplication.getLoginUserBean().getUserid()) {
                                            // This runs before the removal. checkSelfHasPublished
                                            // afterwards can disable the button again, for example
                                            // when the remaining list is empty and the status is
                                            // "80".
                                            enAbleSubmit();
                                        }
                                        adapter.remove(submitMicroLessonItem);
                                        checkSelfHasPublished();
                                        materialDialog.dismiss();
                                    }
                                });

                    }
                });

    }


    /**
     * Inflates the list header and keeps its submit, sort, count and end-time views in fields for
     * later updates. It fills author, time, class name, description and images from microLesson
     * and adds the header to the list last.
     */
    private void initRvHeader() {
        View header = View.inflate(this, R.layout.header_micro_lesson_detail, null);
        AppCompatTextView tv_detail = (AppCompatTextView) header.findViewById(R.id.tv_detail);

        ll_submit = (LinearLayout) header.findViewById(R.id.ll_submit);
        tv_submit = (AppCompatTextView) header.findViewById(R.id.tv_submit);
        tv_order_by = (AppCompatTextView) header.findViewById(R.id.tv_order_by);
        tv_join_num = (AppCompatTextView) header.findViewById(R.id.tv_join_num);
        tv_end_time = (AppCompatTextView) header.findViewById(R.id.tv_end_time);
        LinearLayout layout = (LinearLayout) header.findViewById(R.id.ll_detail);

        AppCompatTextView tv_class_name = (AppCompatTextView) header.findViewById(R.id.tv_class_name);
        AppCompatTextView tv_name = (AppCompatTextView) header.findViewById(R.id.tv_name);
        AppCompatTextView tv_time = (AppCompatTextView) header.findViewById(R.id.tv_time);

        tv_name.setText(microLesson.getUsername());
        tv_time.setText(TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM1));
        if(TextUtils.isEmpty(className)){
            tv_class_name.setVisibility(View.GONE);
        }else{
            tv_class_name.setVisibility(View.VISIBLE);
            tv_class_name.setText(className);
        }

        // The label follows the same type values as the click routing in enAbleSubmit: "30", "20",
        // and anything else.
        if ("30".equals(microLesson.getType())) {
            tv_submit.setText("发布视频");
        } else if ("20".equals(microLesson.getType())) {
            tv_submit.setText("发布音频");
        } else {
            tv_submit.setText("发布图片");
        }

        // 设置微课详情
        ExpandMicroLessonDetail expand_detail = (ExpandMicroLessonDetail) header.findViewById(R.id.expand_detail);
        expand_detail.setDesc(microLesson.getDescription());
        expand_detail.setImageData(microLesson.getImages());


        // The first button state depends only on the task status. The login user's own entry is
        // checked later, when the list reply arrives.
        if (isMicroLessonOver()) {
            disAbleSubmit();
        } else {
            enAbleSubmit();
        }

        // The label starts in the time state. A click asks for the other order with a progress
        // dialog, and the label follows once that reply arrives.
        odrderByTime(tv_order_by);
        tv_order_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(true, true);
            }
        });
        odrderByTime(tv_order_by);
        // The end time follows the label after two spaces, in the dateFormatYY pattern.
        tv_end_time.setText(getString(R.string.end_time) + "  " + TimeUtil.getStringByFormat(microLesson.getEndtime(), TimeUtil.dateFormatYY));
        xr.addHeaderView(header);
    }

    /**
     * Compares the status string with "80", so a null status counts as not over. A null
     * microLesson throws here, so this needs the detail reply first.
     */
    private boolean isMicroLessonOver() {
        return "80".equals(microLesson.getStatus());
    }

    /**
     * A logged-out user is sent to login. Otherwise a two-item menu appears: position 0 shares one
     * of the user's own files to this task, position 1 calls toRecord, and the dialog is dismissed
     * after either choice.
     */
    private void onSubmitClick() {
        if (!AppApplication.getLoginUserBean().isLogin()) {
            JumpManager.getInstance().toLogin(this);
        } else {
            ArrayList<String> menuItems = new ArrayList<>();
            menuItems.add(getString(R.string.my_tiny_class));
            menuItems.add(getString(R.string.record_micro_lesson));
            new NormalSelectionDialog.Builder(this)
                    .setlTitleVisible(false)
                    .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                        @Override
                        public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                            switch (position) {
                                case 0:
                                    JumpManager.getInstance().toShareMyFileToMicroLesson(MicroLessonDetailActivity.this, microLesson.getTaskid());
                                    break;
                                case 1:
                                    toRecord();
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }).build()
                    .setDatas(menuItems)
                    .show();
        }
    }

    private void microLessonPicture() {
        // The task id is passed as its decimal string, so 42 becomes "42"; microLessonVoice does
        // the same.
        JumpManager.getInstance().toMicroLessonPicture(MicroLessonDetailActivity.this, microLesson.getTaskid() + "");
    }

    private void microLessonVoice() {
        JumpManager.getInstance().toAudioRecord(MicroLessonDetailActivity.this, microLesson.getTaskid() + "");
    }

    private void toRecord() {
        JumpManager.getInstance().toRecord(MicroLessonDetailActivity.this, null);
    }


    /**
     * Draws "time / score" with the score part in the base colour and the time part in gray, and
     * odrderByTime draws the reverse. Both do nothing for a null view, which is the case before
     * the header exists.
     */
    private void orderByScore(AppCompatTextView tv_order_by) {
        if (tv_order_by != null) {
            Spanny spanny = new Spanny(getString(R.string.time), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            spanny.append(" / " + getString(R.string.score), new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
            tv_order_by.setText(spanny);
        }
    }

    private void odrderByTime(AppCompatTextView tv_order_by) {
        if (tv_order_by != null) {
            Spanny spanny = new Spanny(getString(R.string.time) + " / ", new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)));
            spanny.append(getString(R.string.score), new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
            tv_order_by.setText(spanny);
        }
    }

    /**
     * Back closes the activity. The title comes from the task, so this waits for the detail reply.
     */
    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(microLesson.getTitle());
    }

    /**
     * Copy-link copies the task's share url. Every other type builds a title, a description from
     * the task title and creator name, and the creator's avatar as the image, then hands the
     * chosen type to ShareManager. The dialog closes on either path.
     */
    private void share() {
        final ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this, ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                if ("copy_link".equals(shareBean.getType())) {
                    ShareManager.getInstance().copyLink(MicroLessonDetailActivity.this, microLesson.getShareurl());
                } else {
                    String targetUrl = microLesson.getShareurl();
                    String title = microLesson.getTitle();
                    String description = "微讲主题"+microLesson.getTitle()+"，创建人“"+microLesson.getUsername()+"，欢迎访问学习";
                    String imageUrl = microLesson.getUseravatar();
                    String comment = "赞！";
                    String sitename = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(MicroLessonDetailActivity.this, targetUrl, title, description, imageUrl, comment, sitename, shareBean.getType());
                }
                shareBottomSheetDialog.dismiss();
            }
        });
        shareBottomSheetDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //录制视频返回
        if (requestCode == 10007) {
            if (resultCode == RESULT_OK) {
                MediaLocalVideo mediaresult = data.getParcelableExtra("mediaresult");
                uploadVideo(mediaresult);
            }
        }
    }

    /**
     * 上传视频
     *
     * @param mediaresult 本地视频信息
     */
    private void uploadVideo(MediaLocalVideo mediaresult) {
        // The dialog is shown or reset before the upload starts. The stored field is what a retry
        // reads again.
        initUploadProgress().show();
        this.mediaresult = mediaresult;
        upload();
    }

    private void upload() {
        // Uploads the file at the stored video path with the detail-video file type through the
        // shared upload object, whose listener drives the dialog.
        IOkUpload videoOkUpload = getVideoOkUpload();
        videoOkUpload.upload(this, new File(mediaresult.getPath()), FileType.MICRO_LESSON_DETAIL_VIDEO);

    }


    /**
     * Creates the dialog once and resets it on every later call. Any dismissal cancels the upload,
     * and retry hides the retry control and runs upload again with the same stored video.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(this);
            upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialogInterface) {
                    cacelUpload();
                }
            });
            upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoadProgressDialog.showRetry(false);
                    upload();
                }
            });
            resetUploadProgress();
        }

        return upLoadProgressDialog;
    }


    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }


    private void cacelUpload() {
        IOkUpload videoOkUpload = getVideoOkUpload();
        videoOkUpload.cancel();
    }

    private void setUploadProgressTips(String tips) {
        // Tips are ignored while the dialog has never been created.
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    /**
     * Returns the cached upload object, or builds it with a listener that turns each stage into a
     * tip in the dialog and publishes the saved file to the task when it finishes.
     */
    private IOkUpload getVideoOkUpload() {
        if (microLessonLocalVideoUpload != null) {
            return microLessonLocalVideoUpload;
        }

        microLessonLocalVideoUpload = new MicroLessonLocalVideoUpload();
        microLessonLocalVideoUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, final float progress, long networkSpeed) {
                // Byte counts are formatted before posting, and the dialog is touched only inside
                // the runnable on mainHandler. The percent keeps two decimals: a progress of
                // 0.1234 gives round(1234) = 1234, shown as 12.34%, and the bar value truncates to
                // 12.
                final String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
                final String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
                final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                                netSpeed + "/S",
                                Math.round(progress * 10000) * 1.f / 100 + "%",
                                (int) (Math.round(progress * 10000) * 1.f / 100));

                    }
                });
            }

            @Override
            public void onSaveFile() {
                setUploadProgressTips(getString(R.string.upload_save_file));

            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                // The callback object is cast to SaveFile, so an upload that delivers another type
                // fails here with ClassCastException.
                SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
                recordVideoToMicroLesson(saveFile);
            }


            @Override
            public void onUploaFail(Exception e) {
                // The exception message is added to the failure tip, and the dialog stays open
                // with retry shown so that upload can run again.
                setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                upLoadProgressDialog.showRetry(true);
            }
        });
        return microLessonLocalVideoUpload;
    }

    /**
     * 微课录制视频提交到微课库
     *
     * @param saveFile 文件信息
     */
    private void recordVideoToMicroLesson(SaveFile saveFile) {
        // The body links the uploaded file id and both thumbnail sizes to this task, with fixed
        // "type" and "fromclient" values.
        Map<String, Object> map = new HashMap<>();
        map.put("taskid", microLesson.getTaskid());
        map.put("type", "1");
        map.put("fileid", saveFile.getFileid());
        map.put("thumblarge", saveFile.getThumb_big());
        map.put("thumbsmall", saveFile.getThumb_small());
        map.put("fromclient", "63");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.publish_success));
                        // Reloads the list in the current order without a dialog so the new entry
                        // appears. The dismiss that follows fires the dialog's listener, which
                        // calls cancel on the upload object.
                        getData(false, false);
                        upLoadProgressDialog.dismiss();
                    }
                });
    }

}
