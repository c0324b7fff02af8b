/*
 * Shows one class's micro lessons as a paged list with pull to refresh and load more, and handles
 * row taps, swipe to delete or modify, and a one-time guide overlay. notify supplies the class and
 * triggers a refresh. onRefresh resets the offset to zero, and getData asks the presenter for a
 * page at that offset. The presenter answers through showMicroLessonList, which replaces or
 * appends rows and advances the offset. While binding, each row looks up its class record in the
 * application's class holder, and that record decides both where a tap goes and who may swipe.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.event.MicroLessonCreateEven;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassMicroLessonModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassMicroLessonPresenter;
import net.ixrito.wkzjapp.newui.main.component.MicroComponent;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.HorizontalRangImageView;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import rx.functions.Action1;

@Explain(createtime = "18/8/15", creator = "Robin", desc = "首页班级内tab微讲")
public class ClassMicroLessonFragment extends BaseListRefreshLazyFragment<ClassMicroLessonPresenter, ClassMicroLessonModel, MicroLesson>
        implements ClassMicroLessonContract.View, IClassesFrgChild {

    private final static String TAG = "ClassMicroLessonFragment";
    /**
     * Class context from notify or update; while it is null, getData cancels the refresh instead
     * of asking the presenter for data.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Number of lessons loaded since the last refresh. It is the offset for the next page request
     * and the value passed to hasMore, and onRefresh sets it back to 0.
     */
    private int start = 0;
    /**
     * Kept in a field so the guide component's click handler can dismiss the overlay it belongs
     * to.
     */
    private Guide guide;
    /**
     * Counts calls to showGuideView in this fragment instance, so only the first call builds a
     * guide.
     */
    private int showTimes = 0;
    /**
     * Scratch value overwritten each time a row is bound; click listeners use the per-row copy
     * rowClassInfo instead.
     */
    private SimpleClassInfo currentClassInfo;

    public static IClassesFrgChild newInstance() {
        return new ClassMicroLessonFragment();
    }

    @Override
    protected void lazyLoad() {
        // Registers the event listeners before the base class's lazy load runs.
        onMsg();
        super.lazyLoad();
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_micro_lesson_to_publish);
    }

    /**
     * Subscribes to the create, modify and delete events; each one calls autoRefresh, so the list
     * reloads after a lesson changes elsewhere.
     */
    private void onMsg() {
        mRxManager.on("create_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                autoRefresh();
            }
        });
        mRxManager.on("modify_micro_lesson_success", new Action1<MicroLessonCreateEven>() {
            @Override
            public void call(MicroLessonCreateEven microLessonCreateEven) {
                autoRefresh();
            }
        });
        mRxManager.on("delete_lesson_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_item_micro_lesson;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, final MicroLesson microLesson) {
        helper.setText(R.id.tv_title, microLesson.getTitle());
        helper.setText(R.id.tv_name, microLesson.getUsername());
        helper.setText(R.id.tv_end_time, TimeUtil.getStringByFormat(microLesson.getCreatetime(), TimeUtil.dateFormatMDHM_n));
        helper.setText(R.id.tv_submit_num, microLesson.getCommitnum() + getString(R.string.micro_lesson_commit_num));
        helper.setText(R.id.tv_class_name, microLesson.getClassname());
        helper.setText(R.id.tv_desc, microLesson.getDescription());
        // A null or empty description hides its text view entirely rather than leaving a blank
        // line.
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(microLesson.getDescription()));

        HorizontalRangImageView hri = helper.getView(R.id.hri);
        List<MediaPic> images = microLesson.getImages();
        // Rows without images hide the image strip. Otherwise the pictures are copied into a
        // List<IMedia>, because setImages takes that element type.
        if (images == null || images.size() == 0) {
            hri.setVisibility(View.GONE);
        } else {
            hri.setVisibility(View.VISIBLE);
            List<IMedia> mMedias = new ArrayList<>();
            mMedias.addAll(images);
            hri.setImages(mMedias, null);
        }


        final AppCompatTextView tv_submit_num = helper.getView(R.id.tv_submit_num);
        // Stored flag, default 0. onShown sets it to 1, so once the guide has appeared, later
        // binds skip it.
        int showNum = AppApplication.get("guide_view_four", 0);
        // indexOf returns 0 only for the first row and -1 when the lesson is not in the adapter,
        // so only the first row can start the guide.
        int mPosition = adapter.getAll().indexOf(microLesson);
        // Show the guide once, on the first item, if it has never been shown before
        if (mPosition == 0 && showTimes == 0 && showNum == 0) {
            // The 500 ms delay gives the row time to be laid out, since showGuideView reads the
            // view's measured height.
            helper.getView(R.id.tv_submit_num).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView(tv_submit_num);
                }
            }, 500);
        }


        // Finds the class record with the same clsid. If none matches, currentClassInfo is null.
        List<SimpleClassInfo> simpleClassList = ((AppApplication) getActivity().getApplication()).getSimpleClassHolder().getSimpleClassList();
        currentClassInfo = null;
        if (simpleClassList != null && simpleClassList.size() > 0) {
            for (SimpleClassInfo simpleClassInfo : simpleClassList) {
                if (microLesson.getClsid() == simpleClassInfo.getClsid()) {
                    currentClassInfo = simpleClassInfo;
                    break;
                }
            }
        }
        // A final copy of this row's match. currentClassInfo is overwritten when the next row
        // binds, so the listener must not read it later.
        final SimpleClassInfo rowClassInfo = currentClassInfo;

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);

                // If no class record matched this lesson's clsid, the tap does nothing beyond
                // setConcurrenceView.
                if(rowClassInfo!=null){
                    JumpManager.getInstance().toMicroLessonDetail(getActivity(),
                            microLesson.getTaskid(),
                            microLesson.getClsid(),
                            rowClassInfo.getCreateflag(),
                            microLesson.getSubjectdesc(),
                            microLesson.getClassname());
                }
            }
        });
        // A status of "80" marks the lesson as over: the end label is shown and the option button
        // is hidden.
        helper.setVisible(R.id.tv_end, isMicroLessonOver(microLesson));

        if (isMicroLessonOver(microLesson)) {
            helper.getView(R.id.bt_option).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bt_option).setVisibility(View.VISIBLE);
        }


        // Only the author or the class creator may swipe to delete or modify
        if (currentClassInfo != null && AppApplication.getLoginUserBean().isLogin()) {
            // Both branches set swipe enablement explicitly, so a reused row view never keeps the
            // previous row's permission. Integer.parseInt throws NumberFormatException if the
            // lesson's userid string is not numeric.
            if (AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(microLesson.getUserid())
                    || "1".equals(currentClassInfo.getCreateflag())) {
                ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                helper.getView(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialDialogUtils.warn(getActivity(),
                                getString(R.string.delete),
                                getString(R.string.ensure_to_delete_this_micro_lesson), new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Only the request is sent here; the list refreshes in
                                        // deleteMicroLessonSuccess when the presenter reports
                                        // success.
                                        mPresenter.deleteMicroLesson(microLesson.getTaskid());
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
                helper.getView(R.id.bt_option).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toModifyMicroLesson(getActivity(), microLesson);
                    }
                });
            } else {
                ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
            }
        } else {
            ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
        }
        // Tapping the submit count opens the statistics for any row, whatever the swipe
        // permission.
        helper.getView(R.id.tv_submit_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toSubmitStatistics(getActivity(),
                        microLesson.getTitle(),
                        microLesson.getTaskid());
            }
        });
    }

    public void showGuideView(AppCompatTextView tv_submit_num) {
        // Post-increment: the first call sees 0 and goes on, while every later call returns
        // because showTimes is already above 0.
        if (showTimes++ > 0) {
            return;
        }

        GuideBuilder builder1 = new GuideBuilder();

        // Half the gap between the view's height and one text line. For example, a measured height
        // of 60 and a line height of 40 give 10, so the highlight padding becomes top = -(status
        // bar) - 10 and bottom = status bar + 10.
        int i = (tv_submit_num.getMeasuredHeight() - tv_submit_num.getLineHeight()) / 2;

        builder1.setTargetView(tv_submit_num)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPaddingTop(-DisplayUtil.getStatusBarHeight(getActivity()) - i)
                .setHighTargetPaddingBottom(DisplayUtil.getStatusBarHeight(getActivity()) + i)
                .setHighTargetPaddingLeft(-getResources().getDimensionPixelOffset(R.dimen.px25))
                .setOverlayTarget(false)
                .setOutsideTouchable(true);
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // Persists the shown flag that showItem checks before scheduling the guide.
                AppApplication.set("guide_view_four", 1);
            }

            @Override
            public void onDismiss() {
                MyUtils.getGuideNum();
            }
        });
        builder1.addComponent(new MicroComponent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // guide is assigned before show, so it is set by the time this click can happen.
                guide.dismiss();
            }
        }));
        guide = builder1.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());

    }

    private boolean isMicroLessonOver(MicroLesson microLesson) {
        // Comparing the constant against the status means a null status counts as not over.
        return "80".equals(microLesson.getStatus());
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
    public void notify(IClassesExtra iClassesExtra) {
        // A null argument throws here, before the field is stored.
        KLog.i(TAG, "notify" + iClassesExtra.getClsId());
        this.iClassesExtra = iClassesExtra;
        // notify stores the new class and reloads from the server, while update only rebinds the
        // existing rows.
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        notifyDataSetChanged();
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public void stopRefresh() {
        stopRefreshing();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Only runs when the footer allows loading more. It sets the footer to LOADING and fetches
        // the page that starts at the current offset.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }

    }

    private void getData() {

        if (iClassesExtra == null) {
            // Without a class there is nothing to request, so the refresh indicator is cancelled.
            cancelRefresh();
        } else {
            mPresenter.getMicroLessonList(iClassesExtra.getClsId(), start);
        }
    }


    @Override
    public void onRefresh() {
        // The refresh flag makes showMicroLessonList replace the rows instead of appending to
        // them.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();

    }

    @Override
    public void showMicroLessonList(List<MicroLesson> microLessons) {

        // For example, a refresh returning 20 lessons sets start to 20, replaces all rows and asks
        // hasMore(20). A later load more returning 20 sets start to 40 and appends those rows. The
        // footer becomes GONE while more remain, or THE_END when none do.
        if (microLessons != null && microLessons.size() > 0) {
            removeEmptyFooter();
            start += microLessons.size();

            if (adapter.getPageBean().isRefresh()) {
                // The refresh indicator is stopped only on the refresh path, since appending does
                // not start it.
                stopRefreshing();
                adapter.replaceAll(microLessons);
            } else {
                adapter.addAll(microLessons);
            }
            if (mPresenter.hasMore(start)) {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
            } else {
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
            }

        } else if (start == 0) {
            // A null or empty page with nothing loaded since the refresh clears the whole list and
            // shows the empty footer.
            adapter.clear();
            stopRefreshing();
            addEmptyFooter();
        } else {
            // An empty page after rows are already loaded means the list has ended, so the
            // existing rows stay.
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
        }

    }

    @Override
    public void deleteMicroLessonSuccess() {
        // Posts "delete_all_message" with an empty payload before reloading the list.
        mRxManager.post("delete_all_message", "");
        autoRefresh();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request ends the refresh indicator and resets the load more footer, and the
        // current rows stay as they are.
        stopRefresh();
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
    }
}
