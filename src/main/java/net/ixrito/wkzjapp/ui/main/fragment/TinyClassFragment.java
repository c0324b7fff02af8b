/*
 * Lazily loaded tab that asks HomeIndexPresenter for a HomeIndex and shows its banner and video
 * lists as sections in a two-column grid. Loading starts only once the view is inflated and the
 * fragment is visible. At that point initView registers the refresh listener and triggers an
 * automatic refresh, and onRefresh calls the presenter. showHomeIndex then builds or rebuilds the
 * sectioned adapter, while showErrorTip only ends the refresh, and a "login" event repeats it.
 * Scrolling fades in the search bar background, and the scan button asks for the camera permission
 * before starting a scan whose result returns through onActivityResult.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.StatusBarCompat;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.ScanManager;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IChild;
import net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData;
import net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity;
import net.ixrito.wkzjapp.ui.main.contract.HomeIndexContract;
import net.ixrito.wkzjapp.ui.main.model.HomeIndexModel;
import net.ixrito.wkzjapp.ui.main.presenter.HomeIndexPresenter;
import net.ixrito.wkzjapp.ui.main.section.BannerSection;
import net.ixrito.wkzjapp.ui.main.section.RefinedVideoSection;
import net.ixrito.wkzjapp.ui.main.section.SchoolVideoSection;
import net.ixrito.wkzjapp.ui.main.section.StuVideoSection;
import net.ixrito.wkzjapp.widegt.recyclerview.TinyClassGridItemDecoration;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import rx.functions.Action1;

public class TinyClassFragment extends LazyFragment<HomeIndexPresenter, HomeIndexModel> implements HomeIndexContract.View
        , OnRefreshListener ,IChild{

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.fake_status_bar)
    View fake_status_bar;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Stays null until the first showHomeIndex. initRecyclerView treats null as the signal to do
     * its one-time setup and afterwards reuses this adapter.
     */
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Typed as IChild, so callers see only that interface; the fragment takes no arguments.
     */
    public static IChild newInstance(){
        return new TinyClassFragment();
    }
    @Override
    protected void lazyLoad() {
        // Both flags must be true: finishInflate sets isPrepared once the view exists, and
        // isVisible comes from LazyFragment. Clearing isPrepared stops a later lazyLoad from
        // running initView again, which would register a second login listener.
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    @Override
    protected void finishInflate() {
        // The status bar spacer is sized on every inflation, unlike initView, which waits for
        // visibility.
        setStatusBar();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_new_tiny_class;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel are inherited from LazyFragment; this links the presenter to this
        // view and the model.
        mPresenter.setVM(this, mModel);
    }

    /**
     * The loading callbacks do nothing, so progress shows only through the refresh layout.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only stops a running refresh. The message is not displayed, and the current list stays
        // on screen.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showHomeIndex(BaseRespose<HomeIndex> baseRespose) {
        // Ends the refresh unconditionally, then builds or rebuilds the sections from the response
        // data.
        refreshLayout.finishRefresh();
        initRecyclerView(baseRespose.getData());
    }

    private void initView(){
        onMsg();
        // The listener is set before autoRefresh so the automatic refresh reaches onRefresh and
        // loads the first data.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    private void onMsg(){
        // Each "login" event reloads through the same refresh path. The null check covers an event
        // that arrives while the bound refreshLayout field is not set.
        mRxManager.on("login", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (refreshLayout!=null){
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void setStatusBar(){
        // A full-width spacer as tall as the status bar, so the content below it starts under the
        // status bar area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,StatusBarCompat.getStatusBarHeight(getActivity()));
        fake_status_bar.setLayoutParams(layoutParams);
    }

    private void initRecyclerView(final HomeIndex homeIndex){

        // The first load does all one-time setup: adapter, layout manager, decoration and scroll
        // listener. Later loads only swap the sections, so none of these is added twice.
        if (adapter==null){
            adapter = new SectionedRecyclerViewAdapter();
            addSection(homeIndex);
            rv.setAdapter(adapter);

            // Two columns. Each item spans both unless getSpanSize returns 1 for a half-width
            // cell.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = adapter.getSectionItemViewType(position);
                    int spanSize = 2;
                    Section section = adapter.getSectionForPosition(position);
                    // Banner items always take the full row.
                    if (section instanceof BannerSection) {
                        return spanSize;
                    } else if (section instanceof SchoolVideoSection || section instanceof RefinedVideoSection) {
                        // In school and refined sections, view types 0 and 1 take the full row and
                        // any other type takes one column, so two videos sit side by side. For
                        // example, an item of type 2 returns 1.
                        switch (itemType) {
                            case 0:
                            case 1:
                                return spanSize;
                            default:
                                return 1;
                        }
                    } else if (section instanceof StuVideoSection) {
                        // Student videos always take the full row, since this switch has only a
                        // default branch.
                        switch (itemType) {

                            default:
                                return 2;
                        }
                    } else {
                        // Any other section falls back to the full row.
                        return 2;
                    }
                }
            });
            rv.setLayoutManager(gridLayoutManager);
            rv.addItemDecoration(new TinyClassGridItemDecoration(getActivity(), adapter));
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // totalDy adds up the negated scroll deltas since this listener was attached, so
                // scrolling down makes it negative and only its absolute value matters. alpha
                // stays 0, so it adds nothing to the computed value.
                private int totalDy = 0;
                private int alpha = 0;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalDy -= dy;
                    // The threshold is the value of DisplayUtil.dip2px(250). Beyond it the bar is
                    // fully opaque, and the same value is the divisor below, so the fade reaches
                    // 255 exactly there.
                    if (Math.abs(totalDy)>DisplayUtil.dip2px(250)){

                        ll_search.setBackgroundColor(Color.argb(255,55,204,255));
                    }else {

                        // Alpha grows linearly with distance and integer division truncates. With
                        // a threshold of 500 and totalDy of -250, -250*255/500 gives -127, and
                        // Math.abs makes the alpha 127.
                        ll_search.setBackgroundColor(Color.argb(alpha+Math.abs(totalDy*255/ DisplayUtil.dip2px(250)),55,204,255));
                    }

                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            // The same adapter is still attached to the RecyclerView, so notifyDataSetChanged is
            // what makes it redraw the replaced sections.
            adapter.removeAllSections();
            addSection(homeIndex);
            adapter.notifyDataSetChanged();
        }

    }

    private void addSection(HomeIndex homeIndex){
        // Sections are added in display order: banner first, then school, refined and student
        // videos, and the span lookup checks each one's class.
        adapter.addSection(new BannerSection(getActivity(), homeIndex.getBanner()));
        // The school section is left out when its list is null or empty. The teacher and student
        // sections are always added with whatever list the response holds.
        if (homeIndex.getSchool()!=null&& homeIndex.getSchool().size()!=0){
            List<TinyClassDetail> school = homeIndex.getSchool();
            adapter.addSection(new SchoolVideoSection(getActivity(), school));
        }
        List<TinyClassDetail> teacher = homeIndex.getTeacher();
        adapter.addSection(new RefinedVideoSection(getActivity(), teacher));
        List<TinyClassDetail> student = homeIndex.getStudent();
        adapter.addSection(new StuVideoSection(getActivity(), student));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Calls the presenter with no parameters. The refresh keeps running until showHomeIndex or
        // showErrorTip finishes it.
        mPresenter.connectVM();
    }

    /**
     * The IChild members that follow either do nothing or return fixed values: an empty keyword
     * and path, the tiny_class string as name, and type 0.
     */
    @Override
    public void setRefresh(boolean refresh) {

    }

    @Override
    public String getKeyWord() {
        return "";
    }

    @Override
    public String getName() {
        return getString(R.string.tiny_class);
    }

    @Override
    public String getPath() {
        return "";
    }

    @OnClick({R.id.iv_scan, R.id.rl_search})
    public void click (View view){

        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.iv_scan:
                // The camera permission is requested on every tap. Only a grant starts the scan,
                // and this fragment is passed as the target so the outcome arrives in
                // onActivityResult.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean){
                                    ScanManager.getInstance().startScanForResult(TinyClassFragment.this);
                                }else {
                                    // A refusal only shows a short toast and starts nothing.
                                    ToastUitl.showShort(getString(R.string.permission_storage_refuse));

                                }
                            }
                        });
                break;
            case R.id.rl_search:
                GoToSearch();
                break;
            default:

                break;
        }
    }

    private void GoToSearch(){
        // Search does not run here; it opens TinyClassMoreActivity with fixed extras: an empty
        // user type and school id, the all-videos title and type 512.
        Intent intent = new Intent(getActivity(), TinyClassMoreActivity.class);
        intent.putExtra("tag_user_type", "");
        intent.putExtra("tag_schid", "");
        intent.putExtra("tag_title", getString(R.string.all_videos));
        intent.putExtra("type", 512);
        startActivity(intent);

    }

    @Override
    public void refresh(IData data) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000: result of the scan screen started by ScanManager
        if (requestCode == 10000){
            // Only a successful result that carries an Intent with extras is handled; anything
            // else is ignored without feedback.
            if (resultCode == Activity.RESULT_OK){
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The "type" extra chooses the handler. Both "pic" and "scan" pass the
                        // tag_result string and the host activity to ScanManager, and any other
                        // value is dropped.
                        String getType = bundle.getString("type");
                        switch (getType) {
                            case "pic":
                                ScanManager.getInstance().handlePicResult(getActivity(), bundle.getString("tag_result"));
                                break;
                            case "scan":
                                ScanManager.getInstance().handleScanResult(getActivity(), bundle.getString("tag_result"));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
