/*
 * Lists the top entry of each participation category held in a RankBean without any request:
 * lazyLoad reads the bean from the fragment arguments, and getData turns its participation,
 * microspeach, question and answer entries into rows. The map from category key to PersonalBean is
 * shared state. showItem and each row's click listener look a row up in it to pick the label and
 * the type code passed to JumpManager.toRankingList. Refresh and load-more are switched off and
 * stay off whatever the hosting activity asks.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PersonalBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

/**
 * 功能：光荣榜之参与榜
 */

@Explain(createtime = "18/8/29", creator = "ExampleDev", desc = "光荣榜之参与榜")
public class ParticipationRankingFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, PersonalBean>
        implements ITabFrg {

    private RankBean rankBean;
    private int clsid;
    /**
     * Maps each category key to that category's entry. getData rebuilds it, and showItem and the
     * click listeners read it, so a row's label depends on its bean matching a map value.
     */
    private Map<String, PersonalBean> map = new HashMap<>();
    /**
     * Set by the most recent row click just before navigating. A bean matching no key leaves the
     * earlier value.
     */
    private String type;

    /**
     * These bundle keys must match those read in getIntentData.
     */
    public static ITabFrg newInstance(RankBean rankBean, int tag_clsid) {

        ParticipationRankingFragment participationrankingfragment = new ParticipationRankingFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable("rank_bean",rankBean);
        bundle.putInt("tag_clsid",tag_clsid);
        participationrankingfragment.setArguments(bundle);
        return participationrankingfragment;
    }


    @Override
    protected void lazyLoad() {
        // Both are disabled before the base lazyLoad, so the list never asks for more pages; its
        // only content comes from the arguments.
        xr.setRefreshEnabled(false);
        xr.setLoadMoreEnabled(false);
        super.lazyLoad();
        pl.showLoading();
        getIntentData();
        getData();
    }

    private void getIntentData() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            rankBean = bundle.getParcelable("rank_bean");
            clsid = bundle.getInt("tag_clsid");
        }
    }

    private void getData() {
        if (rankBean != null) {
            removeEmptyFooter();
            // Cleared so a repeated load does not carry over entries from an earlier one.
            map.clear();
            // A userid of 0 marks a category with no one ranked, so it is skipped. If all four are
            // 0, the list is empty and the empty footer appears.
            if (rankBean.getParticipation().getUserid() != 0) {
                map.put("participation", rankBean.getParticipation());
            }
            if (rankBean.getMicrospeach().getUserid() != 0) {
                map.put("microspeach", rankBean.getMicrospeach());
            }
            if (rankBean.getQuestion().getUserid() != 0) {
                map.put("question", rankBean.getQuestion());
            }
            if (rankBean.getAnswer().getUserid() != 0) {
                map.put("answer", rankBean.getAnswer());
            }
            // Row order follows HashMap iteration, not the order the keys were added.
            List<PersonalBean> arrayList = new ArrayList<>(map.values());
            adapter.addAll(arrayList);
            if (arrayList.size() == 0) {
                addEmptyFooter();
                xr.setRefreshing(false);
            }
        } else {
            addEmptyFooter();
        }
        // The loading view is replaced on every path, including the empty and missing-bean ones.
        pl.showContent();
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
    public void initPresenter() {

    }

    @Override
    public void setRefreshEnable(boolean enable) {
        // The argument is ignored and refresh is always disabled, so the activity's app bar
        // listener can never turn it back on.
        super.setRefreshEnable(false);
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_ranking);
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

    @Override
    protected int getItemLayoutId() {
        return R.layout.fragment_participation_ranking;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, final PersonalBean personalBean) {
        TextView tv_part_text = helper.getView(R.id.tv_part_text);
        // The category is found by equals against each map value in this fixed order. If two
        // categories hold equal beans, the earlier key wins.
        if (personalBean.equals(map.get("participation"))) {
            tv_part_text.setText(getString(R.string.participation_p));
        } else if (personalBean.equals(map.get("microspeach"))) {
            tv_part_text.setText(R.string.speak_p);
        } else if (personalBean.equals(map.get("question"))) {
            tv_part_text.setText(R.string.study_p);
        } else if (personalBean.equals(map.get("answer"))) {
            tv_part_text.setText(R.string.answer_p);
        }
        helper.setText(R.id.tv_name, personalBean.getUsername());

        ImageView iv_participation_logo = helper.getView(R.id.iv_participation_logo);
        ImageLoaderUtils.display(getActivity(), iv_participation_logo,
                personalBean.getUseravtar());

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These codes match RankingListActivity's headings: "30" participation, "40"
                // speak, "50" study, and "60" falls to the answer branch.
                if (personalBean.equals(map.get("participation"))) {
                    type = "30";
                } else if (personalBean.equals(map.get("microspeach"))) {
                    type = "40";
                } else if (personalBean.equals(map.get("question"))) {
                    type = "50";
                } else if (personalBean.equals(map.get("answer"))) {
                    type = "60";
                }
                JumpManager.getInstance().toRankingList(getActivity(), rankBean, type, clsid);
            }
        });
    }

    @Override
    protected boolean needAutoFresh() {
        // No automatic refresh is requested; data arrives only through lazyLoad.
        return false;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Hides the footer and disables further loading, since all rows are already present.
        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
        xr.setLoadMoreEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once because there is nothing to reload.
        xr.setRefreshing(false);
    }

}
