/*
 * Shows the student-answers screen for one homework, built from the launching intent's
 * "publishHomeWork" parcelable and "hwid" int, with a title bar whose back button finishes the
 * activity. Tapping tv_begin posts itemid, hwid and an offset as a JSON body to getAuditDetail.
 * Each successful response moves the offset forward for the next tap.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PublishHomeWork;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnswerSummaryActivity extends BaseActivity{

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_begin)
    AppCompatTextView tv_begin;

    private int hwid;
    private PublishHomeWork publishHomeWork;
    /**
     * Offset sent as "start" with each request; it begins at 0 and rises by 20 after each
     * successful response, giving 0, 20, 40 on successive taps.
     */
    private int start =0;

    @Override
    public int getLayoutId() {
        return R.layout.act_answer_summary;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        publishHomeWork = getIntent().getParcelableExtra("publishHomeWork");
        // hwid is 0 when the intent carries no "hwid" extra.
        hwid = getIntent().getIntExtra("hwid", 0);
        initHeader();

    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("学生答题情况");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @OnClick({R.id.tv_begin})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_begin:
                beginCorrect();
                break;
        }
    }

    private void beginCorrect() {
        // Gson turns this map into a JSON object with keys itemid, hwid and start, which becomes
        // the request body.
        Map<String, Object> pam = new HashMap<>();
        pam.put("itemid", publishHomeWork.getItemid());
        pam.put("hwid", hwid);
        pam.put("start", start);

        String jsonParams = new Gson().toJson(pam);
        KLog.d(jsonParams);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                jsonParams);
        Api.getDefault(1000)
                .getAuditDetail(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // start moves only on success, so a failed request leaves the offset as it
                        // was and the next tap asks for the same range again.
                        start = start+20;
                    }
                });
    }
}
