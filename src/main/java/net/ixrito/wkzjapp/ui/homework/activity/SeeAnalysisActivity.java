/*
 * Shows the analysis entries for one question in a list. The entries come back through the
 * presenter's showAnalysis callback. initView reads the question id, sets up the title bar and the
 * list adapter, and then asks the presenter to load that id. Each row shows its number, optional
 * text and a grid of media items. Tapping a media item gathers the row's whole media list and
 * opens QuestionVideoDetailActivity at the tapped item's index. When the result is null or empty,
 * an empty-state layout replaces the list.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.contract.QuestionDetailContract;
import net.ixrito.wkzjapp.ui.homework.model.QuestionDetailModel;
import net.ixrito.wkzjapp.ui.homework.presenter.QuestionDetailPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功    能： 查看解析
 */

public class SeeAnalysisActivity extends BaseActivity<QuestionDetailPresenter, QuestionDetailModel> implements QuestionDetailContract.View {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Created once in initRecyclerView, and later filled by showAnalysis through replaceAll. It
     * must exist before the presenter delivers data.
     */
    private CommonRecycleViewAdapter<Analysis> analysisAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_see_analysis;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Falls back to 0 when the intent carries no "questid" extra, and that 0 is still passed
        // on to the presenter.
        int questid = getIntent().getIntExtra("questid", 0);

        initHeader();
        initRecyclerView();
        // Runs after initRecyclerView so that analysisAdapter already exists when showAnalysis
        // fills it.
        mPresenter.connectVM(questid);
    }

    private void initHeader() {
        ntb.setTitleText("题目解析");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        analysisAdapter = new CommonRecycleViewAdapter<Analysis>(mContext, R.layout.item_analysis) {
            @Override
            public void convert(ViewHolderHelper helper, Analysis standardAnalysis) {
                CircleTextImageView cti_num = helper.getView(R.id.cti_num);
                // The displayed number is the adapter position minus one, so a row at adapter
                // position 2 shows "1".
                cti_num.setText(helper.getAdapterPosition() - 1 + "");

                // Null or empty text hides the description view. It is set back to VISIBLE
                // explicitly in the other branch because recycled rows may arrive hidden.
                if (TextUtils.isEmpty(standardAnalysis.getText())) {
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_desc, standardAnalysis.getText());
                }

                // With no media, the grid's adapter is cleared so that a recycled row does not
                // keep showing the previous entry's media.
                if (standardAnalysis.getData() != null) {
                    showGird(helper, standardAnalysis);
                } else {
                    GridView gv = helper.getView(R.id.gv);
                    gv.setAdapter(null);
                }

                // The change icon from the shared item layout is always hidden on this screen.
                helper.getView(R.id.iv_change).setVisibility(View.GONE);
            }

        };

        ir.setLayoutManager(new LinearLayoutManager(mContext));

        ir.addItemDecoration(new DividerGridItemDecoration(mContext));
        ir.setAdapter(analysisAdapter);
    }

    /**
     * Builds a new grid adapter on every row bind, backed directly by the entry's own media list.
     */
    private void showGird(ViewHolderHelper helper, final Analysis standardAnalysis) {
        GridView gv = helper.getView(R.id.gv);
        final CommonAblistViewAdapter<Media> mediaAdapter = new CommonAblistViewAdapter<Media>(mContext, R.layout.item_media, standardAnalysis.getData()) {
            @Override
            public void convert(ViewHolderHelper helper, Media iMedia) {
                ImageView iv_cover = helper.getView(R.id.iv_cover);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();

                int screenWidth = DisplayUtil.getScreenWidth(mContext);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // The thumbnail height is a fifth of the screen width minus a 5dp margin. For
                // example, a 1080px screen where dip2px(5) is 15 gives 216 - 15 = 201px.
                layoutParams.height = screenWidth / 5 - DisplayUtil.dip2px(5);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP);

                iv_cover.setLayoutParams(layoutParams);
                String imgUrl = "";
                // "01" loads getUri with the play icon hidden, while "02" and "03" load
                // getThumbsmall with it shown. Any other type hides the icon and keeps the initial
                // imgUrl.
                switch (iMedia.getType()) {
                    case "01":
                        helper.getView(R.id.iv_play).setVisibility(View.GONE);
                        imgUrl = iMedia.getUri();
                        break;
                    case "02":
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        imgUrl = iMedia.getThumbsmall();
                        break;
                    case "03":
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        imgUrl = iMedia.getThumbsmall();
                        break;
                    default:
                        helper.getView(R.id.iv_play).setVisibility(View.GONE);
                        break;

                }
                ImageLoaderUtils.display(mContext, iv_cover, imgUrl);

                // On tap, the entry's Media list is re-emitted as IMedia on a new thread and
                // collected into iMedias. The detail screen opens in onCompleted on the main
                // thread, so it only ever receives the complete list.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ArrayList<IMedia> iMedias = new ArrayList<IMedia>();

                        Observable.from(standardAnalysis.getData())
                                .map(new Func1<Media, IMedia>() {
                                    @Override
                                    public IMedia call(Media mediaAll) {
                                        return mediaAll;
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<IMedia>() {
                                    @Override
                                    public void onCompleted() {
                                        // The start index is the tapped item's position in this
                                        // grid adapter's data. Passing -1 would only happen if the
                                        // item were no longer in that list.
                                        QuestionVideoDetailActivity.startAction(mContext, "题目解析详情", getAll().indexOf(iMedia), iMedias);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(IMedia item) {
                                        iMedias.add(item);
                                    }
                                });
                    }
                });
            }
        };
        gv.setAdapter(mediaAdapter);
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showAnalysis(BaseRespose<List<Analysis>> baseRespose) {
        // A non-empty list replaces all rows and shows the list. In the other case the adapter's
        // previous rows are not cleared, only hidden behind the empty layout.
        if (baseRespose.getData() != null && baseRespose.getData().size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ir.setVisibility(View.VISIBLE);
            analysisAdapter.replaceAll(baseRespose.getData());
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ir.setVisibility(View.GONE);
        }
    }
}
