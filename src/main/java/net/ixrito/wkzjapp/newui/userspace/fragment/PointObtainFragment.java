/*
 * Lists a user's point records in a paged, pull-to-refresh list, filtered by a type string from
 * newInstance. "10" selects the gained-points empty tip, and any other value selects the
 * spent-points one. Paging is offset-based: start counts records already loaded, onRefresh resets
 * it to 0, and each non-empty page in getData advances it. The page bean's refresh flag decides
 * whether a response replaces the list or is appended. The load-more footer status decides whether
 * onLoadMore fetches again.
 */
package net.ixrito.wkzjapp.newui.userspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PointParticularsInfo;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PointObtainFragment extends BaseListRefreshLazyFragment<BasePresenter,BaseModel,PointParticularsInfo> {
    private String type;
    /**
     * Offset sent to the server as "start". It equals the number of records received since the
     * last refresh.
     */
    private int start;
    public static PointObtainFragment newInstance(String type) {
        PointObtainFragment pointObtainFragment = new PointObtainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        pointObtainFragment.setArguments(bundle);
        return pointObtainFragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void lazyLoad() {
        // type is read before delegating so it is in place by the time the base lazy load leads to
        // getData and getEmptyTip.
        Bundle arguments = getArguments();
        if (arguments!=null){
            type = arguments.getString("type");
        }
        super.lazyLoad();
    }

    @Override
    protected String getEmptyTip() {
        return "10".equals(type)?"暂无获得积分明细":"暂无消费积分明细";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.frag_obtain_particulars_item;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, PointParticularsInfo item) {
        helper.setText(R.id.tv_particulars_name,item.getMemo());
        // Records of type "10" are shown as gains with a plus sign, and every other type as a
        // deduction with a minus sign.
        if ("10".equals(item.getType())){
            helper.setText(R.id.tv_particulars_point,"+"+ item.getPoints());
        }else {
            helper.setText(R.id.tv_particulars_point,"-"+ item.getPoints());
        }
        String optime = item.getOptime();
        // Visibility is set in both branches because item views are reused, so a view hidden for
        // one record must be shown again for the next.
        if (TextUtils.isEmpty(optime)){
            helper.setVisible(R.id.tv_particulars_time,false);
        }else {
            helper.setVisible(R.id.tv_particulars_time,true);
            helper.setText(R.id.tv_particulars_time, TimeUtil.getStringByFormat(optime, TimeUtil.dateFormatMDHM_n));
        }
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    @Override
    public void onLoadMore(View v) {
        // Fetches only when the footer reports that more can be loaded. Setting LOADING first
        // shows progress while the request runs.
        if (classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh flag makes the response replace the list instead of appending to it, and
        // start returns to 0 so the first page is requested.
        adapter.getPageBean().setRefresh(true);
        start = 0;
        getData();
    }

    private void getData() {
        Map<String,Object> map = new HashMap<>();
        // Sent as a JSON body, for example {"type":"10","start":20}.
        map.put("type",type);
        map.put("start",start);
        RequestBody requestJson = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getPointsParticulars(requestJson)
                .compose(RxSchedulers.<BaseRespose<List<PointParticularsInfo>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<PointParticularsInfo>>>(getActivity(),false) {
                    @Override
                    protected void _onNext(BaseRespose<List<PointParticularsInfo>> listBaseRespose) {
                        List<PointParticularsInfo> data = listBaseRespose.getData();
                        int itemCount = listBaseRespose.getItemCount();
                        if (data!=null &&data.size()>0){
                            removeEmptyFooter();
                            // itemCount is the server's total. With 25 records in pages of 10,
                            // start becomes 10, 20 and then 25. The footer stays hidden after the
                            // first two pages and shows the end after the third, because 25 > 25
                            // is false.
                            start += data.size();
                            if (adapter.getPageBean().isRefresh()){
                                stopRefreshing();
                                adapter.replaceAll(data);
                            }else {
                                adapter.addAll(data);
                            }
                            if (itemCount > start){
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }else {
                            // A null or empty page on refresh clears the list and shows the empty
                            // footer; on load-more it keeps the loaded records and marks the end.
                            if (adapter.getPageBean().isRefresh()){
                                adapter.clear();
                                stopRefreshing();
                                addEmptyFooter();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // The refresh indicator is stopped after the base error handling so a
                        // failed request does not leave it spinning.
                        stopRefreshing();
                    }
                });
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The divider is sized from dimension resources and drawn in the app line color.
        return  XDividerItemDecoration.create(getActivity(),getResources().getDimensionPixelSize(R.dimen.px40),getResources().getDimensionPixelSize(R.dimen.px40),getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color));
    }
}
