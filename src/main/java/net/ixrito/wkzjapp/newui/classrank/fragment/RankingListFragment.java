/*
 * Shows a ranked list of people or groups with avatar, score and either a medal or a rank number,
 * refilled whenever a "comment_rinking_info_success" RankingGroupData event arrives on mRxManager.
 * The arguments bundle supplies a ToRankingData and a logtype string. Logtype "10" takes the
 * event's user list and any other value takes its group list; logtype also decides whether rows
 * open the member comment screen. Before display, checkRank numbers the entries so equal positive
 * scores share a rank. An empty list swaps the load-more footer for an empty-state footer, and
 * removeEmptyFooter restores it once data arrives.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.RankingGroupData;
import net.ixrito.wkzjapp.bean.RankingInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import rx.functions.Action1;

public class RankingListFragment extends BaseFragment implements ITabFrg {
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Read from the arguments under "tag_bean". A row click overwrites its user id, type and title
     * before passing it on, so every row edits this one shared instance.
     */
    private ToRankingData toRankingData;
    private CommonRecycleViewAdapter adapter;

    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Read from "tag_silence" only when a ToRankingData was supplied. It is compared with "10" to
     * choose the list and matched in convert to decide whether rows are clickable.
     */
    private String logtype;

    /**
     * Packs both values under the keys getIntentData reads back, "tag_bean" and "tag_silence".
     * Changing a key on one side alone leaves the matching field null.
     */
    public static ITabFrg newInstance(ToRankingData toRankingData, String logtype) {
        RankingListFragment personalRankingFragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean", toRankingData);
        bundle.putString("tag_silence", logtype);
        personalRankingFragment.setArguments(bundle);
        return personalRankingFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The event subscription is registered first, but its callback uses adapter and
        // classicLoadMoreFooter, which initRecyclerView and initLoadMoreFooter assign. Both must
        // be set before an event is handled.
        onMsg();
        getIntentData();
        initRecyclerView();
        initLoadMoreFooter();
    }

    private void onMsg() {
        mRxManager.on("comment_rinking_info_success", new Action1<RankingGroupData>() {
            @Override
            public void call(RankingGroupData groupData) {
                ArrayList<RankingInfo> scores = groupData.getUser();
                ArrayList<RankingInfo> score = groupData.getGroup();
                // Clears the current rows before anything else, so the screen reflects only the
                // latest event, including when that event carries an empty list.
                adapter.clear();
                if ("10".equals(logtype)) {
                    // A null or empty list shows the empty-state footer. A non-empty list removes
                    // that footer, gets ranks from checkRank and then replaces the adapter
                    // contents.
                    if (scores != null && scores.size() > 0) {
                        removeEmptyFooter();
                        checkRank(scores);
                        adapter.replaceAll(scores);
                    } else {
                        addEmptyFooter();
                    }
                } else {
                    if (score != null && score.size() > 0) {
                        removeEmptyFooter();
                        checkRank(score);
                        adapter.replaceAll(score);
                    } else {
                        addEmptyFooter();
                    }
                }
            }
        });
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }


    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            toRankingData = (ToRankingData) bundle.get("tag_bean");
            if (toRankingData != null) {
                logtype = bundle.getString("tag_silence");
            }
        }
    }

    private void initRecyclerView() {
        // Binds one RankingInfo per row: the name, the avatar loaded through ImageLoaderUtils, and
        // the score followed by "分".
        adapter = new CommonRecycleViewAdapter<RankingInfo>(getActivity(), R.layout.classrank_frg_personal_ranking) {
            @Override
            public void convert(ViewHolderHelper helper, final RankingInfo rankingInfo) {
                helper.setText(R.id.tv_name, rankingInfo.getName());
                ImageView iv_personage_logo = helper.getView(R.id.iv_personage_logo);
                ImageLoaderUtils.display(getActivity(), iv_personage_logo, rankingInfo.getAvatar());
                helper.setText(R.id.tv_ranking_score, rankingInfo.getScore() + "分");

                // Rows are clickable only for logtype "10", "30", "40", "50" and "60". For "20"
                // and any other value the listener is cleared, which matters because a recycled
                // row view would otherwise keep the listener set for an earlier item.
                switch (logtype) {
                    case "10":
                    case "30":
                    case "40":
                    case "50":
                    case "60":
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Puts the clicked entry's id and name and type 1 on the shared
                                // toRankingData, then opens the class member comment screen with
                                // it.
                                toRankingData.setUserid(rankingInfo.getId());
                                toRankingData.setType(1);
                                toRankingData.setTitleName(rankingInfo.getName());
                                JumpManager.getInstance().toClassMemberCommentActivity(getActivity(), toRankingData);
                            }
                        });
                        break;
                    case "20":
                    default:
                        helper.itemView.setOnClickListener(null);
                        break;
                }


                ImageView iv_ranking = helper.getView(R.id.iv_ranking);
                // Ranks 1 to 3 show the matching medal and hide the number only when the score is
                // above 0. A top-three entry with score 0 hides the medal and shows the number
                // instead, as every rank above 3 does.
                switch (rankingInfo.getRank()) {
                    case 1:
                        iv_ranking.setVisibility(rankingInfo.getScore() > 0 ? View.VISIBLE : View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num, rankingInfo.getScore() > 0 ? false : true);
                        iv_ranking.setImageResource(R.drawable.bd_one);
                        break;
                    case 2:
                        iv_ranking.setVisibility(rankingInfo.getScore() > 0 ? View.VISIBLE : View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num, rankingInfo.getScore() > 0 ? false : true);
                        iv_ranking.setImageResource(R.drawable.bd_tow);
                        break;
                    case 3:
                        iv_ranking.setVisibility(rankingInfo.getScore() > 0 ? View.VISIBLE : View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num, rankingInfo.getScore() > 0 ? false : true);
                        iv_ranking.setImageResource(R.drawable.bd_three);
                        break;
                    default:
                        iv_ranking.setVisibility(View.INVISIBLE);
                        helper.setVisible(R.id.tv_ranking_num, true);
                        break;
                }
                // Pads single-digit ranks with a leading zero: rank 7 becomes "07", while rank 12
                // stays "12".
                helper.setText(R.id.tv_ranking_num, rankingInfo.getRank() < 10 ? "0" + rankingInfo.getRank() : "" + rankingInfo.getRank());
            }
        };
        xr.setIAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(), getResources().getDimensionPixelSize(R.dimen.px40), getResources().getDimensionPixelSize(R.dimen.px0), getResources().getDimensionPixelSize(R.dimen.px1), getResources().getColor(R.color.app_line_color)));
    }

    /**
     * Calls removeEmptyFooter first so repeated empty events do not stack footers. It then builds
     * the no-ranking footer with a tip, two descriptions and a trophy image, and hides the
     * load-more footer.
     */
    protected void addEmptyFooter() {
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_ranking));
        footerView.setDescribeOne(getString(R.string.no_describe_one));
        footerView.setDescribeTwo(getString(R.string.no_describe_two));
        footerView.setImageView(R.drawable.home_trophy_empty);
        // The footer height is the screen height minus the px600 dimension. For example, a 1920 px
        // screen with px600 resolving to 600 px gives 1320 px.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every view in the footer container, not only the empty-state footer, then makes the
     * load-more footer visible again.
     */
    protected void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the recycler's load-more footer, cast to ClassicLoadMoreFooter, so that both footer
     * methods can toggle its visibility.
     */
    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }


    /**
     * Assigns dense ranks in the order given; nothing is sorted here. An entry takes its
     * predecessor's rank when both scores are equal and above 0, and otherwise that rank plus 1.
     * Null or empty input returns at once.
     */
    private void checkRank(List<RankingInfo> scores) {
        if (scores == null || scores.size() == 0) {
            return;
        }
        List<RankingInfo> all = adapter.getAll();
        // When the adapter already holds rows, each new entry is compared with the adapter's last
        // row rather than with the previous new entry. So every new entry gets either that row's
        // rank or that rank plus 1.
        if (all != null && all.size() > 0) {
            for (int i = 0; i < scores.size(); i++) {
                RankingInfo preRankingDetailBean = all.get(all.size() - 1);
                RankingInfo rankingDetailBean = scores.get(i);
                if (preRankingDetailBean.getScore() == rankingDetailBean.getScore() && preRankingDetailBean.getScore() > 0) {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank());
                } else {
                    rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                }
            }
        } else {
            // For example, scores 90, 90, 80, 0, 0 get ranks 1, 1, 2, 3, 4. The two zeros do not
            // share a rank because a tie counts only for scores above 0.
            for (int i = 0; i < scores.size(); i++) {
                RankingInfo rankingDetailBean = scores.get(i);
                if (i == 0) {
                    rankingDetailBean.setRank(1);
                } else {
                    RankingInfo preRankingDetailBean = scores.get(i - 1);
                    if (preRankingDetailBean.getScore() == rankingDetailBean.getScore() && preRankingDetailBean.getScore() > 0) {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank());
                    } else {
                        rankingDetailBean.setRank(preRankingDetailBean.getRank() + 1);
                    }

                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound by @Bind once the fragment's view is destroyed.
        ButterKnife.unbind(this);
    }

}
