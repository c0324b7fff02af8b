/*
 * Shows the homework items already picked for an assignment as a list that can be reordered by
 * dragging and shrunk by deleting rows. The list comes from the hosting activity's global variable
 * holder: notifyDataChange reloads the adapter from it, and each delete, swipe or drag changes the
 * holder's list and the adapter's list at the same index, so both must keep the same order. Each
 * row's layout and binding follow the item's work type, and taps hand off to the parent to play a
 * video, preview a class or open a question. Deletes also update the parent's count and check
 * state.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.OnlineQuestion;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.other.activity.WeikePlayerActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.aidrill.HtmlParseUtils;
import net.ixrito.wkzjapp.widegt.aidrill.WrongStateOption;

/**
 * Implements IOuterFrg so the hosting activity can push data in through notifyDataChange and ask
 * which fragment to return to.
 */
public class OuterEditAssignFragment extends BaseFragment implements IOuterFrg {


    /**
     * Filled in by the generated binder, so these are null before binding and again after unbind.
     */
    @Bind(R.id.ntb)
    NormalTitleBar titleBar;
    @Bind(R.id.ir)
    RecyclerView recyclerView;
    @Bind(R.id.pl)
    ProgressLinearLayout progressLayout;
    /**
     * Created in initRecyclerView; notifyDataChange and deleteItem both use it, so they need
     * initView to have run first.
     */
    private MultiItemRecycleViewAdapter<IHomeWork> adapter;
    private int questionsNum = 0;
    /**
     * Built in initItemTouchHelper; the drag handle in every row calls startDrag on it.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Holds the type from the last notifyDataChange; getType reports the constant 3 whatever is
     * stored here.
     */
    private int type;
    /**
     * Set by notifyDataChange and read by getPreFrgType, so the back button needs a prior
     * notifyDataChange to know where to go.
     */
    private IFileData iFileData;

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_outer_edit_assign;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initHeader();
        initRecyclerView();
    }


    /**
     * Clears the adapter and refills it from the holder's full homework list, so after each call
     * the rows match the holder; a holder with four items gives four rows.
     */
    @Override
    public void notifyDataChange(int type, IFileData ifileData) {
        this.type = type;
        this.iFileData = ifileData;
        adapter.clear();
        adapter.replaceAll(getParent().getGlobalVariableHolder().getAllHomeWork());
    }

    /**
     * Fixed code for this fragment; deleteItem passes it to the holder's remove and to the
     * parent's notifyCheck as the fragment the change came from.
     */
    @Override
    public int getType() {
        return 3;
    }

    /**
     * Casts the hosting activity, so this fragment only works inside an AssignHomeWorkActivity;
     * any other host throws ClassCastException here.
     */
    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {

    }

    @Override
    public int getPreFrgType() {
        return iFileData.getPrefrgtype();
    }


    private void initHeader() {
        titleBar.setTitleText(getString(R.string.selected_homework));
        // Back returns to the fragment type recorded in the last IFileData, passing true to
        // showProperFrg.
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().showProperFrg(getPreFrgType(), true);
            }
        });
    }

    /**
     * Builds the multi-type adapter, creates and attaches the drag-and-swipe helper, then gives
     * the RecyclerView its adapter and a vertical linear layout manager.
     */
    private void initRecyclerView() {
        MultiItemTypeSupport<IHomeWork> multiItemSupport = new MultiItemTypeSupport<IHomeWork>() {
            @Override
            public int getLayoutId(int itemType) {
                // Work types 0, 3 and 6 share the tiny class layout, 1 and 4 the question layout,
                // 2 the homework count header and 9 the online question layout; any other type
                // falls back to item_default.
                int id = R.layout.item_default;
                switch (itemType) {
                    case 0:
                    case 3:
                    case 6:
                        id = R.layout.item_edit_tiny_class;//微课
                        break;
                    case 1:
                    case 4:
                        id = R.layout.item_edit_question;//习题
                        break;
                    case 2:
                        id = R.layout.header_homework_num;
                        break;
                    case 9:
                        id = R.layout.item_online_quest;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, IHomeWork iHomeWork) {
                return iHomeWork.getWorkType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<IHomeWork>(getActivity(), multiItemSupport) {

            // Option views for online questions, keyed by adapter position; entries outlive
            // notifyDataChange, and a stale one is rebuilt once its tagged question no longer
            // matches.
            SparseArray<List<View>> optionsHolder = new SparseArray<>();

            @Override
            public void convert(final ViewHolderHelper helper, IHomeWork item) {
                // Branches on the view type rather than on the bean class, so each cast below
                // holds only when work type and class agree; header rows of type 2 need no data.
                switch (helper.getItemViewType()) {
                    case 2:
                        break;
                    case 0:
                        final MyTinyClass tinyClass = (MyTinyClass) item;
                        helper.setText(R.id.tv_title, tinyClass.getTitle());
                        helper.setText(R.id.tv_subject, tinyClass.getSubjectdesc());
                        // Grade and booklet are joined with a middle dot, so grade "Grade 7" and
                        // booklet "Book 1" show as "Grade 7·Book 1".
                        helper.setText(R.id.tv_desc, tinyClass.getGradedesc() + "·" + tinyClass.getBookletdesc());
                        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(tinyClass.getSubjectdesc()));
                        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                playVideo(tinyClass);
                            }
                        });
                        break;
                    case 1:
                        final MyQuestion question = (MyQuestion) item;
                        String quesType = "";
                        // Codes 01, 02 and 03 map to single choice, multiple choice and answer
                        // question labels; any other code leaves the label empty.
                        switch (question.getType()) {
                            case "01":
                                quesType = "单选";
                                break;
                            case "02":
                                quesType = "多选";
                                break;
                            case "03":
                                quesType = "解答题";
                                break;
                        }
                        helper.setText(R.id.tv_type, quesType);
                        // Visibility is set on both paths because rows are recycled and would
                        // otherwise keep the previous row's state.
                        if (StringUtils.isEmpty(question.getQuestdesc())) {
                            helper.setVisible(R.id.qstn_desc, false);
                        } else {
                            helper.setVisible(R.id.qstn_desc, true);
                            helper.setText(R.id.qstn_desc, question.getQuestdesc());
                        }
                        final ImageView qstnImages = helper.getView(R.id.iv_cover);
                        // The index passed to toSeeQuestion is one less than the layout position,
                        // so a row at position 3 opens index 2; it is fixed when the row is bound,
                        // not when it is tapped.
                        final int idx = helper.getLayoutPosition() - 1;
                        // With no images the cover is cleared and collapsed to zero height, so a
                        // recycled row does not keep the previous question's picture.
                        if (question.getImages() == null || question.getImages().size() == 0) {
                            qstnImages.setImageResource(0);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                            qstnImages.setLayoutParams(lp);
                        } else {
                            MediaPic mediaPic = question.getImages().get(0);
                            int height = mediaPic.getHeight();
                            // Only the first image is shown and its height is capped at 240
                            // pixels: a 500 high picture gets a 240 high view, a 120 high one
                            // keeps 120.
                            if (height > 240) {
                                height = 240;
                            }
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            qstnImages.setLayoutParams(lp);
                            final String thumbPath = mediaPic.getUri();
                            if (!StringUtils.isEmpty(thumbPath))
                                ImageLoaderUtils.display(mContext, qstnImages, thumbPath);
                        }

                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().toSeeQuestion(idx, question);
                            }
                        });
                        break;
                    case 3:
                        final MyFavorite myFavorite = (MyFavorite) item;
                        helper.setText(R.id.tv_title, myFavorite.getTitle());
                        helper.setText(R.id.tv_subject, myFavorite.getSubjectdesc());
                        helper.setText(R.id.tv_desc, myFavorite.getGradedesc() + "·" + myFavorite.getBookletdesc());
                        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(myFavorite.getSubjectdesc()));
                        // Favorites, like group tiny classes below, open through the parent's
                        // toSeeTinyClass rather than playing directly.
                        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().toSeeTinyClass(myFavorite);
                            }
                        });
                        break;
                    case 6:
                        final GroupTinyClass groupTinyClass = (GroupTinyClass) item;
                        helper.setText(R.id.tv_title, groupTinyClass.getTitle());
                        helper.setText(R.id.tv_subject, groupTinyClass.getSubjectdesc());
                        helper.setText(R.id.tv_desc, groupTinyClass.getGradedesc() + "·" + groupTinyClass.getBookletdesc());
                        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(groupTinyClass.getSubjectdesc()));
                        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().toSeeTinyClass(groupTinyClass);
                            }
                        });
                        break;
                    case 4:
                        // Same binding as the type 1 branch, applied to a GroupQuestion, including
                        // the one-less index for toSeeQuestion.
                        final GroupQuestion groupQuestion = (GroupQuestion) item;
                        String groupQuesType = "";
                        switch (groupQuestion.getType()) {
                            case "01":
                                groupQuesType = "单选";
                                break;
                            case "02":
                                groupQuesType = "多选";
                                break;
                            case "03":
                                groupQuesType = "解答题";
                                break;
                        }
                        helper.setText(R.id.tv_type, groupQuesType);
                        if (StringUtils.isEmpty(groupQuestion.getQuestdesc())) {
                            helper.setVisible(R.id.qstn_desc, false);
                        } else {
                            helper.setVisible(R.id.qstn_desc, true);
                            helper.setText(R.id.qstn_desc, groupQuestion.getQuestdesc());
                        }
                        final ImageView groupQstnImages = helper.getView(R.id.iv_cover);
                        final int groupIdx = helper.getLayoutPosition() - 1;
                        if (groupQuestion.getImages() == null || groupQuestion.getImages().size() == 0) {
                            groupQstnImages.setImageResource(0);
                            groupQstnImages.setImageResource(0);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                            groupQstnImages.setLayoutParams(lp);
                        } else {
                            MediaPic mediaPic = groupQuestion.getImages().get(0);
                            int height = mediaPic.getHeight();
                            if (height > 240) {
                                height = 240;
                            }
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            groupQstnImages.setLayoutParams(lp);
                            final String thumbPath = mediaPic.getUri();
                            if (!StringUtils.isEmpty(thumbPath))
                                ImageLoaderUtils.display(mContext, groupQstnImages, thumbPath);
                        }

                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getParent().toSeeQuestion(groupIdx, groupQuestion);
                            }
                        });
                        break;
                    case 9:
                        OnlineQuestion onlineQuestion = (OnlineQuestion) item;
                        // Online questions always show the single choice label; the stem is
                        // formatted, then parsed into styled text for tv_title, and the title is
                        // hidden when the stem is empty.
                        helper.setText(R.id.tv_type, getString(R.string.single_choose));
                        AppCompatTextView tv_title = helper.getView(R.id.tv_title);
                        if (TextUtils.isEmpty(onlineQuestion.getStem())) {
                            helper.getView(R.id.tv_title).setVisibility(View.GONE);
                        } else {
                            String stem = onlineQuestion.getStem();
                            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                            stem = HtmlParseUtils.formatStr(stem);
                            tv_title.setText(HtmlParseUtils.parse(stem, tv_title));
                        }
                        final LinearLayout ll_ai_answer = helper.getView(R.id.ll_ai_answer);
                        ll_ai_answer.setVisibility(View.VISIBLE);
                        // The container is emptied on every bind and refilled below, either with
                        // new option views or with the cached ones.
                        ll_ai_answer.removeAllViews();
                        List<String> optioninfo = onlineQuestion.getOptioninfo();

                        // Option views are cached per adapter position and built when that position
                        // has no cached views for this question. Later binds of the same question
                        // reuse them, so optioninfo is read only then and must be non-null at that point.
                        List<View> optionViews = optionsHolder.get(helper.getAdapterPosition());
                        // The cache is reused only when its first view carries this exact question
                        // object, compared by reference, so when a delete or move shifts another
                        // question into this position the options are rebuilt; four options, for
                        // example, make four WrongStateOption views, each tagged with the
                        // question.
                        if (optionViews == null || optionViews.isEmpty()
                                || optionViews.get(0).getTag(R.id.ll_ai_answer) != onlineQuestion) {
                            optionViews = new ArrayList<>();
                            for (int i = 0; i < optioninfo.size(); i++) {
                                WrongStateOption child = new WrongStateOption(getActivity());
                                child.setDesc(i, HtmlParseUtils.formatNullStr(optioninfo.get(i)));
                                child.setTag(R.id.ll_ai_answer, onlineQuestion);
                                ll_ai_answer.addView(child);
                                optionViews.add(child);
                            }
                            optionsHolder.put(helper.getAdapterPosition(), optionViews);
                        } else {
                            // Each cached view is detached from its old parent first, because a
                            // View can have only one parent and addView would throw otherwise.
                            for (int i = 0; i < optionViews.size(); i++) {
                                View child = optionViews.get(i);
                                ViewGroup parent = (ViewGroup) child.getParent();
                                if (parent != null) {
                                    parent.removeView(child);
                                }
                                ll_ai_answer.addView(optionViews.get(i));
                            }
                        }

                        break;
                }

                // Delete and drag listeners are set for every view type after the switch, so each
                // row layout in use needs rl_delete and rl_drag. Delete fires on touch-down and
                // reads the position at that moment, skipping NO_POSITION while a row is being
                // removed or rebound; returning false lets the touch carry on to other handlers.
                helper.getView(R.id.rl_delete).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            int adapterPosition = helper.getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) deleteItem(adapterPosition);
                        }
                        return false;
                    }
                });
                helper.getView(R.id.rl_drag).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing the drag handle starts a drag straight away instead of waiting
                        // for a long press.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(helper);
                        }
                        return false;
                    }
                });
            }
        };
        initItemTouchHelper();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Reads the item from the holder's list before removing anything, removes it from the holder
     * under its real type and this fragment's type, then drops the same index from the adapter's
     * list and animates the removal, relying on both lists holding the same order.
     */
    private void deleteItem(int adapterPosition) {
        IHomeWork removed = getParent().getGlobalVariableHolder().getAllHomeWork().get(adapterPosition);
        getParent().getGlobalVariableHolder().remove(removed.getRealType(), getType(), removed);
        adapter.getAll().remove(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
        // Count is refreshed only after both lists have lost the item.
        getParent().updateNum();
        // Tells the parent which check state to refresh, chosen from the real type: 100 gives 10,
        // 109 gives 6 and any other type gives 11.
        getParent().notifyCheck(removed.getRealType() == 100 ? 10 : (removed.getRealType() == 109 ? 6 : 11), getType());
        // When the last row goes, the parent's back() is called instead of leaving an empty list
        // on screen.
        if (adapter.getAll().size() == 0) getParent().back();
    }


    /**
     * 播放操作
     *
     * @param tinyClass
     */
    private void playVideo(MyTinyClass tinyClass) {
        String uri = tinyClass.getUri();
        // Without a uri a toast reports the missing play address; otherwise the player activity
        // starts with the class title and uri.
        if (TextUtils.isEmpty(uri)) {
            showShortToast("缺少播放地址");
        } else {
            WeikePlayerActivity.startAction(getContext(), tinyClass.getTitle(), uri);
        }
    }

    private void initItemTouchHelper() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rows drag up and down and swipe to either side; a swipe in either direction
                // deletes the row through deleteItem.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//上下拖拽排序
                final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;//左右侧滑删除
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Swaps the holder's list and the adapter's list at the same pair of positions so
                // deleteItem's index stays valid for both; dragging row 2 onto row 3 swaps entries
                // 2 and 3 in each, and returning true confirms the move.
                Collections.swap(getParent().getGlobalVariableHolder().getAllHomeWork(), fromPosition, toPosition);
                Collections.swap(adapter.getAll(), fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int adapterPosition = viewHolder.getAdapterPosition();
                deleteItem(adapterPosition);
            }
        });
        // Attached before the RecyclerView receives the adapter, so dragging and swiping work from
        // the first layout.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

}
