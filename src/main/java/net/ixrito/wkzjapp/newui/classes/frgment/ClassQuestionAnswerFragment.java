/*
 * Shows one class's question-and-answer list as a paged, pull-to-refresh list inside the classes
 * screen. The host hands over the class through notify or update. getData then asks the presenter
 * for questions starting at the running offset start, and the presenter answers through
 * showQuestionList, showErrorTip or deleteQuestionSuccess. Each row's binding looks up the
 * matching shared class info into currentClassInfo, which the creator check then reads, so the
 * swipe permissions depend on that lookup running first. Bus events for created, modified or
 * deleted answers, and a completed delete, all call autoRefresh.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.newui.classes.contract.ClassQuestionAnswerContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassQuestionAnswerModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassQuestionAnswerPresenter;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

@Explain(createtime = "18/8/15", creator = "Developer", desc = "首页班级内tab问答")
public class ClassQuestionAnswerFragment
        extends BaseListRefreshLazyFragment<ClassQuestionAnswerPresenter, ClassQuestionAnswerModel, QuestionAnswerBean>
        implements ClassQuestionAnswerContract.View, IClassesFrgChild {

    /**
     * Source of the class id for each request. It stays null until notify or update is called, and
     * while it is null getData sends no request and cancels the refresh instead.
     */
    private IClassesExtra iClassesExtra;

    /**
     * Class info matched to the row currently being bound. It is overwritten for every row, so it
     * only holds the right value for isCreator during that row's binding.
     */
    private SimpleClassInfo currentClassInfo;


    /**
     * Offset sent with the next request. onRefresh resets it to 0, and each non-empty page raises
     * it by the page size; for example, pages of 20 and then 15 leave it at 35.
     */
    private int start = 0;

    public static ClassQuestionAnswerFragment newInstance() {
        return new ClassQuestionAnswerFragment();
    }


    @Override
    protected void lazyLoad() {
        // Registers the bus listeners when the tab is first loaded lazily, then lets the base
        // class run its own load.
        onMsg();
        super.lazyLoad();
    }

    private void onMsg() {
        mRxManager.on("create_ans_to_ques_success", new Action1<CreateAnsToQuesEven>() {
            @Override
            public void call(CreateAnsToQuesEven createAnsToQuesEven) {
                autoRefresh();
            }
        });

        mRxManager.on("modiy_ans_to_ques_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                autoRefresh();
            }
        });
        mRxManager.on("delete_to_ques_success", new Action1<String>() {
            @Override
            public void call(String o) {
                autoRefresh();
            }
        });
    }


    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_question_answer_to_publish);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.class_frg_question_answer;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {

        // Looks up the shared class info whose class id matches this row. isCreator and the name
        // colour read the field set here; the remark jump keeps this row's own copy.
        List<SimpleClassInfo> simpleClassInfoList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
        currentClassInfo = null;
        if (simpleClassInfoList != null && simpleClassInfoList.size() > 0) {
            for (SimpleClassInfo simpleClassInfo : simpleClassInfoList) {
                if (questionAnswerBean.getClsid() == simpleClassInfo.getClsid()) {
                    currentClassInfo = simpleClassInfo;
                    break;
                }
            }
        }
        final SimpleClassInfo rowClassInfo = currentClassInfo;


        helper.setText(R.id.tv_name, questionAnswerBean.getUsername());
        helper.setText(R.id.tv_class_name, questionAnswerBean.getClassname());
        helper.setVisible(R.id.tv_class_name, !TextUtils.isEmpty(questionAnswerBean.getClassname()));

        // isSameSubject is false when no class info matched, and that value feeds both the name
        // colour check and the remark jump below.
        boolean isSameSubject = currentClassInfo != null
                && questionAnswerBean.getSubjectdesc().equals(currentClassInfo.getSubjectdesc());
        // The name is drawn in the base colour when BaseUtils.canRemark allows it for this user
        // type and subject match, and in light grey otherwise.
        if (BaseUtils.canRemark("1", questionAnswerBean.getUsertype(), isSameSubject)) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_base_color));
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getActivity(), R.color.app_light_gray));
        }
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(questionAnswerBean.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        helper.setText(R.id.tv_submit_num, questionAnswerBean.getAnswernum() + "个回复");
        String desc = questionAnswerBean.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            helper.setVisible(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, desc);
        } else {
            helper.setVisible(R.id.tv_desc, false);
        }

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> imgUIdList = questionAnswerBean.getImages();
        if (imgUIdList == null || imgUIdList.size() == 0) {
            hri.setVisibility(View.GONE);
        } else {
            hri.setVisibility(View.VISIBLE);
            // setImages takes a List<IMedia>, and in Java a List<MediaPic> is not one, so the
            // pictures are copied into a new list of the supertype.
            List<IMedia> mediaList = new ArrayList<>();
            mediaList.addAll(imgUIdList);
            hri.setImages(mediaList, null);
        }

        helper.setVisible(R.id.tv_subjectdesc_name, !TextUtils.isEmpty(questionAnswerBean.getSubjectdesc()));

        // The end marker shows only when resolved is exactly "1".
        helper.setVisible(R.id.tv_end, "1".equals(questionAnswerBean.getResolved()));

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Integer> userId = new ArrayList<>();
                userId.add(questionAnswerBean.getUserid());
                String isa = questionAnswerBean.getIsanonymous();
                // The remark screen opens only for posts that are not anonymous (isanonymous other
                // than "1") and whose class was found; otherwise the tap does nothing.
                if (!"1".equals(isa) && rowClassInfo != null) {
                    JumpManager.getInstance().toRemarkStu(getActivity(), questionAnswerBean.getClsid(), getString(R.string.remark) + questionAnswerBean.getUsername(), questionAnswerBean.getUsertype(),
                            "1", 0, userId, 0, questionAnswerBean.getQuestionid(), "2", questionAnswerBean.getUseravatar(), questionAnswerBean.getUsername(), rowClassInfo.getCreateflag(), isSameSubject, questionAnswerBean.getSubjectdesc(), "", questionAnswerBean.getClassname());
                }
            }
        });

        // Must stay after the class lookup above, because the creator check inside reads
        // currentClassInfo.
        checkSwipeOption(helper, questionAnswerBean);

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Opens the detail screen for this row's question id within its class id.
                JumpManager.getInstance().toNewQuestionAnswerDetail(getActivity(), questionAnswerBean.getQuestionid(), questionAnswerBean.getClsid());
            }
        });


    }

    /**
     * Sets up the row's left-swipe menu, which only the class creator or the logged-in author may
     * open. Open questions get both delete and edit, while resolved ones hide edit and keep
     * delete. Delete asks for confirmation in both cases before calling the presenter, whose
     * success arrives in deleteQuestionSuccess.
     */
    private void checkSwipeOption(ViewHolderHelper helper, final QuestionAnswerBean questionAnswerBean) {

        View bt_delete = helper.getView(R.id.bt_delete);
        View bt_option = helper.getView(R.id.bt_option);
        SwipeMenuView swipeMenuView = (SwipeMenuView) helper.itemView;
        if (!isQuesResolved(questionAnswerBean)) {

            if (isCreator() || isLoginAndIsMyself(questionAnswerBean)) {
                bt_delete.setVisibility(View.VISIBLE);
                bt_option.setVisibility(View.VISIBLE);
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(
                                getActivity(),
                                getString(R.string.delete),
                                getString(R.string.question_to_delete_this),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mPresenter.deleteQuestion(questionAnswerBean.getQuestionid());
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
                bt_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toModifyAnsToQues(getActivity(), questionAnswerBean);
                    }
                });
            } else {
                // Other users cannot swipe the row open at all.
                swipeMenuView.setSwipeEnable(false);
            }

        } else {
            bt_option.setVisibility(View.GONE);
            if (isCreator() || isLoginAndIsMyself(questionAnswerBean)) {
                swipeMenuView.setSwipeEnable(true);
                swipeMenuView.setLeftSwipe(true);
                bt_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(
                                getActivity(),
                                getString(R.string.delete),
                                getString(R.string.question_to_delete_this),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        mPresenter.deleteQuestion(questionAnswerBean.getQuestionid());
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            } else {
                swipeMenuView.setSwipeEnable(false);
            }
        }
    }

    private boolean isQuesResolved(QuestionAnswerBean questionAnswerBean) {
        if ("1".endsWith(questionAnswerBean.getResolved())) {
            return true;
        }
        return false;
    }

    private boolean isCreator() {
        // Returns true when the class matched for this row has createflag "1", and false when no
        // class matched.
        if (currentClassInfo != null && "1".equals(currentClassInfo.getCreateflag())) {
            return true;
        }
        return false;
    }

    private boolean isLoginAndIsMyself(QuestionAnswerBean questionAnswerBean) {
        // Returns true only when a user is logged in and their id equals the question's author id.
        if (AppApplication.getLoginUserBean().isLogin() && AppApplication.getLoginUserBean().getUserid() == questionAnswerBean.getUserid()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loading more is ignored unless the footer allows it. When allowed, the footer is shown
        // as loading and the next page is requested from the current offset.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh flag tells showQuestionList to replace rows instead of appending them, and
        // start returns to 0 so the first page is requested.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    private void getData() {
        if (iClassesExtra != null) {
            mPresenter.getQuestionList(
                    iClassesExtra.getClsId(),
                    start
            );
        } else {
            // With no class yet there is nothing to request, so the pull-to-refresh indicator is
            // simply cancelled.
            cancelRefresh();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A failed request stops the refresh indicator and, after a load-more, frees the footer. No
     * message is shown here.
     */
    @Override
    public void showErrorTip(String msg) {
        stopRefresh();
        // onRefresh resets start to 0 before requesting, so start is above zero only when the
        // failed request was a load-more.
        if (start > 0) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        }
    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // Taking a new class triggers a full reload of the list.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        // Only rebinds the rows already shown; no new data is requested.
        notifyDataSetChanged();
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        // Lets the host turn pull-to-refresh on or off for this tab.
        setRefreshEnable(isRefresh);
    }

    @Override
    public int getType() {
        return 2;
    }


    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    @Override
    public void showQuestionList(List<QuestionAnswerBean> questionAnswerBeanList) {
        // Handles three cases. A non-empty page advances start and replaces or appends rows. An
        // empty first page clears the list and shows the empty footer. An empty later page marks
        // the end of the list.
        if (questionAnswerBeanList != null && questionAnswerBeanList.size() > 0) {
            removeEmptyFooter();
            start = start + questionAnswerBeanList.size();
            // During a refresh the rows are replaced and the spinner stopped; otherwise the page
            // is appended to the existing rows.
            if (adapter.getPageBean().isRefresh()) {
                stopRefreshing();
                adapter.replaceAll(questionAnswerBeanList);
            } else {
                adapter.addAll(questionAnswerBeanList);
            }
            // The presenter decides from the new offset whether more pages remain. If so the
            // footer is hidden until the next load-more; if not it shows the end state.
            if(mPresenter.hasMore(start)){
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            }else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }
        } else if (start == 0) {
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
        } else {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }
    }

    @Override
    public void deleteQuestionSuccess() {
        // Posts delete_all_message on the bus with an empty payload, then reloads so the deleted
        // question leaves the list.
        mRxManager.post("delete_all_message", "");
        autoRefresh();
    }
}
