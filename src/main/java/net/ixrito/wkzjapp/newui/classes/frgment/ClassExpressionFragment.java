/*
 * Lists a class's honour rolls as a refreshable list that has no presenter. The parent hands it
 * the class through notify or update. A refresh posts the class id directly to Api.getNewRankinfo,
 * and the reply's rank list either replaces the adapter content or leaves the empty footer
 * showing. notify stores the class and starts an automatic refresh, while update only stores it
 * and redraws the rows.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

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
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.RankNewBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The class's expression tab: its honour rolls (one per subject and period). A roll opens the
 * ranking screen on its personal tab.
 */
public class ClassExpressionFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, RankBean> implements IClassesFrgChild {

    /**
     * Supplies the class id. It is null until the parent calls notify or update, and getData will
     * not load while it is null.
     */
    private IClassesExtra iClassesExtra;

    public static IClassesFrgChild newInstance() {
        return new ClassExpressionFragment();
    }

    /**
     * Left empty because getData fetches the data directly rather than through a presenter or
     * model.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.classes_item_class_expression;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_ranking);
    }

    @Override
    protected void showItem(ViewHolderHelper helper, final RankBean rankBean) {
        helper.setText(R.id.tv_ranking_nick, rankBean.getSubjectdesc() + getString(R.string.ranking));
        helper.setText(R.id.tv_time, TimeUtil.formatDate3(rankBean.getStarttime()) + "-" + TimeUtil.formatDate3(rankBean.getEndtime()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class id is read at click time, so the click uses whichever class notify or
                // update set last.
                JumpManager.getInstance().toRanking(getActivity(), rankBean, 0, iClassesExtra.getClsId());
            }
        });
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    /**
     * Does nothing, because no further page is ever requested.
     */
    @Override
    public void onLoadMore(View loadMoreView) {

    }

    /**
     * All rolls come in one reply, so the footer ends at once.
     */
    private void getData() {
        // Without a class there is no clsid to send, so the pending refresh is cancelled rather
        // than left running.
        if (iClassesExtra == null) {
            cancelRefresh();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", iClassesExtra.getClsId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getNewRankinfo(body)
                .compose(RxSchedulers.<BaseRespose<RankNewBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RankNewBean>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<RankNewBean> baseRespose) {
                        // The refresh is stopped first, so both the filled branch and the empty
                        // branch leave the list idle.
                        stopRefreshing();
                        // A null data object and an empty rank list are handled the same way: the
                        // adapter is cleared and the empty footer is shown.
                        List<RankBean> rank = baseRespose.getData() == null ? null : baseRespose.getData().getRank();
                        if (rank != null && rank.size() > 0) {
                            removeEmptyFooter();
                            // replaceAll swaps the whole list, so rows from a previous class do
                            // not linger.
                            adapter.replaceAll(rank);
                        } else {
                            adapter.clear();
                            addEmptyFooter();
                        }
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure only the refresh stops; the rows already shown are kept.
                        super._onError(message);
                        stopRefreshing();
                    }
                }));
    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // The class is stored before autoRefresh, so any load triggered by the refresh sees the
        // new class.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        // Only redraws the existing rows and sends no request, so the list keeps the previous
        // class's rolls until the next refresh.
        notifyDataSetChanged();
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }
}
