/*
 * Shows a user's purchase history as a sectioned, paged list whose rows are tiny classes, courses
 * or lives, each with its own layout and binder. The list is built lazily, once the view is both
 * inflated and visible. Pull-to-refresh resets the offset and requests the first page, and
 * load-more requests the next one. Results come back through showBroughtTinyClass, which replaces
 * or appends rows according to the adapter's refresh flag and sets the footer state. A parent can
 * change the type filter through refresh and read its label through getCurrentTypeName.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionSupport;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.bean.interf.IBroughtChild;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;
import net.ixrito.wkzjapp.ui.mine.model.BroughtModel;
import net.ixrito.wkzjapp.ui.mine.presenter.BroughtPresenter;
import net.ixrito.wkzjapp.utils.MyUtils;

public class BroughtHistoryFragment extends LazyFragment<BroughtPresenter, BroughtModel> implements BroughtContract.View, OnRefreshListener, OnLoadMoreListener, IBroughtChild {

    /**
     * Returns the fragment typed as IBroughtChild, so a caller holds only the filter interface,
     * refresh and getCurrentTypeName.
     */
    public static IBroughtChild newInstance() {
        return new BroughtHistoryFragment();
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold. Clearing isPrepared afterwards means initView runs only once per
        // finishInflate, and it also tells refresh that the list already exists.
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // Marking the view ready and then calling lazyLoad builds the list at once when the
        // fragment is already visible; otherwise a later lazyLoad does it.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_brought_history;
    }

    @Override
    public void initPresenter() {
        // Binds this fragment as the view and mModel as the model, so presenter results arrive in
        // showBroughtTinyClass and showErrorTip.
        mPresenter.setVM(this, mModel);
    }


    /**
     * Multi-type section adapter whose page bean carries the refresh flag that decides between
     * replacing and appending rows.
     */
    private MultiItemRecycleViewAdapter<Brought> adapter;

    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Offset of the next page to request. It grows by each non-empty page's size and is reset to 0
     * by onRefresh.
     */
    private int start = 0;
    /**
     * Type filter passed to the presenter. getCurrentTypeName maps "0" to all, "10" to tiny class,
     * "20" to course and "30" to live.
     */
    private String type = "0";

    private void initView() {
        initRecyclerView();
    }


    private void initRecyclerView() {
        // Section headers use section_brought_history_time, and each title is the item's purchase
        // time formatted with dateFormatYMD.
        SectionSupport<Brought> sectionSupport = new SectionSupport<Brought>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.section_brought_history_time;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_time;
            }

            @Override
            public String getTitle(Brought brought) {
                return TimeUtil.getStringByFormat(brought.getPurchasetime(), TimeUtil.dateFormatYMD);
            }
        };

        // item view types: -1 tiny class, -2 course, -3 live
        MultiItemTypeSupport<Brought> multiItemTypeSupport = new MultiItemTypeSupport<Brought>() {
            @Override
            public int getLayoutId(int itemType) {
                // Any view type other than -1, -2 or -3, including the -4 given to unknown type
                // codes, falls back to item_default.
                int res;
                switch (itemType) {
                    case -2:
                        res = R.layout.item_brought_course;
                        break;
                    case -3:
                        res = R.layout.item_brought_live;
                        break;
                    case -1:
                        res = R.layout.item_brought_tiny_class;
                        break;
                    default:
                        res = R.layout.item_default;
                }

                return res;
            }

            @Override
            public int getItemViewType(int position, Brought brought) {
                // Maps the item's type string to a view type. For example, "20" gives -2, which
                // selects item_brought_course and, in convert, showCourseItem. Any other code
                // gives -4.
                int res;
                switch (brought.getType()) {
                    case "10":
                        res = -1;
                        break;
                    case "20":
                        res = -2;
                        break;
                    case "30":
                        res = -3;
                        break;
                    default:
                        res = -4;
                }

                return res;
            }
        };


        // The adapter starts with an empty list. convert dispatches on the holder's view type, and
        // -4 rows match no case, so item_default is left unbound.
        adapter = new SectionAdapter<Brought>(getActivity(), multiItemTypeSupport, new ArrayList<Brought>(), sectionSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Brought brought) {

                switch (helper.getItemViewType()) {
                    case -1:
                        showTinyClassItem(helper, brought);
                        break;
                    case -2:
                        showCourseItem(helper, brought);
                        break;
                    case -3:
                        showLive(helper, brought);
                        break;
                }

            }
        };


        // Wiring order: adapter and layout manager first, then the refresh and load-more
        // listeners, and finally setRefreshing(true).
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.setLoadMoreEnabled(true);
        ir.setRefreshEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // No other start-up path calls getData, so the first page depends on this refresh reaching
        // onRefresh.
        ir.setRefreshing(true);
    }

    private void showLive(ViewHolderHelper helper, final Brought live) {
        // An unknown live type leaves the label empty.
        String livetype = "";
        // Live type codes map to string resources: "30" to lecture, "10" to system, "20" to topic.
        switch (live.getLivetype()) {
            case "30":
                livetype = getString(R.string.live_lecture);
                break;
            case "10":
                livetype = getString(R.string.live_system);
                break;
            case "20":
                livetype = getString(R.string.live_topic);
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_type, livetype);
        helper.setText(R.id.tv_title, live.getTitle());
        helper.setText(R.id.tv_subject, "[ " + live.getSubjectdesc() + " ]");
        // The description joins the grade description, the start date in the Chinese month-day
        // format and the start time as hour:minute, followed by a fixed suffix.
        helper.setText(R.id.tv_desc, live.getGradedesc() + " " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatMDofChinese) + "  " + TimeUtil.getStringByFormat(live.getStarttime(), TimeUtil.dateFormatHM) + " 开课");

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.display(getActivity(), iv_logo, live.getUseravatar());
        // Tapping the avatar opens the teacher's personal space by user id; tapping elsewhere on
        // the row opens the live detail.
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), live.getUserid());
            }
        });
        helper.setText(R.id.tv_name, live.getUsername());

        AppCompatTextView tv_status = helper.getView(R.id.tv_status);
        // Status codes map to text and colour: "05" to living, "80" to complete, "01" to waiting,
        // "10" to livinging. Any other code sets empty text, so a recycled row does not keep an
        // earlier row's status text.
        switch (live.getStatus()) {
            case "05":
                tv_status.setText(getString(R.string.living));
                tv_status.setTextColor(getResources().getColor(R.color.zheng));
                break;
            case "80":
                tv_status.setText(getString(R.string.live_compelete));
                tv_status.setTextColor(getResources().getColor(R.color.common_gray));
                break;
            case "01":
                tv_status.setText(getString(R.string.live_waiting));
                tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                break;
            case "10":
                tv_status.setText(getString(R.string.livinging));
                tv_status.setTextColor(getResources().getColor(R.color.ti));
                break;
            default:
                tv_status.setText("");
                break;
        }

        // Shows the registration count followed by a fixed label.
        helper.setText(R.id.tv_num, live.getRegistnum() + "人报名");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live detail with the live id and a fixed 0 as the third argument.
                JumpManager.getInstance().toLiveDetail(getActivity(), live.getLiveid(), 0);
            }
        });
    }

    private void showCourseItem(ViewHolderHelper helper, final Brought brought) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        // The avatar loads with class_default_logo as both placeholder and error image, and uses
        // the stored "user_portrait" value as the signature, or "" when nothing is stored.
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        // Commas in the grade description become spaces, so "a,b" shows as "a b".
        helper.setText(R.id.tv_desc, brought.getGradedesc().replaceAll(",", " "));
        helper.setText(R.id.tv_tea_name, brought.getUsername());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });

        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // The cover is one third of (screen width − 40) wide, with a 16:9 height. For a width of
        // 1080: (1080 − 40) / 3 = 346, and 346 × 9 / 16 = 194, with integer division at each step.
        int height = (screenWidth - 40) / 3 * 9 / 16;
        // The cast requires iv_cover's parent in the item layout to be a FrameLayout; any other
        // parent layout would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbnail());

        // The subject label's background resource is chosen from the subject description text.
        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the row's root opens the course detail by course id.
                JumpManager.getInstance().toCourseDetail(getActivity(), brought.getCourseid());
            }
        });
    }


    /**
     * Binds a tiny-class row like showCourseItem, with three differences: the description joins
     * grade and booklet text, the cover uses the small thumbnail, and the click passes the whole
     * Brought object.
     */
    private void showTinyClassItem(ViewHolderHelper helper, final Brought brought) {

        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageLoaderUtils.displayWithSignature(getActivity(), iv_logo, brought.getUseravatar(), R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));
        helper.setText(R.id.tv_title, brought.getTitle());
        helper.setText(R.id.tv_subject, brought.getSubjectdesc());
        helper.setText(R.id.tv_desc, brought.getGradedesc() + " " + brought.getBookletdesc());
        helper.setText(R.id.tv_tea_name, brought.getUsername());
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toPersonalSpace(getActivity(), brought.getUserid());
            }
        });

        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int height = (screenWidth - 40) / 3 * 9 / 16;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) helper.getView(R.id.iv_cover).getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = (screenWidth - 40) / 3;
        helper.getView(R.id.iv_cover).setLayoutParams(layoutParams);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // Uses getThumbsmall here, while course rows use getThumbnail.
        ImageLoaderUtils.display(getActivity(), iv_cover, brought.getThumbsmall());

        helper.setBackgroundRes(R.id.tv_subject, MyUtils.getSubjectBackgroundRes(brought.getSubjectdesc()));

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike courses and lives, the whole item is passed on, not just its id.
                JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(getActivity(), brought);
            }
        });
    }

    /**
     * Left empty: progress is shown by the list's refresh header and load-more footer instead.
     */
    @Override
    public void showLoading(String loading) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears the refresh flag, stops the header and puts the footer into its error state. The
        // message itself is not shown.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showBroughtTinyClass(BaseRespose<List<Brought>> goodsResponse) {
        // Worked example: with a total of 25 and pages of 10, start goes 0 → 10 → 20 → 25. The
        // footer is hidden while start < 25 and shows the end once start reaches 25.
        List<Brought> listBean = goodsResponse.getData();
        if (listBean != null && listBean.size() > 0) {
            start = start + listBean.size();
            // The refresh flag is set only by onRefresh, so a page that answers a refresh replaces
            // all rows, and a load-more page appends to them.
            if (adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                adapter.replaceAll(listBean);
            } else {
                adapter.addAll(listBean);
            }
            // getItemCount is the total the response reports, compared with the running offset to
            // decide whether more pages remain.
            if (start < goodsResponse.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            // An empty or null page stops refreshing and ends load-more. Only a page that
            // answered a refresh also clears the list.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the flag makes the next result replace the list rather
        // than append to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The next page is requested only when IRecyclerView allows loading more. The footer is
        // put into LOADING first, then the page at the current start is fetched.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getData();
        }
    }

    @Override
    public void refresh(String type) {
        // The new filter is always stored. A refresh is triggered here only when the list already
        // exists (ir bound and isPrepared cleared by lazyLoad). If it does not exist yet, the
        // initial refresh started in initRecyclerView uses the stored type.
        this.type = type;
        if (ir != null && !isPrepared) {
            ir.setRefreshing(true);
        }
    }

    @Override
    public String getCurrentTypeName() {
        // Any code other than the four handled returns an empty label.
        String res = "";
        switch (type) {
            case "0":
                res = getString(R.string.all);
                break;
            case "20":
                res = getString(R.string.course);
                break;
            case "30":
                res = getString(R.string.live);
                break;
            case "10":
                res = getString(R.string.tiny_class);
                break;
        }

        return res;
    }

    private void getData() {
        // Requests a page at the current offset with the current type filter; the third argument
        // is always an empty string.
        mPresenter.getBroughtTinyClass(start, type, "");
    }

}
