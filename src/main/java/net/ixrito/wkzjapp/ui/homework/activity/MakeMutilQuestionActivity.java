/*
 * Lets the user build a list of questions, each single choice ("01"), multiple choice ("02") or
 * without options ("03"), with images, text, answer letters and analysis entries, all held in the
 * shared MakeMutilQuestionManager list. initView reads the tag id, subscribes to two events, sets
 * up the header, adds an empty item and then builds a RecyclerView whose convert wires every row's
 * widgets back to its MakeQuestionItem. Tapping complete first checks every item and scrolls to
 * the first invalid one. Otherwise it uploads media lacking a fileid one at a time, moving a
 * questIndex/upLoadIndex cursor from upload() and the UploadManager callbacks, then posts all
 * items as JSON and finishes.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.socks.library.KLog;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import net.ixrito.wkzjapp.bean.MakeQuestionItem;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.AddAnalysisEven;
import net.ixrito.wkzjapp.bean.event.CropQuestionImgEven;
import net.ixrito.wkzjapp.bean.event.MakeQuestionEven;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.makequestion.MakeMutilQuestionManager;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.homework.adapter.CommonChooseAdapter;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.NumberSelector;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Description：出题界面,选择题/多选题/解答题
 */

public class MakeMutilQuestionActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;
    private CommonRecycleViewAdapter<MakeQuestionItem> adapter;
    private UpLoadProgressDialog upLoadProgressDialog;
    private OnUpLoadListenerImpl onUpLoadListener;
    /**
     * Adapter position of the row whose add-image button was last tapped; onActivityResult hands
     * it to the crop screen as "tag_index".
     */
    private int currentClickIndex = 0;
    /**
     * Set to true when the progress dialog is dismissed; upload() checks it at the start of each
     * step and stops when it is set.
     */
    private boolean cancelUpload = false;//用户是否取消上传，默认为false

    private List<ViewHolder> cacheHolder = new ArrayList<>();

    private final static String TAG = "MakeMutilQuestionActivity";
    /**
     * Values compared against MakeQuestionItem.getType(). The switches on the type throw if it is
     * null, so every item needs a non-null type.
     */
    private final static String SINGLE_CHOOSE = "01", MULTI_CHOOSE = "02", NO_CHOOSE = "03";
    /**
     * Read from the "tagid" extra and sent as "questkindid" in the request body.
     */
    private int questkindid;//传入的知识点id
    @Override
    public int getLayoutId() {
        return R.layout.act_make_mutil_question;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // initData runs before initRecyclerView, so the item it creates is already in the list the
        // adapter receives.
        getIntentData();
        onMsg();
        initHeader();
        initData();
        initRecyclerView();
    }

    private void initData() {
        MakeMutilQuestionManager.getInstance().createEmptyItemAndAdd();
    }

    private void getIntentData() {
        // Stays 0 when the launching intent has no "tagid" extra.
        questkindid = getIntent().getIntExtra("tagid",0);
    }

    private void onMsg() {
        // Both handlers ignore the payload and rebind every row, so each row re-reads its
        // MakeQuestionItem from the shared list.
        mRxManager.on("crop_question_image_complete", new Action1<CropQuestionImgEven>() {
            @Override
            public void call(CropQuestionImgEven cropQuestionImgEven) {
                adapter.notifyDataSetChanged();
            }
        });
        mRxManager.on("modify_analysis_success", new Action1<AddAnalysisEven>() {
            @Override
            public void call(AddAnalysisEven addAnalysisEven) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        // convert runs on every bind, including after notifyDataSetChanged. Each helper
        // re-attaches its listeners with the current item, so a recycled row never keeps listeners
        // for the item it showed before.
        adapter = new CommonRecycleViewAdapter<MakeQuestionItem>(this, R.layout.item_make_mutil_question, getAllItem()
        ) {
            @Override
            public void convert(ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
                showTop(helper, makeQuestionItem);
                onTextChange(helper, makeQuestionItem);
                showImgChoose(helper, makeQuestionItem);
                // initSelctor must run before initQstType: it loads the item's option count into
                // the selector, and initQstType reads that count back through getValue().
                initSelctor(helper, makeQuestionItem);
                initQstType(helper, makeQuestionItem);
                showAnalysis(helper, makeQuestionItem);
            }

        };

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Finishes the third case of smoothMoveToPosition. Once the target row has scrolled into
        // view, the list is scrolled by that row's top so the row lines up with the top edge.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mShouldScroll) {
                    int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    int lastItem = recyclerView
                            .getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    // Example: mToPosition 7 and visible rows 5 to 8 give child index 2, and the
                    // list scrolls by that child's top. The flag is cleared as soon as the target
                    // is at or above the last visible row, even if the index check fails.
                    if (mToPosition <= lastItem) {
                        int movePosition = mToPosition - firstItem;
                        if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(movePosition).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                        mShouldScroll = false;
                    }
                }
            }
        });
    }

    private void showTop(final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        // The label is built from the adapter position, so position 0 shows "第1题".
        helper.setText(R.id.tv_index, "第" + (helper.getAdapterPosition() + 1) + "题");
        View iv_delete = helper.getView(R.id.iv_delete);
        // The first question cannot be deleted. INVISIBLE hides the button but keeps its layout
        // space, so the header row does not shift.
        if (helper.getAdapterPosition() == 0) {
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWarnDialogManager.getInstance().showNormalWarn(MakeMutilQuestionActivity.this, getString(R.string.ensure_to_delete_this_unassign_question), new OnWarnClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // The position is read when the user confirms, not when the row was bound,
                        // so it reflects any moves made since the row was bound.
                        int position = helper.getAdapterPosition();
                        MakeMutilQuestionManager.getInstance().remove(makeQuestionItem);
                        adapter.notifyItemRemoved(position);
                        // The rows below the removed one move up a place and are rebound so their
                        // number labels and delete visibility are computed again. Example: with 5
                        // items, deleting position 1 leaves 4 and rebinds positions 1 to 3.
                        // Deleting the last row gives position == count, so nothing is rebound.
                        if (position != adapter.getItemCount()) {
                            adapter.notifyItemRangeChanged(position, adapter.getItemCount() -
                                    position);
                        }
                        dialog.cancel();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.cancel();
                    }
                });
            }
        });

    }

    /**
     * 题目类型
     *
     * @param helper
     * @param makeQuestionItem
     */
    private void initQstType(final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        RadioGroup tvType = helper.getView(R.id.tv_type_btns);
        final NumberSelector tv_num_selector = (NumberSelector) helper.getView(R.id.tv_num_selector);

        final RadioButton qstntype_01 = (RadioButton) helper.getView(R.id.qstntype_01);
        RadioButton qstntype_02 = (RadioButton) helper.getView(R.id.qstntype_02);
        RadioButton qstntype_03 = (RadioButton) helper.getView(R.id.qstntype_03);
        // Each type button first clears the answers if the type really changes; ensureCheck has to
        // run before setType because it compares against the old type. The answer buttons are then
        // rebuilt for the new type using the selector's current count.
        qstntype_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureCheck(makeQuestionItem, SINGLE_CHOOSE);
                makeQuestionItem.setType(SINGLE_CHOOSE);
                initAnswer(helper, makeQuestionItem, tv_num_selector.getValue());
            }
        });
        qstntype_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureCheck(makeQuestionItem, MULTI_CHOOSE);
                makeQuestionItem.setType(MULTI_CHOOSE);
                initAnswer(helper, makeQuestionItem, tv_num_selector.getValue());
            }
        });
        qstntype_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureCheck(makeQuestionItem, NO_CHOOSE);
                makeQuestionItem.setType(NO_CHOOSE);
                initAnswer(helper, makeQuestionItem, tv_num_selector.getValue());
            }
        });
        // check() only changes the selected state of the group and does not fire the click
        // listeners above, so binding a row never clears its answers. An unknown type shows the
        // first button selected but leaves the item's type unchanged.
        initAnswer(helper, makeQuestionItem, tv_num_selector.getValue());
        switch (makeQuestionItem.getType()) {
            case SINGLE_CHOOSE:
                tvType.check(R.id.qstntype_01);
                break;
            case MULTI_CHOOSE:
                tvType.check(R.id.qstntype_02);
                break;
            case NO_CHOOSE:
                tvType.check(R.id.qstntype_03);
                break;
            default:
                tvType.check(R.id.qstntype_01);
        }
    }

    /**
     * 当切换题目类型时，清除已选的答案
     *
     * @param makeQuestionItem
     * @param chooseType
     */
    private void ensureCheck(MakeQuestionItem makeQuestionItem, String chooseType) {
        // Tapping the type that is already selected keeps the chosen answers; they are only
        // cleared when the type actually changes.
        if (!makeQuestionItem.getType().equals(chooseType)) {
            if (makeQuestionItem.getCorrect() != null) {
                makeQuestionItem.getCorrect().clear();
            }
        }
    }

    /**
     * 图片显示
     *
     * @param helper
     * @param makeQuestionItem
     */
    private void showImgChoose(final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        RecyclerView rv = helper.getView(R.id.rv);
        // Shows the item's media list, limited to MAX_IMG_COUNT entries. currentClickIndex is set
        // right after the picker is launched; the picker's result arrives later in
        // onActivityResult, which reads it.
        CommonChooseAdapter commonChooseAdapter = new CommonChooseAdapter(this, makeQuestionItem.getData(), MakeMutilQuestionManager.MAX_IMG_COUNT, new CommonChooseAdapter.OnOptionsListener() {
            @Override
            public void onAdd(View view) {
                MyUtils.startNoCropSelector(MakeMutilQuestionActivity.this);
                currentClickIndex = helper.getAdapterPosition();
            }

            @Override
            public void onRemove(View view, int position) {

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(commonChooseAdapter);
    }

    /**
     * 显示多媒体解析列表
     *
     * @param helper
     * @param makeQuestionItem
     */
    private void showAnalysis(final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        View rl_add_analysis = helper.getView(R.id.rl_add_analysis);
        LinearLayout ll_analysis = (LinearLayout) helper.getView(R.id.ll_analysis);
        List<RequestQuestAnalysis> analysis = makeQuestionItem.getAnalysis();
        if (analysis != null) {
            // Old entry views are removed before new ones are added, so rebinding the same row
            // does not duplicate its analysis entries.
            ll_analysis.removeAllViews();
            for (int i = 0; i < analysis.size(); i++) {
                // Each analysis entry gets a freshly inflated view, filled and numbered by
                // showAnalysisItem.
                View analysisItem = View.inflate(this, R.layout.item_multi_question_analysis, null);
                showAnalysisItem(i, analysisItem, analysis.get(i), helper, makeQuestionItem);
                ll_analysis.addView(analysisItem);
            }
        }
        rl_add_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this question's position as "tag_index" and its media as "imagePath". The
                // cast requires getData() to return an ArrayList.
                Intent intent = new Intent(MakeMutilQuestionActivity.this, AddAnalysisActivity.class);
                intent.putExtra("tag_index", helper.getAdapterPosition());
                intent.putParcelableArrayListExtra("imagePath", (ArrayList<? extends Parcelable>)
                        makeQuestionItem.getData());
                startActivity(intent);
            }
        });
    }

    private void showAnalysisItem(final int index, View analysisItem, final RequestQuestAnalysis requestQuestAnalysis, final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        ViewHolder holder;
        // While cacheHolder is empty, every inflated entry view gets its own new ViewHolder;
        // otherwise the holder at index 0 is reused.
        if (cacheHolder.size() == 0) {
            holder = new ViewHolder(analysisItem);
        } else {
            holder = cacheHolder.get(0);
        }
        // The display number is 1-based: index 0 shows "1".
        holder.cti_num.setText((index + 1) + "");
        //如果数据为0，则隐藏gridview
        if (requestQuestAnalysis.getData() == null || requestQuestAnalysis.getData().size() <= 0) {
            holder.gv.setVisibility(View.GONE);
        } else {
            holder.gv.setVisibility(View.VISIBLE);
            showAnalysis(requestQuestAnalysis, holder);
        }

        if (TextUtils.isEmpty(requestQuestAnalysis.getText())) {
            holder.tv_desc.setVisibility(View.GONE);
        } else {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(requestQuestAnalysis.getText());
        }
        // The listener captures this entry and its index, which modifyAnalysis uses for editing or
        // deleting.
        holder.iv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAnalysis(index, requestQuestAnalysis, helper, makeQuestionItem);
            }
        });

    }

    private void showAnalysis(final RequestQuestAnalysis requestQuestAnalysis,ViewHolder holder) {
        // Cover height is a fifth of the screen width minus dip2px(10). For example, a
        // 1080-pixel-wide screen gives 216 minus that converted margin.
        holder.gv.setAdapter(new CommonAblistViewAdapter<IMedia>(this, R.layout.item_media, requestQuestAnalysis.getData()) {
            @Override
            public void convert(ViewHolderHelper helper, final IMedia iMedia) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
                layoutParams.height = DisplayUtil.getScreenWidth(mContext) / 5 - DisplayUtil.dip2px(10);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);
                iv_cover.setLayoutParams(layoutParams);
                // "01" loads the media uri with the play icon hidden. "02" and "03" load the small
                // thumbnail with the play icon shown. Any other type hides the icon and loads no
                // image.
                switch (iMedia.getType()) {
                    case "01":
                        helper.getView(R.id.iv_play).setVisibility(View.GONE);
                        ImageLoaderUtils.display(mContext, iv_cover, iMedia.getUri());
                        break;
                    case "02":
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        ImageLoaderUtils.display(mContext, iv_cover, iMedia.getThumbsmall());
                        break;
                    case "03":
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        ImageLoaderUtils.display(mContext, iv_cover, iMedia.getThumbsmall());
                        break;
                    default:
                        helper.getView(R.id.iv_play).setVisibility(View.GONE);
                        break;
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with a title, the tapped media's index and the
                        // entry's full media list. The cast requires getData() to return an
                        // ArrayList.
                        QuestionVideoDetailActivity.startAction(MakeMutilQuestionActivity.this, "解析详情", getAll().indexOf(iMedia), (ArrayList<IMedia>) requestQuestAnalysis.getData());
                    }
                });
            }
        });
    }

    /**
     * Shows a two-item menu. Choice 0 reopens AddAnalysisActivity in edit mode, passing the
     * "from_where" marker, the question position and the entry index. Choice 1 deletes the entry.
     * The dialog is dismissed after either choice.
     */
    private void modifyAnalysis(final int index, final RequestQuestAnalysis requestQuestAnalysis, final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.edit));
        menuItems.add(getString(R.string.delete));
        new NormalSelectionDialog.Builder(mContext).setlTitleVisible(false).setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
            @Override
            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(MakeMutilQuestionActivity.this, AddAnalysisActivity.class);
                        intent.putExtra("from_where","make_question_edit");
                        intent.putExtra("tag_index", helper.getAdapterPosition());
                        intent.putExtra("tag_analysis_index", index);
                        intent.putParcelableArrayListExtra("imagePath", (ArrayList<? extends Parcelable>) makeQuestionItem.getData());
                        startActivity(intent);
                        break;
                    case 1:
                        // The entry is removed by object rather than by its captured index. The
                        // full rebind that follows renumbers the remaining entries.
                        makeQuestionItem.getAnalysis().remove(requestQuestAnalysis);
                        adapter.notifyDataSetChanged();
                        break;
                }
                dialog.dismiss();
            }
        }).build().setDatas(menuItems).show();

    }

    /**
     * 初始化答案数目选择器
     *
     * @param helper
     * @param makeQuestionItem
     */
    private void initSelctor(final ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        NumberSelector tv_num_selector = (NumberSelector) helper.getView(R.id.tv_num_selector);
        // The listener is attached before setValue, so if setValue reports a change, initAnswer
        // rebuilds the buttons with the stored count.
        tv_num_selector.setOnNumberChangeListener(new NumberSelector.OnNumberChangeListener() {
            @Override
            public void onChange(int value, boolean isInRange) {
                initAnswer(helper, makeQuestionItem, value);
            }
        });
        // getOptionnum must hold a decimal integer, or Integer.valueOf throws. initAnswer stores
        // the count back as a string, so the value round-trips between binds.
        tv_num_selector.setValue(Integer.valueOf(makeQuestionItem.getOptionnum()));
    }

    private void onTextChange(ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem) {
        final AppCompatEditText et_desc = helper.getView(R.id.et_desc);
        final AppCompatTextView tv_desc_num = helper.getView(R.id.tv_desc_num);
        // While the field has focus, the parent list is asked not to intercept touches, so drag
        // gestures reach the edit text instead of scrolling the list.
        et_desc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_desc.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    et_desc.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        });

        // A recycled row still carries the watcher of the item it showed before, stored in the
        // tag. It is removed first; otherwise typing here would also overwrite the other item's
        // text.
        if (et_desc.getTag() instanceof TextWatcher) {
            et_desc.removeTextChangedListener((TextWatcher) et_desc.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_desc_num.setText(s.length() + "");
                makeQuestionItem.setText(s.toString());
            }
        };
        et_desc.addTextChangedListener(textWatcher);
        et_desc.setTag(textWatcher);
        // setText runs after the new watcher is attached, so the character counter updates right
        // away. getText() must be non-null because its length sets the cursor position.
        et_desc.setText(makeQuestionItem.getText());
        et_desc.setSelection(makeQuestionItem.getText().length());
    }

    /**
     * Clears and rebuilds the answer buttons each time. Labels come from char 65 + i, so i = 0
     * gives "A" and i = 2 gives "C". Only the two choice types store max as the item's option
     * count. NO_CHOOSE hides the answer rows, and an unknown type leaves the group empty.
     */
    private void initAnswer(ViewHolderHelper helper, final MakeQuestionItem makeQuestionItem, int max) {
        RadioGroup tv_answer_btns = helper.getView(R.id.tv_answer_btns);
        tv_answer_btns.removeAllViews();
        switch (makeQuestionItem.getType()) {
            case SINGLE_CHOOSE:
                showChoose(helper, true);
                for (int i = 0; i < max; i++) {
                    tv_answer_btns.addView(createRadioButton(String.valueOf((char) (i + 65)), i, makeQuestionItem));
                }
                makeQuestionItem.setOptionnum(max + "");
                break;
            case MULTI_CHOOSE:
                showChoose(helper, true);
                for (int i = 0; i < max; i++) {
                    tv_answer_btns.addView(createCheckBox(String.valueOf((char) (i + 65)), i, makeQuestionItem));
                }
                makeQuestionItem.setOptionnum(max + "");
                break;
            case NO_CHOOSE:
                showChoose(helper, false);
                break;
        }
    }

    /**
     * 选择
     *
     * @param helper
     * @param show
     */
    private void showChoose(ViewHolderHelper helper, boolean show) {
        // The two setting rows and their divider lines are always shown or hidden together.
        View rl_choose_num = helper.getView(R.id.rl_choose_num);
        View rl_right_answer = helper.getView(R.id.rl_right_answer);
        View right_answer_line = helper.getView(R.id.right_answer_line);
        View choose_num_line = helper.getView(R.id.choose_num_line);

        rl_right_answer.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_choose_num.setVisibility(show ? View.VISIBLE : View.GONE);
        right_answer_line.setVisibility(show ? View.VISIBLE : View.GONE);
        choose_num_line.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private RadioButton createRadioButton(final String s, final int idx, final MakeQuestionItem makeQuestionItem) {
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.view_radiobutton, null);
        radioButton.setText(s);
        // The id equals the option index, so parent.check(idx) in the click handler finds this
        // button within its group.
        radioButton.setId(idx);
        int width = (int) getResources().getDimension(R.dimen.px72);
        int height = (int) getResources().getDimension(R.dimen.px38);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
        radioButton.setLayoutParams(layoutParams);
        // Checked state comes from whether the item's answers contain this letter, which requires
        // getCorrect() to be non-null here.
        radioButton.setChecked(makeQuestionItem.getCorrect().contains(s));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb_choose = (RadioButton) v;
                RadioGroup parent = (RadioGroup) rb_choose.getParent();
                // clearCheck followed by check(idx) leaves exactly this button checked, so
                // isChecked is true and setCorrect replaces the answers with this single letter.
                parent.clearCheck();
                parent.check(idx);
                //点击之后通知已点击
                setCorrect(rb_choose.isChecked(), makeQuestionItem, s, false);
            }
        });
        return radioButton;
    }

    /**
     * 设置当前的选项
     *
     * @param isChecked
     * @param makeQuestionItem
     * @param s
     */
    private void setCorrect(boolean isChecked, MakeQuestionItem makeQuestionItem, String s, boolean isChooseMulti) {
        // With isChooseMulti, answers [C] plus a check on A become [C, A], which are sorted to [A,
        // C]; unchecking C then leaves [A]. Without it, the list is cleared and holds only the new
        // letter. A null list is replaced by a new one-element list.
        List<String> makeQuestionItemCorrect = makeQuestionItem.getCorrect();
        if (isChecked) {
            if (makeQuestionItemCorrect == null) {
                List<String> correct = new ArrayList<String>();
                correct.add(s);
                makeQuestionItem.setCorrect(correct);
            } else {
                if (isChooseMulti) {
                    if (!makeQuestionItemCorrect.contains(s)) {
                        makeQuestionItemCorrect.add(s);
                    }
                } else {
                    makeQuestionItemCorrect.clear();
                    makeQuestionItemCorrect.add(s);
                }
            }
        } else {
            if (makeQuestionItemCorrect != null && makeQuestionItemCorrect.contains(s)) {
                makeQuestionItemCorrect.remove(s);
            }
        }
        if ( makeQuestionItem.getCorrect() != null && makeQuestionItem.getCorrect().size()>0) {
            // Sorting keeps the answer letters in alphabetical order, whatever order they were
            // clicked in.
            Collections.sort(makeQuestionItem.getCorrect());
        }

    }

    private CheckBox createCheckBox(final String s, final int idx, final MakeQuestionItem makeQuestionItem) {
        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.view_checkbox_make_question, null);
        checkBox.setText(s);
        checkBox.setTag(R.id.tag_answer_idx, idx);
        int width = (int) getResources().getDimension(R.dimen.px72);
        int height = (int) getResources().getDimension(R.dimen.px38);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.px34);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setChecked(makeQuestionItem.getCorrect().contains(s));

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox rb_choose = (CheckBox) v;
                // A click has already toggled the box, so isChecked gives the new state, which is
                // added to or removed from the answers.
                setCorrect(rb_choose.isChecked(), makeQuestionItem, s, true);
            }
        });
        return checkBox;
    }

    private void initHeader() {
        // The back arrow goes through onBackPressed, so it gets the same discard confirmation as
        // the system back key.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setTitleText(getString(R.string.make_questions));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand "complete" text starts validation, which leads to the upload.
                checkIsRightToUpload();
            }
        });
    }

    /**
     * 完成
     */
    private void checkIsRightToUpload() {
        final List<MakeQuestionItem> list = getAllItem();
        // No scheduler is applied, so this runs synchronously on the calling thread. The first
        // invalid item is sent to onNext (scroll to it) and then onError (toast), and the loop
        // returns. Only when every item passes does onCompleted start the save.
        Observable.create(new Observable.OnSubscribe<MakeQuestionItem>() {

            @Override
            public void call(Subscriber<? super MakeQuestionItem> subscriber) {
                for (int i = 0; i < list.size(); i++) {
                    MakeQuestionItem makeQuestionItem = list.get(i);
                    switch (makeQuestionItem.getType()) {
                        case SINGLE_CHOOSE:
                        case MULTI_CHOOSE:
                            // Both choice types need at least one correct answer.
                            if (makeQuestionItem.getCorrect() == null || makeQuestionItem.getCorrect().size() == 0) {
                                subscriber.onNext(makeQuestionItem);
                                subscriber.onError(new Throwable("第" + (list.indexOf(makeQuestionItem) + 1) + "题" + getString(R.string.no_right_question)));
                                return;
                            }
                            break;
                    }
                    // Every type, including NO_CHOOSE, needs at least one media item or non-empty
                    // text. For the third item the message starts with "第3题".
                    if ((makeQuestionItem.getData() == null || makeQuestionItem.getData().size() == 0) && TextUtils.isEmpty(makeQuestionItem.getText())) {
                        subscriber.onNext(makeQuestionItem);
                        subscriber.onError(new Throwable("第" + (list.indexOf(makeQuestionItem) + 1) + "题" + getString(R.string.images_and_desc_cant_be_all_none)));
                        return;
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribe(new rx.Subscriber<MakeQuestionItem>() {
            @Override
            public void onCompleted() {
                requestSave();
            }

            @Override
            public void onError(Throwable e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onNext(MakeQuestionItem makeQuestionItem) {
                smoothMoveToPosition(rv, getAllItem().indexOf(makeQuestionItem));
            }
        });
    }

    /**
     * Shared with the scroll listener: set when the target lies below the visible rows, and
     * cleared by the listener after it aligns the target.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * 滚动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Example with rows 3 to 6 visible: target 1 scrolls until it comes into view. Target 5 is
        // child 2, and the list scrolls by that child's top so row 5 sits at the top. Target 9
        // scrolls toward it, and the listener finishes the alignment.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后 最后一个可见项之前
            int movePosition = position - firstItem;
            // The range check guards against a target whose row is not among the current children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings the row into view. These two fields let the
            // scroll listener then pull it to the top.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private List<MakeQuestionItem> getAllItem() {
        // Each call re-reads the singleton's list, so callers always see the latest additions and
        // removals.
        return MakeMutilQuestionManager.getInstance().getList();
    }

    private void requestSave() {
        // Resets the cursor to the first media of the first question before a new dialog is built.
        resetAll();
        upLoadProgressDialog = new UpLoadProgressDialog(mContext);
        // Dismissing the dialog cancels the current upload, stops further upload() steps and
        // resets the cursor. The dismiss in addMutilQuestion also runs this listener.
        upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialogInterface) {
                UploadManager.getInstance().cancelUpLoad();
                cancelUpload = true;
                resetAll();
            }
        });
        upLoadProgressDialog.show();
        // Cleared again after show, in case a dismiss from an earlier attempt left it set.
        cancelUpload = false;
        upload();
    }

    /**
     * A cursor over all media: questIndex selects the question and upLoadIndex the media item
     * within it.
     */
    private int questIndex, upLoadIndex;

    /**
     * Each call handles one step. Example for questions with 2, 0 and 1 media: upload (0,0), then
     * (0,1), skip question 1 because it has no media, upload (2,0), and finally submit. Uploads
     * are resumed from onSaveSuccess; media that already has a fileid is passed over by recursive
     * calls.
     */
    private void upload() {
        List<MakeQuestionItem> list = getAllItem();
        KLog.i("eee", "upload" + questIndex + "====" + upLoadIndex);
        if (!cancelUpload) {
            // Equivalent to questIndex < size. With an empty list, size - 1 is -1 and the code
            // goes straight to submitting.
            if (questIndex <= list.size() - 1) {
                // The progress text is set through the upload manager's delivery, not directly,
                // and uses 1-based numbers for both the question and the file.
                getUploadInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.reset();
                        upLoadProgressDialog.setTips("正在上传第" + (questIndex + 1) + "个题的第" + (upLoadIndex + 1) + "个文件");
                    }
                });
                List<IMedia> data = list.get(questIndex).getData();
                if (data != null && data.size() != 0) {
                    // Media that already carries a fileid is not sent again, so a repeat attempt
                    // after a failure only uploads what is still missing.
                    if (!TextUtils.isEmpty(data.get(upLoadIndex).getFileid())) {
                        if (upLoadIndex < data.size() - 1) {
                            uploadNextImage();
                        } else {
                            resetUploadIndex();
                            uploadNextQuestion();
                        }
                    } else {
                        // This branch ends the step. The cursor advances only when onSaveSuccess
                        // reports the result for this path.
                        getUploadInstance().upload(this, data.get(upLoadIndex).getPath(), FileType.IMG, false, -1L);
                    }
                } else {
                    uploadNextQuestion();
                }
            } else {
                addMutilQuestion();
            }
        }
    }

    private void uploadNextQuestion() {
        questIndex++;
        upload();
    }

    /**
     * 重置下所有上传索引等
     */
    public void resetAll() {
        questIndex = 0;
        upLoadIndex = 0;
    }

    public void restQuestIndex() {
        questIndex = 0;
    }

    public void resetUploadIndex() {
        upLoadIndex = 0;
    }

    /**
     * Creates the listener once and registers it with the singleton manager. Every failure
     * callback resets the cursor to the start, so the next attempt walks all media again and skips
     * those that already have a fileid.
     */
    private UploadManager getUploadInstance() {
        final UploadManager instance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onGetUpLoadParamsFailed(Throwable e, FileType type) {
                    resetAll();
                }

                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType type) {
                    ToastUitl.showShort(file.getPath() + "上传失败");
                    resetAll();
                }

                @Override
                public void onSaveFailed() {
                    resetAll();
                }

                @Override
                public void onSaveSuccess(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
                    // Copies the server's size, path and fileid into the media item at the current
                    // cursor, then advances the same way upload() does: to the next media item, to
                    // the next question with upLoadIndex reset, or to submission after the last
                    // question.
                    SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                    List<IMedia> data = getAllItem().get(questIndex).getData();
                    IMedia iMedia = data.get(upLoadIndex);
                    iMedia.setHeight(saveImg.getHeight());
                    iMedia.setWidth(saveImg.getWidth());
                    iMedia.setUri(saveImg.getPath());
                    iMedia.setFileid(saveImg.getFileid());

                    KLog.i("eee", questIndex + "===" + upLoadIndex);

                    if (upLoadIndex < data.size() - 1) {
                        uploadNextImage();//上传此题的下一个文件
                    } else {
                        if (questIndex < getAllItem().size() - 1) {//上传下一个题的文件
                            resetUploadIndex();
                            uploadNextQuestion();
                        } else {
                            addMutilQuestion();
                        }
                    }
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }
        return instance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running transfer and unregisters the listener, so the singleton manager no
        // longer calls back into a destroyed activity.
        if (onUpLoadListener != null) {
            UploadManager.getInstance().cancelUpLoad();
            UploadManager.getInstance().setUpLoadListener(null);
            onUpLoadListener = null;
        }
    }

    private void uploadNextImage() {
        upLoadIndex++;
        upload();
    }

    /**
     * 添加题目
     */
    private void addMutilQuestion() {
        // This dismiss also fires the dialog's dismiss listener before the request is sent.
        upLoadProgressDialog.dismiss();
        // Only fields carrying @Expose are serialized. The body has the form {"questkindid": id,
        // "data": [items]}.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String,Object> map = new HashMap<>();
        map.put("questkindid",questkindid);
        map.put("data",getAllItem());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).addquestion(requestBody).compose(RxSchedulers.<BaseRespose<Question>>io_main()).subscribe(new RxSubscriber<BaseRespose<Question>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<Question> questionBaseRespose) {
                ToastUitl.showShort(getString(R.string.make_question_success));
                clearAllCache();
                mRxManager.post("make_mutil_question_success",new MakeQuestionEven());
                finish();
            }
        });
    }

    private void clearAllCache() {
        // Clears the manager's question state and deletes the picture selector's cache directory.
        MakeMutilQuestionManager.getInstance().destroy();
        PictureFileUtils.deleteCacheDirFile(mContext);
    }

    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);//已经上传字节
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);//原文件长度
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);// 上传速度
        // progress 0.1234 becomes round(1234.0) = 1234, shown as "12.34%", and the bar gets 12
        // after the int cast.
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    @Override
    public void onBackPressed() {
        // Leaving requires confirmation. Confirming discards the draft questions and cached
        // pictures before finishing; cancelling only closes the dialog.
        NormalWarnDialogManager.getInstance().showNormalWarn(this, getString(R.string.ensure_to_exit_witout_save), new OnWarnClickListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                clearAllCache();
                dialog.cancel();
                finish();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected media is used, so the result must hold at least one item. An
        // http path is parsed directly; any other path is wrapped as a file Uri for the crop
        // screen.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            KLog.i(TAG, localMedias.get(0).getPath());
            Intent intent = new Intent(MakeMutilQuestionActivity.this, CropQuestionImageActivity.class);
            Bundle bundle = new Bundle();
            String path = localMedias.get(0).getPath();
            boolean http = PictureMimeType.isHttp(path);
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI,
                    http ? Uri.parse(path) : Uri.fromFile(new File(path)));
            intent.putExtras(bundle);
            intent.putExtra("tag_index", currentClickIndex);//传进去当前的
            startActivity(intent);
        }
    }


    /**
     * Holds the four views of one analysis entry, looked up once per entry view.
     */
    static
    public class ViewHolder {
        CircleTextImageView cti_num;
        GridView gv;
        AppCompatTextView tv_desc;
        ImageView iv_change;

        public ViewHolder(View itemView) {
            cti_num = (CircleTextImageView) itemView.findViewById(R.id.cti_num);
            gv = (GridView) itemView.findViewById(R.id.gv);
            tv_desc = (AppCompatTextView) itemView.findViewById(R.id.tv_desc);
            iv_change = (ImageView) itemView.findViewById(R.id.iv_change);
        }
    }
}
