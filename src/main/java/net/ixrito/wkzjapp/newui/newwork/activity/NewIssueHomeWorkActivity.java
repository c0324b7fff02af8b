/*
 * Lets the user assign homework. It lists classes fetched from the server, lets each class be
 * chosen whole or by picked members, and takes start and end times from two pickers in the list
 * header. Publishing checks the choice and the times, then uploads pending images and voice clips
 * one at a time behind a progress dialog. Only after the last file does it post one JSON request
 * built from the class choices, the media items and the passed-in homework items. Class choice
 * lives on each ClassPreview (fullState, selectAll, selectList), and upLoadIndex is the upload
 * position shared by all upload callbacks.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.NewItemData;
import net.ixrito.wkzjapp.bean.NewReleaseHomeWorkRequest;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.SelectStudentBean;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.media.MediaLocalVoice;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.HomeWorkVoiceUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.NewHomeWorkImgUpload;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.CommonItemView;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * 布置作业
 */
public class NewIssueHomeWorkActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Rows of the class list; convert sets all of a row's listeners and member grid each time it
     * binds.
     */
    private CommonRecycleViewAdapter<ClassPreview> adapter;
    private ArrayList<ClassPreview> classList = new ArrayList<>();
    /**
     * Class ids added and removed by the row toggles; selectClass and the request read selectAll
     * on each class, not this list.
     */
    private List<Integer> clsidList = new ArrayList<>();
    /**
     * Holds the member adapter of the most recently bound row, because initRcyMemberName replaces
     * it on every bind.
     */
    private CommonRecycleViewAdapter<Members> classMemberAdapter;
    /**
     * Media to publish, from the tag_list extra; the upload callbacks write uri, fileid, size or
     * type back into these items, and setNewItemList reads them.
     */
    private ArrayList<IMedia> mediaOrPicList;
    private List<SelectStudentBean> selectList = new ArrayList<>();
    /**
     * Set when the publish request succeeds; onBackPressed then closes the success dialog instead
     * of leaving directly.
     */
    private boolean assignSuccess = false;
    private NormalSelectionDialog normalSelectionDialog;
    /**
     * Success-dialog choice read on dismiss: 0 posts the back-to-home event, 1 the continue event.
     */
    private int curPosition = 0;
    private UpLoadProgressDialog upLoadProgressDialog;
    private OnUpLoadListener onUpLoadListener;
    /**
     * Index into mediaOrPicList of the file being handled; ifUploadFinishedToCreate advances it
     * and dismissing the progress dialog sets it back to 0.
     */
    private int upLoadIndex = 0;
    private int skipTinyClsCount = 0;
    /**
     * Progress callbacks post through this so the dialog is updated on the main looper.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private NewHomeWorkImgUpload newHomeWorkImgUpload;
    private HomeWorkVoiceUpload homeWorkVoiceUpload;
    /**
     * Homework items from the tag_home_list extra, appended to the request after the media items.
     */
    private ArrayList<IHomeWork> homeWorkAllList;
    /**
     * Start time fixed at publish and kept in a field, because requestRelease is later reached
     * from upload callbacks.
     */
    private String start_t_string = "";
    /**
     * Request items; cleared at the start of each requestRelease so a repeated attempt doesn't add
     * entries twice.
     */
    private List<NewItemData> newItemList = new ArrayList<>();
    /**
     * Result of selectClass: true when any class has a selectAll of "1" or "0".
     */
    private boolean isSelect = false;

    private CommonItemView end_time;
    private CommonItemView start_time;
    private CommonItemView name;

    /**
     * Images go into the request as UP_MEDIA_IMG; UP_MEDIA_VOICE is both the local type that
     * uploadAndSubmit routes to voice upload and the type written for voice items.
     */
    private static final String UP_MEDIA_IMG = "05";
    private static final String UP_MEDIA_VOICE = "06";

    /**
     * Values of selectAll in ClassPreview and in the request: "1" for the whole class, "0" for
     * chosen members, null for not chosen.
     */
    private static final String SELECT_FULL = "1";
    private static final String SELECT_HALF = "0";

    private String description;

    /**
     * Class whose member picker was opened last; onActivityResult applies the returned members to
     * the row with the same clsid.
     */
    private ClassPreview cruuClassPreview;

    /**
     * Only tag_list is filled here; tag_home_list, tag_string and depositinfo stay null unless the
     * caller adds them.
     */
    public static Intent getLaunchIntent(Context from, ArrayList<IMedia> mediaOrPicList) {
        Intent intent = new Intent(from, NewIssueHomeWorkActivity.class);
        intent.putParcelableArrayListExtra("tag_list", mediaOrPicList);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_issue_home_work;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: initRecyclerView creates the adapter and the header time items that
        // loadData's response and the publish button use.
        getIntentData();
        initHeader();
        initRecyclerView();
        loadData();
    }

    private String workTitle;

    private void getIntentData() {
        mediaOrPicList = getIntent().getParcelableArrayListExtra("tag_list");
        homeWorkAllList = getIntent().getParcelableArrayListExtra("tag_home_list");
        workTitle = getIntent().getStringExtra("tag_string");
        description = getIntent().getStringExtra("depositinfo");
    }

    private void loadData() {
        // Fetches the classes and replaces the adapter contents on the main thread; until then the
        // list is empty and publishing stops at the class check.
        Api.getDefault(1000).getSimpleCls()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });

    }

    private void initHeader() {
        tb.setTitleText("布置作业");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.publish));
        // Publish runs the checks and then the upload chain in releaseHomeWork.
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseHomeWork();
            }
        });
    }


    private void initRecyclerView() {
        // Binds one class row; rows are recycled, so each branch sets the checkbox, the listeners
        // and the member list anew.
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_new_release_homework_cls, classList) {
            @Override
            public void convert(final ViewHolderHelper helper, final ClassPreview classPreview) {
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                // The label is the name plus the student count, e.g. "ClassA(0人)", grayed when the
                // count is 0.
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname() + "(" + classPreview.getStudentnum() + "人)")
                        .with(mContext).setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color))
                        .create());
                helper.setText(R.id.tv_select_member, classPreview.getSelectDepict());
                AppCompatCheckBox cb_choose = (AppCompatCheckBox) helper.getView(R.id.cb_choose);
                // Only classes with students can be chosen; the else branch turns the row off.
                if(classPreview.getStudentnum() > 0){
                    // Toggle: none or partial becomes whole class and drops any picked members;
                    // whole class becomes none. notifyDataSetChanged rebinds the rows so the icon
                    // and label follow the new state.
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(classPreview.getFullState() == ClassPreview.NULL || classPreview.getFullState()==ClassPreview.HALF){
                                classPreview.setFullState(ClassPreview.FULL);
                                classPreview.setSelectAll(SELECT_FULL);
                                clsidList.add(classPreview.getClsid());
                                classPreview.setSelectDepict("全班");
                                classPreview.setSelectList(null);
                            }else{
                                classPreview.setFullState(ClassPreview.NULL);
                                classPreview.setSelectAll(null);
                                // Integer.valueOf makes this remove(Object), which removes the id
                                // itself rather than the element at that index.
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setSelectDepict("选择成员");
                                classPreview.setSelectList(null);
                            }
                            notifyDataSetChanged();
                        }
                    });

                    // A tap on the row does the same toggle as the checkbox.
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (classPreview.getFullState() == ClassPreview.NULL || classPreview.getFullState() == ClassPreview.HALF) {
                                classPreview.setFullState(ClassPreview.FULL);
                                classPreview.setSelectAll(SELECT_FULL);
                                clsidList.add(classPreview.getClsid());
                                classPreview.setSelectDepict("全班");
                                classPreview.setSelectList(null);
                            } else {
                                classPreview.setFullState(ClassPreview.NULL);
                                classPreview.setSelectAll(null);
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setSelectDepict("选择成员");
                                classPreview.setSelectList(null);
                            }
                            notifyDataSetChanged();
                        }
                    });
                    helper.getView(R.id.tv_select_member).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembered so onActivityResult knows which class the returned
                            // members belong to; the row's current state and members are passed to
                            // the picker.
                            cruuClassPreview = classPreview;
                            Intent intent = NewSelectMemberActivity.getLaunchIntent(NewIssueHomeWorkActivity.this, classPreview.getClsid(),classPreview.getFullState(),classPreview.getSelectList());
                            startActivityForResult(intent,12300);
                        }
                    });//0:默认情况，1: 选人中状态，2:全班状态

                    switch (classPreview.getFullState()) {
                        case ClassPreview.NULL:
                            cb_choose.setButtonDrawable(R.drawable.ai_default_img);
                            break;
                        case ClassPreview.HALF:
                            cb_choose.setButtonDrawable(R.drawable.ok_icon);
                            break;
                        case ClassPreview.FULL:
                            cb_choose.setButtonDrawable(R.drawable.ok_full_icon);
                            break;
                    }

                    cb_choose.setEnabled(true);
                    RecyclerView ir_member = helper.getView(R.id.ir_member);
                    ArrayList<Members> selectList = classPreview.getSelectList();
                    ir_member.setNestedScrollingEnabled(false);
                    // A new member adapter and a 5-column grid are made on each bind. This must
                    // run before replaceAll below, which uses the field it sets.
                    initRcyMemberName(ir_member);
                    // Members are null for a whole-class or unchosen row, which shows an empty
                    // grid.
                    classMemberAdapter.replaceAll(selectList == null ? new ArrayList<Members>() : selectList);

                }else{
                    // A class with no students gets a disabled checkbox, no member picker and no
                    // grid, and a tap only shows a toast; clearing these also removes what a
                    // recycled row carried.
                    cb_choose.setButtonDrawable(R.drawable.un_onclick);
                    cb_choose.setEnabled(false);
                    helper.getView(R.id.tv_select_member).setOnClickListener(null);
                    RecyclerView ir_member = helper.getView(R.id.ir_member);
                    ir_member.setAdapter(null);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showShortToast("该班级内没有学生");
                        }
                    });
                }

                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                // Loads the class thumbnail, with a signature from the class_portrait app value
                // and the default logo as fallback.
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_stu_logo,R.drawable.class_default_stu_logo, AppApplication.get("class_portrait", ""));
            }
        };
        initRecyclerViewHeader();
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    private void initRcyMemberName(RecyclerView ir_member) {
        // Each picked member shows its username.
        classMemberAdapter = new CommonRecycleViewAdapter<Members>(this, R.layout.item_member_name) {
            @Override
            public void convert(ViewHolderHelper helper, Members members) {
                helper.setText(R.id.tv_menber_name,members.getUsername());
            }
        };
        GridLayoutManager layout = new GridLayoutManager(this,5);
        ir_member.setLayoutManager(layout);
        ir_member.setAdapter(classMemberAdapter);
    }

    private void initRecyclerViewHeader() {
        View header = View.inflate(mContext, R.layout.header_release_homework, null);
        end_time = (CommonItemView) header.findViewById(R.id.end_time);
        start_time = (CommonItemView) header.findViewById(R.id.start_time);
        name = (CommonItemView) header.findViewById(R.id.name);
        name.setVisibility(View.GONE);
        // Tapping the right text of a time item opens its picker; each picker checks the chosen
        // time against the other item.
        end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndTimePicker(end_time);
            }
        });
        start_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(start_time);
            }
        });

        name.setRightText(TimeUtil.getCurrentDate("yyyy-MM-dd") + "作业");
        ir.addHeaderView(header);
    }

    private void showEndTimePicker(final CommonItemView end_time) {
        // Opens at the current end text, or at now when none is set. Now is formatted and parsed
        // back with dateFormat, so it keeps only the fields of that format.
        Calendar startDate = Calendar.getInstance();
        if (TextUtils.isEmpty(end_time.getRightText())) {
            String currentDate = TimeUtil.getCurrentDate(TimeUtil.dateFormat);
            Date dateByFormat = TimeUtil.getDateByFormat(currentDate, TimeUtil.dateFormat);
            startDate.setTime(dateByFormat);
        } else {
            Date dateByFormat = TimeUtil.getDateByFormat(end_time.getRightText(), TimeUtil.dateFormat);
            startDate.setTime(dateByFormat);
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String StringByFormat = TimeUtil.getStringByFormat(date, TimeUtil.DATE_FORMAT_MINUTE);
                if ("01".equals(StringByFormat)) {
                    date.setMinutes(30);
                }
                // When a concrete start is set, the end is taken only if compare_date(start, end)
                // returns -1; any other result shows a toast and leaves the text as it was. With
                // no start, or with "立即", any end is taken.
                if (!TextUtils.isEmpty(start_time.getRightText()) && !"立即".equals(start_time.getRightText())) {
                    if (TimeUtil.compare_date(start_time.getRightText(), TimeUtil.getStringByFormat(date, TimeUtil.dateFormat)) != -1) {
                        ToastUitl.showShort("结束时间不能小于开始时间，请重新选择");
                    } else {
                        end_time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                    }
                } else {
                    end_time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)//是否循环滚动
                .setMinutes(true)
                .build();

        pvTime.setDate(startDate);
        pvTime.show();
    }

    private void showTimePicker(final CommonItemView start_time) {
        Calendar selectDate = Calendar.getInstance();
        // Opens at now when start reads "立即", otherwise at the current start text.
        if ("立即".equals(start_time.getRightText())) {
            String currentDate = TimeUtil.getCurrentDate(TimeUtil.dateFormat);
            Date dateByFormat = TimeUtil.getDateByFormat(currentDate, TimeUtil.dateFormat);
            selectDate.setTime(dateByFormat);
        } else {
            Date dateByFormat = TimeUtil.getDateByFormat(start_time.getRightText(), TimeUtil.dateFormat);
            selectDate.setTime(dateByFormat);
        }


        Calendar endDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(end_time.getRightText())) {
            Date date = TimeUtil.getDateByFormat(end_time.getRightText(), TimeUtil.dateFormat);
            endDate.setTime(date);
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String stringByFormat = TimeUtil.getStringByFormat(date, TimeUtil.DATE_FORMAT_MINUTE);
                if ("01".equals(stringByFormat)) {
                    date.setMinutes(30);
                }

                // With an end set, a start for which compare_date(start, end) returns 1 is
                // refused; any other result is taken. Identical start and end text is refused
                // later in releaseHomeWork.
                if (!TextUtils.isEmpty(end_time.getRightText())) {
                    String stringByFormat1 = TimeUtil.getStringByFormat(date, TimeUtil.dateFormat);
                    int i = TimeUtil.compare_date(stringByFormat1, end_time.getRightText());
                    if (i == 1) {
                        ToastUitl.showShort("开始时间不能大于结束时间，请重新选择");
                    } else {
                        start_time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                    }
                } else {
                    start_time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)//是否循环滚动
                .setMinutes(true)
                .build();
        pvTime.setDate(selectDate);
        pvTime.show();
    }

    private void releaseHomeWork() {

        // Checks run in order: a class chosen, an end time set, then start and end not identical.
        // The first failure shows a toast and stops.
        selectClass();
        if (!isSelect) {
            showShortToast("请选择要发布的班级");
            return;
        }
        if (end_time.getRightText() == null || "".equals(end_time.getRightText())) {
            showShortToast("请输入截止时间");
            return;
        }
        // "立即" is replaced by the current time in dateFormatYMDHMS, so the request carries a
        // concrete start.
        if (start_time.getRightText().equals("立即")) {
            start_t_string = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
        } else {
            start_t_string = start_time.getRightText();
        }
        // Compares the start string with the end item's text.
        if (start_t_string.equals(end_time.getRightText())) {
            showShortToast("开始截止时间不能相同");
            return;
        }
        // Pending media are uploaded first; requestRelease runs only after the last one.
        upLoadMediaOrPic();
    }


    private void upLoadMediaOrPic() {
        // With no media, the request is sent at once and no progress dialog appears.
        if (mediaOrPicList == null || mediaOrPicList.size() <= 0) {
            requestRelease(start_t_string);
        } else {
            // initUploadProgress stores the dialog in the field, which the upload callbacks use.
            initUploadProgress().show();
            uploadAndSubmit();
        }
    }

    private UpLoadProgressDialog initUploadProgress() {
        // The dialog is created once and then reused, and it is reset each time it is returned.
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
            return upLoadProgressDialog;
        }
        upLoadProgressDialog = new UpLoadProgressDialog(this);
        // Dismissing, whether by the user, by requestRelease or by an image failure, sets
        // upLoadIndex to 0 and cancels both uploaders. Items already uploaded keep their uri or
        // fileid, so the next publish skips them.
        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetUploadIndex();
                cacelUpload();
            }
        });

        upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns upload() for the current index, which is the voice path; only voice
                // failures show the retry button.
                upLoadProgressDialog.showRetry(false);
                upload();
            }
        });
        resetUploadProgress();
        return upLoadProgressDialog;
    }

    private void selectClass() {
        // Reset first, so a class unchosen since the last attempt doesn't leave isSelect true.
        isSelect = false;
        for (int i = 0; i < classList.size(); i++) {
            ClassPreview classPreview = classList.get(i);
            if (SELECT_FULL.equals(classPreview.getSelectAll()) || SELECT_HALF.equals(classPreview.getSelectAll())) {
                isSelect = true;
                break;
            }
        }
    }

    private void resetUploadIndex() {
        upLoadIndex = 0;
    }


    private void cacelUpload() {
        getVoiceOkUpload().cancel();
        getImgOkUpload().cancel();
    }

    private void uploadNext() {
        resetUploadProgress();
        uploadAndSubmit();
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    private void uploadAndSubmit() {
        // The tip counts from one, e.g. index 0 shows file 1.
        upLoadProgressDialog.setTips("正在上传第" + (upLoadIndex + 1) + "个文件...");
        IMedia iMedia = mediaOrPicList.get(upLoadIndex);
        // Type "01" goes to image upload and UP_MEDIA_VOICE to voice upload; any other type is
        // passed over without uploading and counts as done.
        switch (iMedia.getType()) {
            case "01":
                uploadImg();
                break;
            case UP_MEDIA_VOICE:
                uploadVoice();
                break;
            default:
                ifUploadFinishedToCreate();
                break;
        }
    }

    private void uploadImg() {
        imgUpload();
    }


    private void uploadVoice() {
        upload();
    }


    private void imgUpload() {
        // An image that already has a uri is not sent again and counts as done. The success
        // callback sets that uri.
        if (TextUtils.isEmpty(mediaOrPicList.get(upLoadIndex).getUri())) {
            getImgOkUpload().upload(this, new File(mediaOrPicList.get(upLoadIndex).getPath()), FileType.IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    private void upload() {
        IMedia iMedia = mediaOrPicList.get(upLoadIndex);
        // A voice clip is sent only while its fileid is empty. The success callback fills the
        // fileid, so a finished clip is not sent again.
        if (TextUtils.isEmpty(iMedia.getFileid())) {
            getVoiceOkUpload().upload(this, new File(mediaOrPicList.get(upLoadIndex).getPath()), FileType.VOICE);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    private IOkUpload getImgOkUpload() {
        // Built once with its listener. cacelUpload also calls this, so the uploader may be built
        // only to be cancelled.
        if (newHomeWorkImgUpload != null) {
            return newHomeWorkImgUpload;
        }
        newHomeWorkImgUpload = new NewHomeWorkImgUpload();
        newHomeWorkImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                //获取签名
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                //上传中
                setUploadProgressTips(getString(R.string.upload_uploading));

            }

            @Override
            public void onProgress(long currentSize, long totalSize, final float progress, long networkSpeed) {
                // Sizes and speed are formatted here and the dialog update is posted to the main
                // looper. The percent keeps two decimals: progress 0.1234 gives round(1234) =
                // 1234, shown as "12.34%", with 12 for the bar.
                final String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                final String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);
                final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
                    }
                });
            }

            @Override
            public void onSaveFile() {
                //保存文件
                setUploadProgressTips(getString(R.string.upload_save_file));

            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                //iosaveSuccessCallback为接口回调
                SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                // Stores the saved path, fileid and size on the current item, which setNewItemList
                // later reads, then moves on to the next file.
                mediaOrPicList.get(upLoadIndex).setUri(saveImg.getPath());
                mediaOrPicList.get(upLoadIndex).setFileid(saveImg.getFileid());
                mediaOrPicList.get(upLoadIndex).setHeight(saveImg.getHeight());
                mediaOrPicList.get(upLoadIndex).setWidth(saveImg.getWidth());
                ifUploadFinishedToCreate();

            }

            // An image failure shows a toast and closes the dialog. Retry is not offered here.
            @Override
            public void onUploaFail(Exception e) {
                //上传失败
                upLoadProgressDialog.dismiss();
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }
        });
        return newHomeWorkImgUpload;
    }

    private IOkUpload getVoiceOkUpload() {
        if (homeWorkVoiceUpload != null) {
            return homeWorkVoiceUpload;
        }
        homeWorkVoiceUpload = new HomeWorkVoiceUpload();
        homeWorkVoiceUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                //获取签名
                setUploadProgressTips(getString(R.string.upload_get_signature));
            }

            @Override
            public void onUploading() {
                //上传中
                setUploadProgressTips(getString(R.string.upload_uploading));
            }

            @Override
            public void onProgress(long currentSize, long totalSize, final float progress, long networkSpeed) {
                final String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
                final String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);
                final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
                    }
                });
            }

            @Override
            public void onSaveFile() {
                //保存文件
                setUploadProgressTips(getString(R.string.upload_save_file));
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                //iosaveSuccessCallback为接口回调
                SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
                mediaOrPicList.get(upLoadIndex).setUri(saveFile.getPath());
                mediaOrPicList.get(upLoadIndex).setFileid(saveFile.getFileid());
                // The type becomes "07", which setNewItemList turns into a voice item.
                mediaOrPicList.get(upLoadIndex).setType("07");
                ifUploadFinishedToCreate();

            }

            @Override
            public void onUploaFail(Exception e) {
                //上传失败
                setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                // The dialog stays open with a retry button, and upLoadIndex stays on the failed
                // clip.
                upLoadProgressDialog.showRetry(true);
            }
        });
        return homeWorkVoiceUpload;
    }

    private void ifUploadFinishedToCreate() {
        // Steps past the current file. Once the index passes the last item the request is sent;
        // with two items, index 1 becomes 2, which is greater than 1, so it releases.
        upLoadIndex++;
        if (upLoadIndex > mediaOrPicList.size() - 1) {
            requestRelease(start_t_string);
        } else {
            uploadNext();
        }
    }

    private void setUploadProgressTips(String tips) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(tips);
        }
    }

    private void requestRelease(String start_t_string) {
        // Closing the dialog here also fires its dismiss listener, which resets upLoadIndex and
        // cancels the uploaders.
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.dismiss();
        }
        newItemList.clear();
        setSelectStudent();
        NewReleaseHomeWorkRequest newReleaseHomeWorkRequest = new NewReleaseHomeWorkRequest();
        Gson gson = new Gson();

        newReleaseHomeWorkRequest.setStudent(selectList);
        newReleaseHomeWorkRequest.setStarttime(start_t_string);
        newReleaseHomeWorkRequest.setEndtime(end_time.getRightText());
        newReleaseHomeWorkRequest.setTitle(workTitle);
        newReleaseHomeWorkRequest.setDescription(description);
        // Media items go first in the list, then the items from homeWorkAllList.
        setNewItemList();
        if (homeWorkAllList != null && homeWorkAllList.size() > 0) {
            for (IHomeWork homeWork : homeWorkAllList) {
                NewItemData newItemData = new NewItemData();
                newItemData.setResid(homeWork.getHomeWorkResid());
                newItemData.setType(homeWork.getHomeWorkType());
                newItemList.add(newItemData);
            }
        }
        newReleaseHomeWorkRequest.setItemdata(newItemList);
        // The whole request is serialized with Gson and posted as a JSON body.
        String postInfoStr = gson.toJson(newReleaseHomeWorkRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).releaseHomeWorkSuccess(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .map(new Func1<BaseRespose<String>, String>() {
                    @Override
                    public String call(BaseRespose<String> releaseHomeWorkSuccessBaseRespose) {
                        return releaseHomeWorkSuccessBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String releaseHomeWorkSuccess) {
                        // On success, assignSuccess makes back press close the success dialog, and
                        // the app's global holder is cleared before the dialog is shown.
                        assignSuccess = true;
                        ((AppApplication) getApplication()).getGlobalVariableHolder().destroy();
                        assignSuccess();
                    }
                });

    }

    private void setNewItemList() {
        if (mediaOrPicList != null && mediaOrPicList.size() > 0) {
            // Type "01" items are cast to MediaPic and "07" items to MediaLocalVoice, so these
            // casts depend on each type code matching that class.
            for (int i = 0; i < mediaOrPicList.size(); i++) {
                IMedia iMedia = mediaOrPicList.get(i);
                NewItemData newItemData = new NewItemData();
                if ("01".equals(iMedia.getType())) {
                    MediaPic mediaPic = (MediaPic) iMedia;
                    newItemData.setFileid(mediaPic.getFileid());
                    newItemData.setWidth(mediaPic.getWidth());
                    newItemData.setHeight(mediaPic.getHeight());
                    newItemData.setUrl(mediaPic.getUri());
                    newItemData.setType(UP_MEDIA_IMG);
                } else if ("07".equals(iMedia.getType())) {
                    MediaLocalVoice mediaLocalVoice = (MediaLocalVoice) iMedia;
                    newItemData.setType(UP_MEDIA_VOICE);
                    newItemData.setLength(mediaLocalVoice.getSeconds());
                    newItemData.setFileid(mediaLocalVoice.getFileid());
                    newItemData.setUrl(mediaLocalVoice.getUri());
                }
                newItemList.add(newItemData);
            }
        }
    }

    private void setSelectStudent() {
        selectList.clear();
        // Only classes whose selectAll is "1" or "0" are sent. For example, class A chosen whole
        // and class B with members 3 and 7 give two entries, the second carrying [3, 7]. A "0"
        // class with no members is sent without a member list.
        for (ClassPreview classPreview : classList) {
            if(SELECT_FULL.equals(classPreview.getSelectAll())){
                SelectStudentBean selectStudentBean = new SelectStudentBean();
                selectStudentBean.setSelectAll(SELECT_FULL);
                selectStudentBean.setClsid(classPreview.getClsid());
                selectList.add(selectStudentBean);
            }else if (SELECT_HALF.equals(classPreview.getSelectAll())){
                SelectStudentBean selectStudentBean = new SelectStudentBean();
                selectStudentBean.setSelectAll(SELECT_HALF);
                selectStudentBean.setClsid(classPreview.getClsid());
                ArrayList<Members> list = classPreview.getSelectList();
                if(list!=null && list.size()>0){
                    List<Integer> selectUserList = new ArrayList<Integer>();
                    for (int i = 0; i < list.size(); i++) {
                        selectUserList.add(list.get(i).getUserid());
                    }
                    selectStudentBean.setMember(selectUserList);
                }
                selectList.add(selectStudentBean);

            }
        }
    }

    /**
     * 布置成功
     */
    private void assignSuccess() {
        // Two choices: item 0 goes back to home, item 1 continues assigning. The dialog can't be
        // closed by a tap outside it.
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.back_to_home_page));
        menuItems.add(getString(R.string.continue_assign));
        normalSelectionDialog = new NormalSelectionDialog.Builder(mContext)

                .setlTitleVisible(true).setTitleText(getString(R.string.homework_assign_success)).setTitleTextSize(20)
                .setCancelButtonVisible(false).setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                curPosition = 0;
                                break;
                            case 1:
                                curPosition = 1;
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setCanceledOnTouchOutside(false).build();
        normalSelectionDialog.setDatas(menuItems).show();


        // Set after show. The dismiss posts the event for curPosition through mRxManager and then
        // finishes, whether it was dismissed by an item or by onBackPressed.
        normalSelectionDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (curPosition == 0) {
                    //返回主页
                    mRxManager.post("release_homework_success", "");
                } else if (curPosition == 1) {
                    mRxManager.post("release_homework_success_continue_assign", "");
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the member picker is used.
        if(requestCode == 12300 && resultCode == RESULT_OK &&data != null){
            ArrayList<Members> memberList = data.getParcelableArrayListExtra("tag_bean");
            // A count equal to the class size becomes whole class and a smaller non-empty one
            // becomes partial, e.g. 5 of 30 gives "已选5人". An empty list clears the choice, and a
            // null list changes nothing.
            if(memberList != null && memberList.size() >0){
                if(cruuClassPreview != null&& cruuClassPreview.getStudentnum() != 0){
                    if(cruuClassPreview.getStudentnum() == memberList.size()){
                        setAdapterSelectStatu(ClassPreview.FULL,memberList);
                    }else{
                        setAdapterSelectStatu(ClassPreview.HALF,memberList);
                    }
                }
            }else if(memberList != null && memberList.size() == 0){
                setAdapterSelectStatu(ClassPreview.NULL,memberList);
            }
        }
    }

    private void setAdapterSelectStatu(int statu,ArrayList<Members> memberList) {
        // Finds the row by the clsid of cruuClassPreview and updates its state, label, members and
        // selectAll, which is the value the request reads. clsidList is not touched here.
        List<ClassPreview> all = adapter.getAll();
        for (ClassPreview classPreview : all) {
            if(classPreview.getClsid() == cruuClassPreview.getClsid()){
                classPreview.setFullState(statu);
                if(statu == ClassPreview.HALF){
                    classPreview.setSelectDepict("已选"+memberList.size()+"人");
                    classPreview.setSelectList(memberList);
                    classPreview.setSelectAll(SELECT_HALF);
                }else if(statu == ClassPreview.FULL){
                    classPreview.setSelectDepict("全班");
                    classPreview.setSelectList(null);
                    classPreview.setSelectAll(SELECT_FULL);
                }else{
                    classPreview.setSelectDepict("选择成员");
                    classPreview.setSelectList(null);
                    classPreview.setSelectAll(null);

                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After success, back sets curPosition to 0 and dismisses the dialog, so its listener
        // posts the home event and finishes.
        if (assignSuccess) {
            //返回主页
            curPosition = 0;
            normalSelectionDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
