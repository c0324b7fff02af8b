/*
 * Lists the entries of one ranking, identified by rankid and type, in a lazily loaded list whose
 * views and adapter come from the base list fragment. lazyLoad reads the arguments and requests
 * the first page. getData posts rankid, type and the offset start. checkRank then assigns display
 * ranks before the rows reach the adapter, and on load-more pages it continues from the last row
 * already shown. getValue picks score or count by type, and both ranking and showItem use it, so
 * ties and medals follow one measure. For some types, tapping a row opens that member's score log
 * using the class, subject and dates from the arguments.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RankingDetailBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Explain(createtime = "18/8/29", creator = "Developer", desc = "光荣榜之个人榜或者小组榜")
public class PersonalRankingFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, RankingDetailBean> implements ITabFrg {
    /**
     * Compared as the strings "10", "20", "30", "40", "50" and "60"; it chooses the measure, the
     * name, avatar and unit shown, and whether rows are clickable.
     */
    private String type;
    private int rankid;
    private int clsid;
    private String subjectdesc;             //科目
    private String startTime;               //开始时间
    private String endTime;                 //结束时间

    /**
     * Paging offset: the number of entries received since the last refresh, sent as "start".
     */
    private int start = 0;

    /**
     * The bundle keys must match those read in getIntentData.
     */
    public static ITabFrg newInstance(String type, int rankid, int clsid,
                              String subjectdesc, String startTime, String endTime) {
        PersonalRankingFragment fragment = new PersonalRankingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("rankid", rankid);
        bundle.putInt("tag_clsid", clsid);
        bundle.putString("tag_subject_basic", subjectdesc);
        bundle.putString("tag_start_time", startTime);
        bundle.putString("tag_end_time", endTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The loading view stays until _onNext calls pl.showContent.
        pl.showLoading();
        getIntentData();
        getData();
    }

    private void getIntentData(){
        Bundle arguments = getArguments();
        // Without arguments, the ids stay 0 and the strings stay null.
        if(arguments != null){
            rankid = arguments.getInt("rankid");
            type = arguments.getString("type");
            clsid = arguments.getInt("tag_clsid");
            subjectdesc = arguments.getString("tag_subject_basic");
            startTime = arguments.getString("tag_start_time");
            endTime = arguments.getString("tag_end_time");
        }
    }

    @Override
    protected int getEmptyImage() {
        return R.drawable.home_trophy_empty;
    }

    @Override
    protected String getDescribeOne() {
        return getString(R.string.no_describe_one);
    }

    @Override
    protected String getDescribeTwo() {
        return getString(R.string.no_describe_two);
    }

    private void getData() {
        // Only rankid, type and start are sent; clsid, subjectdesc and the dates are used only
        // when a row is tapped.
        Map<String, Object> map = new HashMap<>();
        map.put("rankid", rankid);
        map.put("type", type);
        map.put("start", start);
        String jsonStr = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        Api.getDefault(1000)
                .getRankingDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<RankingDetailBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<RankingDetailBean>>>(getActivity(), false) {

                    @Override
                    protected void _onNext(BaseRespose<List<RankingDetailBean>> listBaseRespose) {
                        List<RankingDetailBean> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // The offset grows before the end check below, so for example an item
                            // count of 12 with pages of 10 gives start 10 (footer hidden) and then
                            // 12 (THE_END).
                            start += data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                // The adapter is cleared before checkRank, so ranking restarts at
                                // 1 instead of continuing from the old last row.
                                adapter.clear();
                                checkRank(data);
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.replaceAll(data);
                            } else {
                                checkRank(data);
                                adapter.addAll(data);
                            }
                            if (start >= listBaseRespose.getItemCount()) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        } else if (start == 0) {
                            // An empty or missing first page clears the list and shows the empty
                            // placeholder.
                            adapter.clear();
                            xr.setRefreshing(false);
                            adapter.getPageBean().setRefresh(false);
                            addEmptyFooter();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                        pl.showContent();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // stopRefreshing belongs to the base fragment; the list is kept and the
                        // footer shows ERROR.
                        stopRefreshing();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                    }
                });
    }

    /**
     * Ranks each incoming row from the row before it: equal values share a rank, and a different
     * value takes the previous rank plus 1. A previous value of 0 or below always advances the
     * rank. For example, values 90, 90, 80 get ranks 1, 1, 2, and values 0, 0 get ranks 1, 2.
     */
    private void checkRank(List<RankingDetailBean> data) {
        if(data == null || data.size() == 0){
            return ;
        }
        List<RankingDetailBean> all = adapter.getAll();
        if(all != null && all.size() > 0){
            for (int j = 0; j < data.size(); j++) {
                // On a load-more page, the first new row is compared with the last row already in
                // the adapter. For example, if the last shown row has rank 5 and value 70, a new
                // row with value 70 also gets rank 5.
                RankingDetailBean preRankingDetailBean = j == 0 ? all.get(all.size()-1) : data.get(j - 1);
                RankingDetailBean rankingDetailBean = data.get(j);

                if(getValue(preRankingDetailBean)
                        != getValue(rankingDetailBean)
                        || isScoreBelowZero(preRankingDetailBean)){
                    rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                }else{
                    rankingDetailBean.setRank(preRankingDetailBean.getRank());
                }
            }
        }else{
            for (int j = 0; j < data.size(); j++) {
                RankingDetailBean rankingDetailBean = data.get(j);
                if (j == 0) {
                    // 初始化第一名
                    rankingDetailBean.setRank(1);
                } else {
                    // 当前数据与前一个数据进行对比
                    RankingDetailBean preRankingDetailBean = data.get(j - 1);
                    if(getValue(preRankingDetailBean)
                            != getValue(rankingDetailBean)
                            || isScoreBelowZero(preRankingDetailBean)){
                        rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                    }else{
                        rankingDetailBean.setRank(preRankingDetailBean.getRank());
                    }
                }
            }
        }
    }

    /**
     * Returns true for a value of zero or below, not only for negative values.
     */
    private boolean isScoreBelowZero(RankingDetailBean preRankingDetailBean) {
        return getValue(preRankingDetailBean) > 0 ? false : true;
    }

    /**
     * Types "10" and "20" rank by score; every other type ranks by number.
     */
    private int getValue(RankingDetailBean rankingDetailBean) {
        return "10".equals(type)
                || "20".equals(type) ? rankingDetailBean.getScore() : rankingDetailBean.getNumber();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color));
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_ranking);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classrank_frg_personal_ranking;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, RankingDetailBean rankingDetailBean) {
        if ("20".equals(type)) {
            helper.setText(R.id.tv_name, rankingDetailBean.getGroupname());

            ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
            // An empty logo clears the image, so a recycled row does not keep the previous group's
            // logo.
            if (!TextUtils.isEmpty(rankingDetailBean.getLogo())) {
                ImageLoaderUtils.display(getActivity(), iv_personage_logo, rankingDetailBean.getLogo());
            } else {
                iv_personage_logo.setImageDrawable(null);
            }
            helper.setText(R.id.tv_ranking_score, getValue(rankingDetailBean) + "分");

        } else {
            helper.setText(R.id.tv_name, rankingDetailBean.getUsername());

            ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
            ImageLoaderUtils.display(getActivity(), iv_personage_logo, rankingDetailBean.getUseravatar());

            // Type "10" shows the score with "分"; the other personal types show number with "次".
            if ("10".equals(type)) {
                helper.setText(R.id.tv_ranking_score, getValue(rankingDetailBean) + "分");
            } else {
                helper.setText(R.id.tv_ranking_score, rankingDetailBean.getNumber() + "次");
            }
        }

        // Every type sets or clears the listener, because recycled rows would otherwise keep a
        // listener bound to an earlier row.
        switch (type) {
            case "10":
            case "30":
            case "40":
            case "50":
            case "60":
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpManager.getInstance().toMemberToLookExpression(getActivity()
                                , clsid, rankingDetailBean.getUsername(), rankingDetailBean.getUseravatar(), subjectdesc, rankingDetailBean.getUserid()
                                , TimeUtil.getStringByFormat(startTime, TimeUtil.dateFormatYMD3)
                                , TimeUtil.getStringByFormat(endTime, TimeUtil.dateFormatYMD3));
                    }
                });
                break;
            case "20":
            default:
                helper.itemView.setOnClickListener(null);
                break;
        }

        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        // Ranks 1 to 3 show a medal image, unless the value is zero or below; then the number text
        // is shown instead. All other ranks show only the number.
        switch (rankingDetailBean.getRank()) {
            case 1:
                iv_ranking.setVisibility(isScoreBelowZero(rankingDetailBean) ? View.INVISIBLE : View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean) ? true : false);
                iv_ranking.setImageResource(R.drawable.bd_one);
                break;
            case 2:
                iv_ranking.setVisibility(isScoreBelowZero(rankingDetailBean) ? View.INVISIBLE : View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean) ?  true : false);
                iv_ranking.setImageResource(R.drawable.bd_tow);
                break;
            case 3:
                iv_ranking.setVisibility(isScoreBelowZero(rankingDetailBean) ? View.INVISIBLE : View.VISIBLE);
                helper.setVisible(R.id.tv_ranking_num, isScoreBelowZero(rankingDetailBean) ?  true : false);
                iv_ranking.setImageResource(R.drawable.bd_three);
                break;
            default:
                iv_ranking.setVisibility(View.INVISIBLE);
                helper.setVisible(R.id.tv_ranking_num, true);
                break;
        }
        // Ranks below 10 are zero-padded: rank 7 shows "07", rank 12 shows "12".
        helper.setText(R.id.tv_ranking_num, rankingDetailBean.getRank() < 10 ? "0" + rankingDetailBean.getRank() : "" + rankingDetailBean.getRank());
    }

    @Override
    protected boolean needAutoFresh() {
        return false;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore stops a second request while one is loading or after THE_END.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        // The offset must be reset before getData, so the first page is requested and the adapter
        // is cleared before ranking.
        start = 0;
        getData();
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        super.setRefreshEnable(enable);
    }
}
