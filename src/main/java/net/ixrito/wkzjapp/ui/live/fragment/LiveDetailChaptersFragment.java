/*
 * Shows a live course's chapters in a list and lets the user enter a live session, replay a
 * finished one, or download its recording. The host activity must implement ILiveDetailParent:
 * initView shows a loading state and builds the adapter, then updateUI pulls the LiveDetail from
 * the parent, fills the rows and shows the content. Row actions post the chapter's lcid as JSON to
 * the API; the download path fetches the replay list, may show a pick dialog, then a quality menu
 * and a storage permission check before TaskManager queues the file.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.wevey.selector.dialog.NormalSelectionDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailChild;
import net.ixrito.wkzjapp.ui.live.interf.ILiveDetailParent;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpClickListener;
import net.ixrito.wkzjapp.widegt.dialog.BottomSlideUpDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveDetailChaptersFragment extends BaseFragment implements ILiveDetailChild {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Created once in initRecyclerView and refilled by updateUI; the null check there covers a
     * call that arrives before initView.
     */
    private CommonRecycleViewAdapter<LiveDetailNode> adapter;
    /**
     * Kept as a field so the row binder and click handlers inside it can read the dialog's own
     * item list and dismiss it.
     */
    private BottomSlideUpDialog<LiveReSee> bottomSlideUpDialog;
    /**
     * Set only by updateUI; the replay, live-entry and header handlers read it, so they depend on
     * updateUI having run first.
     */
    private LiveDetail liveDetail;


    public static ILiveDetailChild newInstance() {
        return new LiveDetailChaptersFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_chapters;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading state stays until updateUI calls showContent.
        pl.showLoading();
        initRecyclerView();
    }

    @Override
    public ILiveDetailParent getParent() {
        // Casts the host activity, so hosting this fragment in an activity that does not implement
        // ILiveDetailParent throws ClassCastException.
        return (ILiveDetailParent) getActivity();
    }

    @Override
    public void updateUI() {
        liveDetail = getParent().getLiveDetail();
        if (adapter!=null){
            // replaceAll swaps in the whole chapter list at once; there is no paging.
            adapter.replaceAll(liveDetail.getChapters());
        }
        pl.showContent();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<LiveDetailNode>(getActivity(), R.layout.item_live_detail) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveDetailNode liveDetailNode) {

                helper.setText(R.id.tv_title,liveDetailNode.getTitle());
                // 1-based position taken from the adapter's full list, so the first chapter reads
                // "1".
                helper.setText(R.id.tv_index,""+(getAll().indexOf(liveDetailNode)+1));
                // Row time is month-day, weekday, then the start and end clock times joined by a
                // dash, each formatted from the node's start or end string.
                helper.setText(R.id.tv_time,TimeUtil.getStringByFormat(liveDetailNode.getStarttime(),TimeUtil.dateFormatMDofChinese) + " "
                        + TimeUtil.getWeek1Number(liveDetailNode.getStarttime(), TimeUtil.dateFormatYMDHM)+" "
                        +TimeUtil.getStringByFormat(liveDetailNode.getStarttime(),TimeUtil.dateFormatHM) + "-"
                        + TimeUtil.getStringByFormat(liveDetailNode.getEndtime(), TimeUtil.dateFormatHM));
                AppCompatTextView tv_status = helper.getView(R.id.tv_status);
                ImageView iv_download = helper.getView(R.id.iv_download);

                // Each branch sets the label text, background, row click listener and download
                // icon visibility, because recycled rows would otherwise keep the previous
                // chapter's listener or icon; unknown statuses fall to default, which clears them.
                switch (liveDetailNode.getStatus()){
                    case "01":
                        // Within 30 minutes of the start (see inOnHour) the row shows the enter
                        // label on a filled background; further out it shows the waiting label
                        // with no background.
                        if (inOnHour(liveDetailNode.getStarttime())){
                            tv_status.setText(getString(R.string.into_live));
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            tv_status.setBackgroundResource(R.drawable.shape_base_color_big_round);
                        }else{
                            tv_status.setText(getString(R.string.live_waiting));
                            tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                            tv_status.setBackgroundResource(0);
                        }
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The label only reflects inOnHour; whether the click actually
                                // enters is decided by the parent's CheckOneHourAndCanSee, and
                                // inToLive runs only when it returns true.
                                if (getParent().CheckOneHourAndCanSee(liveDetailNode)) {
                                    inToLive(liveDetailNode);
                                }
                            }
                        });
                        iv_download.setVisibility(View.GONE);
                        break;
                    case "05":
                        tv_status.setText(getString(R.string.living));
                        tv_status.setTextColor(getResources().getColor(R.color.zheng));
                        tv_status.setBackgroundResource(0);
                        // Status "05" rows get no click action, so a listener left from a recycled
                        // row must be cleared.
                        helper.itemView.setOnClickListener(null);
                        iv_download.setVisibility(View.GONE);
                        break;
                    case "10":

                        tv_status.setText(getString(R.string.into_live));
                        tv_status.setTextColor(getResources().getColor(R.color.white));
                        tv_status.setBackgroundResource(R.drawable.shape_base_color_big_round);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getParent().CheckOneHourAndCanSee(liveDetailNode)) {
                                    inToLive(liveDetailNode);
                                }
                            }
                        });
                        iv_download.setVisibility(View.GONE);
                        break;
                    case "80":
                        tv_status.setBackgroundResource(R.drawable.shape_line_base_color_big_round);
                        tv_status.setText(getResources().getString(R.string.re_see));
                        tv_status.setTextColor(getResources().getColor(R.color.basecolor));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toResee(liveDetailNode);
                            }
                        });
                        // Only status "80" rows show the download icon, though every row gets its
                        // click listener below.
                        iv_download.setVisibility(View.VISIBLE);
                        break;
                    default:
                        tv_status.setText("");
                        tv_status.setBackgroundResource(0);
                        helper.itemView.setOnClickListener(null);
                        iv_download.setVisibility(View.GONE);
                        break;
                }

                helper.getView(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDownLoad(liveDetailNode);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One provider object serves as both the visibility and the paint provider for the
        // dividers.
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(getActivity());
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .visibilityProvider(instance)
                .paintProvider(instance)
                .build());
        // The chapter list comes only from updateUI, so pull-to-refresh and load-more stay off.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);

        addHeader();
    }

    /**
     * Looks up the chapter's replay entries by lcid; exactly one entry goes straight to the
     * quality menu with index 0, otherwise a bottom sheet lists the entries and each row's icon
     * opens the menu for that entry.
     */
    private void toDownLoad(final LiveDetailNode liveDetailNode) {
        Map<String, Object> params = new HashMap<>();
        params.put("lcid", liveDetailNode.getLcid());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));

        Api.getDefault(1000).getLiveReSeeInfo(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveReSee>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveReSee>>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveReSee>> liveReSeeBaseRespose) {
                        final List<LiveReSee> data = liveReSeeBaseRespose.getData();
                        if (data.size() == 1) {
                            LiveReSee liveReSee = data.get(0);
                            chooseLDFD(liveDetailNode, liveReSee, 0);
                        } else {
                            bottomSlideUpDialog = new BottomSlideUpDialog<LiveReSee>(
                                    getActivity(), R.layout.desgin_bottom_slide_up_live_download, R.layout.item_live_download_slide_up,
                                    new BottomSlideUpClickListener<LiveReSee>() {
                                        @Override
                                        public void covert(ViewHolderHelper helper, final LiveReSee iItem) {
                                            // The row label appends the entry's position in the
                                            // dialog list, so the first of three reads "Title(0)"
                                            // and the third "Title(2)".
                                            helper.setText(R.id.tv_name,liveDetailNode.getTitle()+"("+bottomSlideUpDialog.getAll().indexOf(iItem)+")");
                                            helper.getView(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The same position becomes the download title
                                                    // suffix in chooseLDFD, where 0 adds nothing.
                                                    chooseLDFD(liveDetailNode, iItem, bottomSlideUpDialog.getAll().indexOf(iItem));
                                                }
                                            });

                                        }

                                        @Override
                                        public void onAdd(View view) {

                                        }

                                        @Override
                                        public void onExit(View view) {
                                            // setShow(false) mirrors the dismissal so the dialog's
                                            // show flag stays in step; the dismiss listener below
                                            // does the same for any other way the dialog closes.
                                            bottomSlideUpDialog.dismiss();
                                            bottomSlideUpDialog.setShow(false);
                                        }
                                    }, data);

                            bottomSlideUpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(final DialogInterface dialog) {
                                    bottomSlideUpDialog.setShow(false);
                                }
                            });
                            // The flag is raised before show, matching the resets in onExit and
                            // onDismiss.
                            bottomSlideUpDialog.setShow(true);
                            bottomSlideUpDialog.show();
                        }

                    }
                });
    }

    /**
     * Offers the two download qualities for one replay entry; menu order matters because
     * onItemClick maps position 0 to getLD and position 1 to getFD.
     */
    private void chooseLDFD(final LiveDetailNode liveDetailNode, final LiveReSee iItem, final int index) {

        ArrayList<String> menuItems = new ArrayList<>();
        // An entry whose URL is empty still appears, with a marker appended, and picking it only
        // shows a toast.
        menuItems.add(getString(R.string.video_ld)+ (TextUtils.isEmpty(iItem.getDownloadurl().getLD())?"(暂无)":""));
        menuItems.add(getString(R.string.video_fd)+ (TextUtils.isEmpty(iItem.getDownloadurl().getFD())?"(暂无)":""));

        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getContext())
                .setlTitleVisible(false)
                .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog mDialog, View button, int position) {
                        switch (position){
                            case 0:
                                if (TextUtils.isEmpty(iItem.getDownloadurl().getLD())){
                                    ToastUitl.showShort(getString(R.string.no_ld_download));
                                    // Returning here skips mDialog.dismiss, so the menu stays open
                                    // for another choice.
                                    return;
                                }
                                // The title suffix comes from index: 0 gives the bare chapter
                                // title, 2 gives "Title(2)".
                                ensureDownload(liveDetailNode.getTitle()+(index==0?"":"("+index+")"),iItem.getDownloadurl().getLD());
                                break;
                            case 1:
                                if (TextUtils.isEmpty(iItem.getDownloadurl().getFD())){
                                    ToastUitl.showShort(getString(R.string.no_fd_download));
                                    return;
                                }
                                ensureDownload(liveDetailNode.getTitle()+(index==0?"":"("+index+")"),iItem.getDownloadurl().getFD());
                                break;
                        }
                        mDialog.dismiss();
                    }
                })
                .build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    /**
     * From API 23 (M) storage write access is requested at runtime through RxPermissions and the
     * download starts only when it is granted; older versions go straight to the download.
     */
    private void ensureDownload(final String title, final String url) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                toDownLoad(title, url);
                            } else {
                                ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                            }
                        }
                    });
        } else {
            toDownLoad(title, url);
        }
    }

    private void toDownLoad(final String title, String url) {
        if (TaskManager.getInstance().isTaskAdded(url)==null){
            // The last addTask flag equals MyUtils.checkVideoCanPlay's result for this activity.
            if (!MyUtils.checkVideoCanPlay(getActivity())) {
                TaskManager.getInstance().addTask(url,title,"",false);
            } else {
                TaskManager.getInstance().addTask(url,title,"",true);
            }

            ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
        }else{
            ToastUitl.showShort(getString(R.string.task_has_been_in_list));
        }
    }

    private boolean inOnHour(String starttime) {
        // Fully qualified because the imported TimeUtil is a different class. True when the start
        // is under 1000*60*30 = 1,800,000 ms (30 minutes) away; a start already past gives a
        // negative difference and also returns true.
        return net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime()- System.currentTimeMillis()<1000*60*30;
    }

    /**
     * Fetches the replay entries for the chapter and opens full-screen playback of all of them,
     * passing the live id and the chapter lcid parsed as an int, so lcid must be a numeric string.
     */
    private void toResee(LiveDetailNode liveDetailNode) {
        Map<String, Object> params = new HashMap<>();
        params.put("lcid",liveDetailNode.getLcid());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).getLiveReSeeInfo(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveReSee>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveReSee>>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveReSee>> liveReSeeBaseRespose) {

                        // The cast needs getData to return an ArrayList.
                        ArrayList<LiveReSee> data = (ArrayList<LiveReSee>) liveReSeeBaseRespose.getData();
                        if (data!=null && data.size()>0){
                            for (int i = 0; i < data.size(); i++) {
                                // With several entries each gets a "-i" suffix, so three give
                                // "Title-0" through "Title-2"; a single entry keeps the bare
                                // title, and every entry takes the course thumbnail as its cover.
                                data.get(i).setTitle(liveDetailNode.getTitle()+(data.size()>1?"-"+i:""));
                                data.get(i).setCoverUrl(liveDetail.getThumbnail());
                            }
                        }
                        // A null list still opens the player, with an empty list.
                        ArrayList<IVideoPlay> list = new ArrayList<>();
                        if (data != null) {
                            list.addAll(data);
                        }

                        JumpManager.getInstance().toFullScreenPlay(getActivity(), list,liveDetail.getLiveid(),Integer.parseInt(liveDetailNode.getLcid()));
                    }
                });
    }

    /**
     * Asks the server to join the chapter's session by lcid, then hands the returned stream, chat
     * group, signature, audio, mic and warm-up values plus the course's thumbnail, title and code
     * to JumpManager.toLive.
     */
    private void inToLive(final LiveDetailNode liveDetailNode) {
        Map<String, Object> params = new HashMap<>();
        params.put("lcid",liveDetailNode.getLcid());
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).inToLive(body)
                .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                    @Override
                    protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {

                        InToLive data = inToLiveBaseRespose.getData();
                        // 去上课
                        JumpManager.getInstance().toLive(getActivity(),data.getLiveurl(),liveDetail.getThumbnail(),liveDetail.getTitle(),
                                liveDetail.getLivecode(),data.getGroupid(),data.getUsersig(),Integer.parseInt(liveDetailNode.getLcid()),
                                data.getSilence(),liveDetailNode.getStarttime(),data.getServertime(),data.getAudiopushurl(),data.getAudiourl(),
                                data.getMicflag(),data.getWarmupstatus(),data.getWarmupurl());

                    }
                });
    }

    /**
     * Adds a header whose resource link opens the course resource list at index 0; the click does
     * nothing while the parent or its detail is null.
     */
    private void addHeader() {
        View header = View.inflate(getActivity(), R.layout.header_live_detail, null);
        AppCompatTextView tv_res_header = (AppCompatTextView) header.findViewById(R.id.tv_res_header);
        tv_res_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent()==null || getParent().getLiveDetail()==null){
                    return;
                }
                // The resources come from the parent's current detail, while the live id comes
                // from the field set in updateUI.
                JumpManager.getInstance().toCourseRes(getActivity(), (ArrayList) getParent().getLiveDetail().getResource(), 0,liveDetail.getLiveid());
            }
        });
        ir.addHeaderView(header);

    }
}
