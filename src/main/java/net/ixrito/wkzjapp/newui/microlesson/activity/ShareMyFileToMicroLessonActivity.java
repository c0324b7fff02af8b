/*
 * Shows the teacher's tiny classes in a list and, on a tap, hands that class in to a micro-lesson
 * task. initView builds the adapter, then asks MyTinyClassModel for the list and fills the adapter
 * from the response. A tap calls share, which posts the task id and the class's resid as JSON to
 * publishMicroLesson. On success, share toasts, posts publish_tiny_class_to_micro_lesson_success
 * through mRxManager and closes the screen. Both requests are added to mRxManager.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lists the teacher's own tiny classes; the one tapped is handed in to the micro lesson task.
 */
public class ShareMyFileToMicroLessonActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    /**
     * Read as an int, unlike the String task ids of the audio and picture screens; 0 when the
     * intent has no tag_task_id.
     */
    private int taskid;
    private CommonRecycleViewAdapter<MyTinyClass> adapter;

    public static Intent getLaunchIntent(Context context, int taskid) {
        Intent intent = new Intent(context, ShareMyFileToMicroLessonActivity.class);
        intent.putExtra("tag_task_id", taskid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_share_my_file;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        taskid = getIntent().getIntExtra("tag_task_id", 0);
        ntb.setTitleText(getString(R.string.my_tiny_class));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each row shows the class title and its creation time as strings taken straight from the
        // bean.
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(this, R.layout.microlesson_item_my_file) {
            @Override
            public void convert(ViewHolderHelper helper, MyTinyClass myTinyClass) {
                helper.setText(R.id.tv_title, myTinyClass.getTitle());
                helper.setText(R.id.tv_time, myTinyClass.getCreatetime());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<MyTinyClass>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, MyTinyClass myTinyClass, int position) {
                share(myTinyClass);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, MyTinyClass myTinyClass, int position) {
                // Long presses are not handled and return false.
                return false;
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The arguments 0, "" and "" are passed as they stand. The adapter's rows are replaced
        // only when data is not null, so a null payload leaves the list as it was.
        mRxManager.add(new MyTinyClassModel().getMyTinyClassList(0, "", "")
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> resp) {
                        if (resp.getData() != null) {
                            adapter.replaceAll(resp.getData());
                        }
                    }
                }));
    }

    private void share(MyTinyClass myTinyClass) {
        Map<String, Object> map = new HashMap<>();
        // taskid is boxed from an int, so Gson writes it as a JSON number; for example, 12 becomes
        // 12, not "12".
        map.put("taskid", taskid);
        map.put("resid", myTinyClass.getResid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).publishMicroLesson(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose resp) {
                        ToastUitl.showShort(getString(R.string.submit_success));
                        // Posted before finish, under the same tag that TaskAnswerPublisher posts
                        // after publishing an answer.
                        mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
                        finish();
                    }
                }));
    }
}
