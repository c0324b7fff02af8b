/*
 * Shows each student's completion state as a single-column list for one homework id passed in the
 * launching Intent. initView reads the id, sets up the title bar and the list adapter, then posts
 * the id as JSON to the completion endpoint. The response either fills the adapter or switches the
 * progress layout to its empty or error state. Rows for submitted work show a rank and a
 * submission time and open that student's detail screen when tapped, while other rows are not
 * clickable.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkCompletion;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AiDrillClassCompletionActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pf)
    ProgressFrameLayout pf;
    private CommonRecycleViewAdapter<AiHomeworkCompletion> adapter;

    private int hwid;

    /**
     * Builds the Intent that starts this screen; the id travels under the key "hwid", which
     * getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context,int hwid){
        Intent intent = new Intent(context,AiDrillClassCompletionActivity.class);
        intent.putExtra("hwid",hwid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_class_completion;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: hwid must be read before getData sends it, and the adapter must exist
        // before the response callback calls addAll on it.
        getIntentData();
        initHeader();
        initRecyclerView();
        getData();
    }

    /**
     * Requests the completion list for hwid and moves pf from loading to content, empty or error;
     * the error view's retry button calls this method again, which shows loading afresh.
     */
    private void getData() {
        pf.showLoading();
        // The body is a JSON object with the single key hwid, e.g. hwid 42 is sent as {"hwid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .getAiHomeworkCompletion(requestBody)
                .compose(RxSchedulers.<BaseRespose<List<AiHomeworkCompletion>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<AiHomeworkCompletion>>>(this,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<AiHomeworkCompletion>> listBaseRespose) {
                        // pf is null once the views have been unbound, so a response that arrives
                        // after the screen is gone is ignored.
                        if (pf!=null) {
                            List<AiHomeworkCompletion> data = listBaseRespose.getData();
                            // A null list and an empty list both show the empty state instead of a
                            // blank list.
                            if (data == null || data.size() == 0) {
                                pf.showEmpty(R.drawable.common_empty, "",getString(R.string.no_data));
                            } else {
                                // addAll appends to whatever the adapter already holds, and this
                                // is reached only from a successful response.
                                adapter.addAll(data);
                                pf.showContent();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // super.onError runs first, so the base subscriber's own error handling
                        // still happens before the retry view is shown.
                        super.onError(e);
                        if (pf!=null) {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of passing null to the error view.
                            pf.showError(R.drawable.common_load_fail,"",""+e.getMessage(),getString(R.string.re_try),new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }

    private void getIntentData() {
         // A missing extra yields 0, and that 0 is then sent as the hwid.
         hwid=getIntent().getIntExtra("hwid", 0);
    }

    /**
     * 班级完成情况
     */
    private void initRecyclerView() {
        // Each row binds the avatar, the name and a status-driven layout. Rows are recycled, so
        // every branch sets all three toggled views and the click listener, and nothing from a
        // previous row lingers.
        adapter = new CommonRecycleViewAdapter<AiHomeworkCompletion>(mContext, R.layout.aidrill_item_stu_completion) {
            @Override
            public void convert(ViewHolderHelper helper, AiHomeworkCompletion item) {
                // The final copy lets the click listener below capture this row's item.
                final AiHomeworkCompletion aiHomeworkCompletion=item;

                ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                ImageLoaderUtils.display(mContext,iv_logo,aiHomeworkCompletion.getAvatar(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo);
                helper.setText(R.id.tv_name,aiHomeworkCompletion.getUsername());
                String status = aiHomeworkCompletion.getStatus();
                // status must be non-null because switching on a null String throws; any value
                // other than the two cases hides all three status views.
                switch (status){
                    // Status "01" shows only the unassigned label and removes any click listener.
                    case "01":
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        helper.itemView.setOnClickListener(null);
                        break;
                    case "10":
                        helper.getView(R.id.ll_assign).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_range).setVisibility(View.VISIBLE);
                        // The rank text is the adapter position minus one, e.g. a holder at
                        // adapter position 3 shows "2".
                        helper.setText(R.id.tv_range, (helper.getAdapterPosition()-1)+"");
                        // Shows the first 16 characters of the commit time with every hyphen
                        // replaced by a slash. The commit time must be non-null and at least 16
                        // characters long, or substring throws.
                        helper.setText(R.id.tv_assign_time, aiHomeworkCompletion.getCommittime().substring(0,16).replace("-","/"));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The task id is passed as a string, together with the username.
                                JumpManager.getInstance().toSingleStuAllChapterHWDetail(AiDrillClassCompletionActivity.this,aiHomeworkCompletion.getTaskid()+"",aiHomeworkCompletion.getUsername());
                            }
                        });

                        break;
                    default:
                        helper.getView(R.id.ll_assign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_unassign).setVisibility(View.GONE);
                        helper.getView(R.id.tv_range).setVisibility(View.GONE);
                        helper.itemView.setOnClickListener(null);

                        break;
                }
            }
        };
        // A grid with a single span lays the rows out as one column.
        ir.setLayoutManager(new GridLayoutManager(mContext,1));
        //添加条目之间的分割线
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);
        ir.addItemDecoration(itemDecoration);
        ir.setAdapter(adapter);
    }


    /**
     * 头部标题栏
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.class_summary));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
