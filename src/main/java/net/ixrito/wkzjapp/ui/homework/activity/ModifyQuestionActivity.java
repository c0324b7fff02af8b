/*
 * Edits an existing homework question: it reads the question from the intent, fills in the
 * description, photo strip, type radio group, option count and answer buttons, and shows the
 * question's analyses in a list beneath a header. Tapping the title bar's right text starts a save
 * chain. preSaveQstn checks that an answer is set, then compressAndSaveImages walks imgList one
 * image at a time. It reuses images that already have a file id and uploads the others through the
 * UploadManager singleton, whose onSaveSuccess callback resumes the walk. saveQstn then maps the
 * analyses to request objects, and requestSave posts JSON and broadcasts the updated question.
 * During the chain, imageInfoList, index and the progress dialog are shared state, and reset drops
 * imageInfoList so that the next save restarts from the first image. Analyses are added or edited
 * in AddModifyQuestionAnalysisActivity and come back through onActivityResult.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.EditQuestionRequest;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.event.QuestionModifyEven;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.homework.adapter.PhotoAdapter;
import net.ixrito.wkzjapp.ui.homework.contract.QuestionDetailContract;
import net.ixrito.wkzjapp.ui.homework.model.QuestionDetailModel;
import net.ixrito.wkzjapp.ui.homework.presenter.QuestionDetailPresenter;
import net.ixrito.wkzjapp.widegt.NumberSelector;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the contract's View; analyses for the list arrive through showAnalysis.
 */
public class ModifyQuestionActivity extends BaseActivity<QuestionDetailPresenter, QuestionDetailModel> implements QuestionDetailContract.View {


