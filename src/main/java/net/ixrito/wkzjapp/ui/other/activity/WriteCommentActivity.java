/*
 * Lets the user rate and comment on a resource whose int id arrives in the launch intent, then
 * sends the comment as a JSON body. getLaunchIntent stores the id under "tag_resid" and initView
 * reads it back. The title bar's right-hand publish text calls submit, which validates the input
 * before building the request. On a delivered response the screen posts a "write_comment_success"
 * event through mRxManager and closes. Subclasses can override commentRequest to send the same
 * body to another endpoint.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;

import com.google.gson.Gson;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.CommentEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class WriteCommentActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.scaleRatingBar)
    ScaleRatingBar rate;
    @Bind(R.id.cb)
    CheckBox cb;


    private int resId;

    /**
     * Start the screen with this intent; without the "tag_resid" extra, getIntentData leaves resId
     * at 0.
     */
    public static Intent getLaunchIntent(Context context, int resId) {
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra("tag_resid", resId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_write_comment;
    }

    @Override
    public void initView() {
        initHeader();

        getIntentData();
    }

    private void getIntentData() {
        resId = getIntent().getIntExtra("tag_resid", 0);
    }

    @Override
    public void initPresenter() {

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.write_comment));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.publish));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The rating is checked before the text, so an unrated, empty comment shows only the
        // rating prompt; a rating of 0 counts as not rated.
        if (rate.getRating() == 0){
            showLongToast(getString(R.string.please_rate_this_video));
        }else if (TextUtils.isEmpty(et_content.getText())){
            showLongToast(getString(R.string.please_input_comment));
        }else {
            submitComment();
        }
    }

    private void submitComment() {
        Map<String,Object> params = new HashMap<>();
        // Gson turns the map into one JSON object. For example, resId 12, rating 3.5 and a ticked
        // box give "resid":12, "score":3.5 and "isanonymous":"1". The flag is a string, not a
        // boolean. Key order in the JSON is not fixed, because the map is a HashMap.
        params.put("resid",resId);
        // submit tested the untrimmed text, so input made only of spaces reaches this point and is
        // sent as an empty string.
        params.put("content",et_content.getText().toString().trim());
        params.put("score",rate.getRating());
        params.put("isanonymous",cb.isChecked()? "1" : "0");

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);

        commentRequest(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The event is posted and the screen closed only in _onNext, so nothing
                        // here runs unless a response is delivered.
                        CommentEven commentEven = new CommentEven();
                        mRxManager.post("write_comment_success",commentEven);
                        finish();
                    }
                });

    }

    /** the request that sends the comment; a lesson's comment here */
    protected Observable<BaseRespose> commentRequest(RequestBody body) {
        return Api.getDefault(1000).videosubmitcomment(body);
    }
}