    /**
     * Question type codes: they are matched against IQuestion.getQuesttype(), held in qsnType and
     * sent as the request type.
     */
    public static final String SINGLE_SELECTION = "01";
    public static final String MUTIL_SELECTION = "02";
    public static final String ANSWER_QUES = "03";

    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.tv_desc_num)
    TextView tv_desc_num;
    @Bind(R.id.iv_take_photos)
    ImageView iv_take_photos;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_type_btns)
    RadioGroup tvType;
    @Bind(R.id.tv_num_selector)
    NumberSelector numberSelector;
    @Bind(R.id.tv_answer_btns)
    RadioGroup answers;
    @Bind(R.id.rl_add_analysis)
    RelativeLayout rl_add_analysis;
    @Bind(R.id.rl_right_answer)
    RelativeLayout rl_right_answer;
    @Bind(R.id.rl_choose_num)
    RelativeLayout rl_choose_num;

    /**
     * Shows imgList in the horizontal photo strip, and onActivityResult refreshes it after
     * appending picked photos.
     */
    private PhotoAdapter adapter;
    private CommonRecycleViewAdapter<Analysis> analysisAdapter;
    /**
     * Taken from the question's images in initOthers. During a save, entry i pairs with
     * imageInfoList entry i, and upload callbacks write file ids back into these entries.
     */
    private ArrayList<MediaPic> imgList;
    /**
     * Decides which answer widgets initAnswer builds and how getAnswers reads them; the tvType
     * listener updates it.
     */
    private String qsnType = SINGLE_SELECTION;
    private NormalTitleBar ntb;
    private IRecyclerView ir;

    private String imagePath;
    /**
     * Holds one SaveImg per image handled so far, and its size is the next imgList position to
     * process in compressAndSaveImages, saveImgs and onSaveSuccess. reset sets it to null so that
     * a retried save begins again at the first image.
     */
    private ArrayList<SaveImg> imageInfoList;
    /**
     * Created anew by each preSaveQstn call; reset and a successful requestSave dismiss it.
     */
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Created lazily by getUploadInstance and registered on the shared UploadManager; onDestroy
     * unregisters it.
     */
    private OnUpLoadListenerImpl onUpLoadListener;
    @Bind(R.id.qstntype_01)
    RadioButton rb;
    /**
     * The question being edited; requestSave updates it in place after a successful save and posts
     * it in the edit event.
     */
    private IQuestion iQuestion;
    /**
     * Read from the "tag_level" extra and handed back unchanged in QuestionModifyEven.
     */
    private int level;
    /**
     * Position in analysisAdapter of the analysis sent off for editing under request 10006; it
     * stays -1 until an edit is started.
     */
    private int editIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_make_question;
    }

    /**
     * Returns false; the fields are bound explicitly against the header view in initRecyclerView.
     */
    @Override
    protected boolean isDefaultBind() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * The call order matters. initHeader finds ir, which initRecyclerView needs. getIntentData
     * sets iQuestion, which initOthers and connectVM read. initRecyclerView binds the header
     * fields that initOthers uses, so moving any step later leaves a null reference.
     */
    @Override
    public void initView() {

        initHeader();
        getIntentData();
        initRecyclerView();
        initOthers();
        mPresenter.connectVM(iQuestion.getQuestid());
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
    public void showAnalysis(BaseRespose<List<Analysis>> listBaseRespose) {
        // Null or empty data leaves the current list untouched instead of clearing it.
        if (listBaseRespose.getData() != null && listBaseRespose.getData().size() > 0) {
            analysisAdapter.replaceAll(listBaseRespose.getData());
        }
    }




    /**
     * The caller must supply the "tag_question" extra, because initView dereferences iQuestion
     * with no null check.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        iQuestion = intent.getParcelableExtra("tag_question");
        level = intent.getIntExtra("tag_level", 210);

    }

    private void initOthers() {
        // The watcher is registered before setText below, so the length of the prefilled
        // description is also shown in tv_desc_num.
        et_desc.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_desc_num.setText("" + editable.length());
            }
        });
        et_desc.setText(iQuestion.getQuestdesc());
        // Puts the cursor after the prefilled text. TextUtils.isEmpty also treats a null
        // description as empty, which places the cursor at 0.
        et_desc.setSelection(TextUtils.isEmpty(iQuestion.getQuestdesc()) ? 0 : iQuestion.getQuestdesc().length());

        // The cast requires the question's image list to be an ArrayList.
        imgList = (ArrayList<MediaPic>) iQuestion.getImages();
        adapter = new PhotoAdapter(this, imgList);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);

        numberSelector.setValue(iQuestion.getOptionnum());
        // Changing the option count rebuilds the answer buttons with the new count.
        numberSelector.setOnNumberChangeListener(new NumberSelector.OnNumberChangeListener() {
            @Override
            public void onChange(int value, boolean isInRange) {
                initAnswer(value);
            }
        });
        // A type change rebuilds the answers with the current count. An id outside the three cases
        // leaves qsnType as it was but still rebuilds.
        tvType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId) {
                    case R.id.qstntype_01:
                        qsnType = SINGLE_SELECTION;
                        break;
                    case R.id.qstntype_02:
                        qsnType = MUTIL_SELECTION;
                        break;
                    case R.id.qstntype_03:
                        qsnType = ANSWER_QUES;
                        break;
                }
                initAnswer(numberSelector.getValue());
            }
        });
        // Builds answers for the default single-selection type. A different stored type is applied
        // by tvType.check below, whose change listener then rebuilds them.
        initAnswer(numberSelector.getValue());

        // questtype must not be null, because a switch on a null String throws. An unknown code
        // leaves the radio group and qsnType unchanged.
        String questtype = iQuestion.getQuesttype();
        int index=-1;
        switch (questtype){
            case SINGLE_SELECTION:
                index=0;
                break;
            case MUTIL_SELECTION:
                index=1;
                break;
            case ANSWER_QUES:
                index=2;
                break;
            default:
                index=-1;
                break;
        }
        switch (index){
            case 0:
                tvType.check(R.id.qstntype_01);
                break;
            case 1:
                tvType.check(R.id.qstntype_02);
                break;
            case 2:
                tvType.check(R.id.qstntype_03);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the answer group from scratch, labelling option i with the character 'A' + i; for
     * example, a value of 4 gives A, B, C and D. The preselection comes from the saved
     * iQuestion.getCorrect(), not from the current checks, so any rebuild (a new count or type)
     * replaces the user's picks with the saved ones. For the answer-only type, the group stays
     * empty and both answer rows are hidden, so getAnswers returns an empty list.
     */
    private void initAnswer(int value) {
        answers.removeAllViews();
        switch (qsnType) {
            case SINGLE_SELECTION:
                rl_right_answer.setVisibility(View.VISIBLE);
                rl_choose_num.setVisibility(View.VISIBLE);
                int index = -1;
                // For a single choice, the last letter found in the saved answers wins. With
                // correct ["B"] and value 4, index becomes 1 and the second button is checked. A
                // saved "E" with value 4 matches nothing and leaves no button checked.
                for (int i = 0; i < value; i++) {
                    answers.addView(createRadioButton(String.valueOf((char) (i + 65)), i));
                    if (iQuestion.getCorrect() != null && iQuestion.getCorrect().size() > 0) {
                        if (iQuestion.getCorrect().contains(String.valueOf((char) (i + 65)))) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    answers.check(answers.getChildAt(index).getId());
                }
                break;
            case MUTIL_SELECTION:
                rl_right_answer.setVisibility(View.VISIBLE);
                rl_choose_num.setVisibility(View.VISIBLE);
                // Each checkbox pre-checks itself in createCheckBox.
                for (int i = 0; i < value; i++) {
                    answers.addView(createCheckBox(String.valueOf((char) (i + 65)), i));
                }
                break;
            case ANSWER_QUES:
                rl_right_answer.setVisibility(View.GONE);
                rl_choose_num.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The button is inflated without a parent, so its RadioGroup layout params (size and right
     * margin from dimens) are set by hand. The tag records the option's position. The listener
     * turns the text white while the button is checked and back to the theme colour when it is
     * not.
     */
    private RadioButton createRadioButton(String s, int idx) {
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.view_radiobutton, null);
        radioButton.setText(s);
        radioButton.setTag(R.id.tag_answer_idx, idx);
        int width = (int) getResources().getDimension(R.dimen.px72);
        int height = (int) getResources().getDimension(R.dimen.px38);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
        radioButton.setLayoutParams(layoutParams);

        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
            }
        });

        return radioButton;
    }
    /**
     * Built like createRadioButton, but pre-checked when its letter is in the saved answers.
     * setChecked runs after the listener is attached, so a pre-checked box also gets white text.
     */
    private CheckBox createCheckBox(String s, int idx) {
        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.view_checkbox_make_question, null);
        checkBox.setText(s);
        checkBox.setTag(R.id.tag_answer_idx, idx);
        int width = (int) getResources().getDimension(R.dimen.px72);
        int height = (int) getResources().getDimension(R.dimen.px38);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
        checkBox.setLayoutParams(layoutParams);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_main_basecolor));
            }
        });
        if(iQuestion.getCorrect()!=null&&iQuestion.getCorrect().size()>0){

            if(iQuestion.getCorrect().contains(s)){
                checkBox.setChecked(true);
            }
        }

        return checkBox;
    }


    private void initRecyclerView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_make_question, null);
        ir.addHeaderView(view);
        ButterKnife.bind(this, view);
        analysisAdapter = new CommonRecycleViewAdapter<Analysis>(mContext, R.layout.item_analysis) {
            @Override
            public void convert(ViewHolderHelper helper, final Analysis analysis) {
                CircleTextImageView cti_num = (CircleTextImageView) helper.getView(R.id.cti_num);

                cti_num.setText("" + (helper.getAdapterPosition() - 1));
                if (TextUtils.isEmpty(analysis.getText())) {
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_desc, analysis.getText());
                }
                // Opens a two-item menu whose positions follow menuItems: 0 edits and 1 deletes.
                helper.getView(R.id.iv_change).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> menuItems = new ArrayList<String>();
                        menuItems.add(getString(R.string.edit));
                        menuItems.add(getString(R.string.delete));
                        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext).setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog normalSelectionDialog, View view, int position) {
                                switch (position) {
                                    case 0:
                                        // The position is found by indexOf at click time, so it
                                        // still holds after earlier rows were deleted.
                                        // onActivityResult later replaces the entry at this
                                        // position.
                                        editIndex=analysisAdapter.getAll().indexOf(analysis);
                                        Intent intent=new Intent(ModifyQuestionActivity.this,AddModifyQuestionAnalysisActivity.class);
                                        intent.putExtra("from_where","make_question_edit");
                                        intent.putExtra("analysis",analysis);
                                        // Request codes: CHOOSE_REQUEST is the picture selector,
                                        // 10005 adds an analysis, and 10006 edits one.
                                        startActivityForResult(intent,10006);
                                        break;
                                    case 1:
                                        // The deletion is only local; the server sees it at the
                                        // next save, because saveQstn sends whatever the adapter
                                        // holds.
                                        analysisAdapter.remove(analysis);
                                        break;
                                    default:
                                        break;
                                }
                                normalSelectionDialog.dismiss();
                            }
                        }).build();
                        dialog.setDatas(menuItems);
                        dialog.show();
                    }
                });

                // A row without media clears its grid adapter, so a recycled row does not keep
                // showing the previous analysis's media.
                if (analysis.getData() != null) {
                    showGird(helper, analysis);
                } else {
                    GridView gv = helper.getView(R.id.gv);
                    gv.setAdapter(null);
                }

            }
        };
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        ir.setAdapter(analysisAdapter);

    }

    /**
     * Gives the row's grid a new adapter over the analysis's media on every bind. Each cover is
     * one fifth of the screen width minus 10 dp tall; for example, on a 1080 px screen where 10 dp
     * is 30 px, that is 216 - 30 = 186 px. Type "01" shows its uri with no play icon, "02" and
     * "03" show the small thumbnail with a play icon, and any other type hides the icon and loads
     * no image.
     */
    private void showGird(final ViewHolderHelper helper, final Analysis analysis) {
        final GridView gv = helper.getView(R.id.gv);

        CommonAblistViewAdapter<Media> mediaAdapter = new CommonAblistViewAdapter<Media>(mContext, R.layout.item_media, analysis.getData()) {
            @Override
            public void convert(ViewHolderHelper holder, final Media media) {

                ImageView iv_cover = holder.getView(R.id.iv_cover);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = DisplayUtil.getScreenWidth(mContext) / 5 - DisplayUtil.dip2px(10);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);
                iv_cover.setLayoutParams(layoutParams);

                int idx = -1;
                // A null media type throws here, since a switch on a null String throws.
                switch (media.getType()) {
                    case "01":
                        idx = 0;
                        break;
                    case "02":
                        idx = 1;
                        break;
                    case "03":
                        idx = 2;
                        break;
                }
                switch (idx) {
                    case 0:
                        holder.getView(R.id.iv_play).setVisibility(View.GONE);
                        ImageLoaderUtils.display(mContext, iv_cover, media.getUri());
                        break;
                    case 1:
                        holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        ImageLoaderUtils.display(mContext, iv_cover, media.getThumbsmall());
                        break;
                    case 2:
                        holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        ImageLoaderUtils.display(mContext, iv_cover, media.getThumbsmall());
                        break;
                    default:
                        holder.getView(R.id.iv_play).setVisibility(View.GONE);
                }
                // Copies the analysis's media into an IMedia list on a new thread, then opens the
                // detail screen on the main thread once the copy completes.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ArrayList<IMedia> list = new ArrayList<IMedia>();
                        Observable.from(analysis.getData()).map(new Func1<Media, IMedia>() {
                            @Override
                            public IMedia call(Media media) {
                                return media;
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IMedia>() {
                            @Override
                            public void onCompleted() {
                                // getAll resolves to the grid adapter, so the start position is
                                // the tapped media's index within this analysis's media.
                                QuestionVideoDetailActivity.startAction(ModifyQuestionActivity.this, "解析详情", getAll().indexOf(media), list);
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(IMedia iMedia) {
                                list.add(iMedia);
                            }
                        });
                    }
                });
            }
        };
        gv.setAdapter(mediaAdapter);
    }

    /**
     * The title bar and list are found by id rather than by binding. Back closes the screen
     * without saving, and the right-hand text starts the save chain.
     */
    private void initHeader() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ir = (IRecyclerView) findViewById(R.id.ir);

        ntb.setTitleText(getString(R.string.modify_question));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                preSaveQstn();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each picked photo, the compressed path is used when one exists and the crop path
        // otherwise.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = new ArrayList<>();
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : localMedias) {
                if (localMedia.isCompressed()) {
                    pathList.add(localMedia.getCompressPath());
                } else {
                    pathList.add(localMedia.getCutPath());
                }
            }

            // New photos get type "01" and a path but no file id, so compressAndSaveImages will
            // upload them at save time.
            List<MediaPic> list = new ArrayList<>();
            for (int i = 0; i < pathList.size(); i++) {
                MediaPic m = new MediaPic();
                m.setType("01");
                m.setPath(pathList.get(i));
                list.add(m);
            }
            imgList.addAll(list);
            adapter.notifyDataSetChanged();
            // Scrolls to the item count, which lies one past the last photo and brings the new
            // photos into view.
            rv.smoothScrollToPosition(adapter.getItemCount());
        } else if (requestCode == 10005 && resultCode == Activity.RESULT_OK && data != null) {
            Analysis analysis = data.getParcelableExtra("analysis");
            analysisAdapter.add(analysis);
            KLog.d(new Gson().toJson(analysis.getData()));
        }else if(requestCode==10006 && resultCode==Activity.RESULT_OK && data != null){
            // An editIndex of -1 means no edit was started from the list, so the result is not
            // applied and a failure toast is shown.
            if(editIndex!=-1){
                Analysis analysis=data.getParcelableExtra("analysis");
                analysisAdapter.getAll().set(editIndex,analysis);
                analysisAdapter.notifyDataSetChanged();
                showShortToast("编辑成功");
            }else{

                showShortToast("编辑失败");
            }
        }
    }

    /**
     * Unless the type is answer-only, at least one answer must be checked; otherwise a toast is
     * shown and the chain stops before the dialog opens. With no images, the chain skips uploading
     * and sends an empty image list.
     */
    private void preSaveQstn() {
        if(getAnswers().size()==0&&!ANSWER_QUES.equals(qsnType)){
            ToastUitl.show("请设置正确答案",1000);
            return;
        }
        upLoadProgressDialog = new UpLoadProgressDialog(mContext);
        upLoadProgressDialog.show();
        if (imgList.size() > 0) {
            compressAndSaveImages();
        } else {
            imageInfoList = new ArrayList<>();
            saveQstn();
        }
    }

    /**
     * Works through imgList one image at a time, using imageInfoList.size() as the cursor. An
     * image that already has a file id is copied into a SaveImg and the method calls itself again.
     * An image without one is uploaded, and onSaveSuccess resumes the walk once the upload
     * finishes. When the cursor reaches the end, the question is saved. For example, with [A
     * having a file id, B local], A is copied, B is uploaded, and the second callback reaches
     * saveQstn.
     */
    private void compressAndSaveImages() {
        if (imageInfoList == null) {
            imageInfoList = new ArrayList<>();
        }
        if (imageInfoList.size() < imgList.size() && !TextUtils.isEmpty(imgList.get(imageInfoList.size()).getFileid())) {

            MediaPic mediaPic = imgList.get(imageInfoList.size());
            SaveImg saveImg = new SaveImg();
            saveImg.setFileid(mediaPic.getFileid());
            saveImg.setUri(mediaPic.getUri());
            saveImg.setWidth(mediaPic.getWidth());
            saveImg.setHeight(mediaPic.getHeight());
            imageInfoList.add(saveImg);
            compressAndSaveImages();
        } else if (imageInfoList.size() < imgList.size()) {
            index++;
            saveImgs();
        } else {
            upLoadProgressDialog.setTips("上传图片成功,正在保存...");
            saveQstn();
        }
    }

    /**
     * Counts uploads started and numbers them in the dialog tip; it is incremented before each
     * upload, so the first one reads 1.
     */
    private int index = 0;

    /**
     * Uploads the imgList entry at the current cursor. The dialog update is posted through the
     * upload manager's delivery instead of being run directly.
     */
    private void saveImgs() {
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                upLoadProgressDialog.setTips("正在上传第" + (index) + "个文件...");
            }
        });
        MediaPic mediaPic = imgList.get(imageInfoList.size());
        imagePath = mediaPic.getPath();
        getUploadInstance().upload(this, imagePath, FileType.IMG, true, -1);
    }

    /**
     * Turns each analysis into a RequestQuestAnalysis with typed media. Pictures keep their size,
     * file id and uri; "02" media keep uri, file id and thumbnail; "03" media keep uri, thumbnail
     * and resid. Any other type is dropped. An analysis with null data throws inside map and ends
     * in onError.
     */
    private void saveQstn() {
        final List<RequestQuestAnalysis> rList = new ArrayList<>();

        Observable.from(analysisAdapter.getAll()).map(new Func1<Analysis, RequestQuestAnalysis>() {
            @Override
            public RequestQuestAnalysis call(Analysis analysis) {
                List<IMedia> list = new ArrayList<IMedia>();
                for (int i = 0; i < analysis.getData().size(); i++) {
                    Media media = analysis.getData().get(i);
                    switch (media.getType()) {
                        case "01":
                            MediaPic pic = new MediaPic();
                            pic.setWidth(media.getWidth());
                            pic.setHeight(media.getHeight());
                            pic.setFileid(media.getFileid());
                            pic.setType("01");
                            pic.setUri(media.getUri());
                            list.add(pic);
                            break;
                        case "02":
                            MediaLocalVideo video = new MediaLocalVideo();

                            video.setUri(media.getUri());
                            video.setType("02");
                            video.setFileid(media.getFileid());
                            video.setThumbsmall(media.getThumbsmall());

                            list.add(video);
                            break;
                        case "03":
                            MediaTinyCls tinyCls = new MediaTinyCls();
                            tinyCls.setType("03");
                            tinyCls.setUri(media.getUri());
                            tinyCls.setThumbsmall(media.getThumbsmall());
                            tinyCls.setResid(media.getResid());
                            list.add(tinyCls);
                            break;
                    }


                }
                RequestQuestAnalysis requestQuestAnalysis = new RequestQuestAnalysis();
                requestQuestAnalysis.setText(analysis.getText());
                requestQuestAnalysis.setData(list);
                return requestQuestAnalysis;
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RequestQuestAnalysis>() {
            @Override
            public void onCompleted() {

                // The save request is sent only after every analysis has been mapped. If mapping
                // throws, nothing is sent and onError closes the progress dialog.
                requestSave(rList);
            }

            @Override
            public void onError(Throwable throwable) {
                reset();
                showShortToast("保存失败");
            }

            @Override
            public void onNext(RequestQuestAnalysis requestQuestAnalysis) {
                rList.add(requestQuestAnalysis);
            }
        });

    }

    /**
     * Sends the current widget state along with imageInfoList, not imgList, so the images carry
     * the file ids gathered by the upload walk. Answer-only questions send an option count of "0".
     * On success, the same values are written back into iQuestion, the edit event is posted with
     * level, and the screen closes.
     */
    private void requestSave(List<RequestQuestAnalysis> rList) {
        EditQuestionRequest question = new EditQuestionRequest();
        question.setQuestid("" + iQuestion.getQuestid());
        question.setType(qsnType);
        question.setOptionnum(ANSWER_QUES.equals(qsnType) ?"0":String.valueOf(numberSelector.getValue()));
        question.setQuestdesc(et_desc.getText().toString());
        question.setCorrect(getAnswers());
        question.setImages(imageInfoList);
        question.setAnalysis(rList);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(question);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).editQuestion(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose questionBaseRespose) {
                showShortToast(getString(R.string.modify_question_success));
                iQuestion.setCorrect(getAnswers());
                iQuestion.setImages(imgList);
                iQuestion.setOptionnum(ANSWER_QUES.equals(qsnType)?0:numberSelector.getValue());
                iQuestion.setQuestdesc(et_desc.getText().toString());
                iQuestion.setType(qsnType);
                mRxManager.post("homework_question_edit_success", new QuestionModifyEven(level,iQuestion));
                upLoadProgressDialog.setTips(getString(R.string.modify_success));
                upLoadProgressDialog.dismiss();
                finish();
            }

        });
    }

    /**
     * UploadManager is a shared singleton, so one listener per activity is created and registered
     * on the first call. Failures in fetching upload params, in uploading or in saving all call
     * reset, which closes the dialog and makes the next save start over.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onGetUpLoadParamsFailed(Throwable throwable, FileType fileType) {
                    reset();
                }

                @Override
                public void onRequestProgress(long current, long total, float progress, long networkSpeed) {
                    updateProgress(current, total, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType fileType) {
                    ToastUitl.showShort(file.getPath() + "上传失败");
                    reset();
                }

                @Override
                public void onSaveFailed() {
                    reset();
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback success) {
                    // The file id is written back into the imgList entry, so a save retried after
                    // a later failure takes the already-uploaded branch for this image. The saved
                    // path becomes the uri before the entry is appended and the walk continues.
                    SaveImg saveImg = (SaveImg) success;
                    MediaPic mediaPic = imgList.get(imageInfoList.size());
                    mediaPic.setFileid(saveImg.getFileid());
                    saveImg.setUri(saveImg.getPath());
                    imageInfoList.add(saveImg);
                    compressAndSaveImages();
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }
        return instance;
    }

    /**
     * Uploads are cancelled only when this activity registered a listener. Clearing the listener
     * keeps the singleton from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onUpLoadListener != null) {
            UploadManager.getInstance().cancelUpLoad();
            UploadManager.getInstance().setUpLoadListener(null);
            onUpLoadListener = null;
        }
    }

    /**
     * Dropping imageInfoList makes compressAndSaveImages restart at the first image; images
     * already uploaded are skipped because they kept their file ids.
     */
    private void reset() {
        imageInfoList = null;
        upLoadProgressDialog.dismiss();
    }

    /**
     * Reads the checked state by child position and labels it 'A' + i; for example, checkboxes 0
     * and 2 checked give ["A", "C"]. The casts rely on the children matching qsnType, which holds
     * because initAnswer rebuilds the group on every type change. The answer-only type returns an
     * empty list.
     */
    private List<String> getAnswers() {
        List<String> list = new ArrayList<>();
        int childCount = answers.getChildCount();

        switch (qsnType) {

            case SINGLE_SELECTION:

                for (int i = 0; i < childCount; i++) {
                    if (((RadioButton) answers.getChildAt(i)).isChecked()) {
                        list.add(String.valueOf((char) (i + 65)));
                    }
                }
                break;
            case MUTIL_SELECTION:
                for (int i = 0; i < childCount; i++) {
                    if (((CheckBox) answers.getChildAt(i)).isChecked()) {
                        list.add(String.valueOf((char) (i + 65)));
                    }
                }
                break;
            case ANSWER_QUES:

                break;

        }

        return list;
    }

    /**
     * Byte counts are formatted for display, and progress is treated as a fraction rounded to two
     * decimals. For example, 0.1234 becomes round(1234) / 100 = 12.34, shown as "12.34%", with the
     * bar set to 12.
     */
    private void updateProgress(long current, long total, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), current);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), total);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    /**
     * Passes the current photo list to the analysis screen as "imagePath" and waits for the new
     * analysis under request 10005.
     */
    @OnClick({R.id.rl_add_analysis})
    public void click(View view) {
        setConcurrenceView(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_add_analysis:
                intent = new Intent(this, AddModifyQuestionAnalysisActivity.class);
                intent.putParcelableArrayListExtra("imagePath",imgList);
                startActivityForResult(intent,10005);
                break;

        }
    }
}
