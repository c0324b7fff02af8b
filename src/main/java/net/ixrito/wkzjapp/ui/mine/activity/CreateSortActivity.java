/*
 * Saves a sort name to the server, either as a new sort or as a new name for an existing one. The
 * integer "type" extra picks the call and the event name. initView reads "type" and "tagid", fills
 * the title and the text field, and wires the save button. save builds a JSON body, sends it on
 * the io_main schedulers, and on a reply posts the event, sets RESULT_SORT_SAVED and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Creates a sort (folder) or renames one. "type" says which: 503/514/505/519 create a tiny-class,
 * resource, question or course sort (inside the folder "tagid" when given), 502/513/504/520 rename
 * the sort "tagid" of those kinds, starting from "content". A saved sort is announced on the
 * kind's event (with a CreateSortEven of "tag_level" for the folder screens that pass a level,
 * else an empty string) and the caller gets result 10001.
 */
public class CreateSortActivity extends BaseActivity {

    /**
     * Result code a caller of startActivityForResult can compare against to know a sort was saved;
     * it is set only after the server replies.
     */
    public static final int RESULT_SORT_SAVED = 10001;
    private AppCompatEditText et_content;
    private int type;
    /**
     * Zero is read as "no folder" when creating. When renaming it names the sort being renamed.
     */
    private int tagid;

    @Override
    public int getLayoutId() {
        return R.layout.act_create_sort;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Both default to 0 when absent. A type of 0 matches no case in save, so nothing is ever
        // sent.
        type = getIntent().getIntExtra("type", 0);
        tagid = getIntent().getIntExtra("tagid", 0);
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        // The title follows the same four rename codes that isEdit checks.
        ntb.setTitleText(isEdit() ? R.string.modify_sort : R.string.create_sort);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                save();
            }
        });
        et_content = (AppCompatEditText) findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
            et_content.setSelection(content.length());
        }
    }

    /**
     * The four codes that rename an existing sort; every other code is treated as a create.
     */
    private boolean isEdit() {
        return type == 502 || type == 513 || type == 504 || type == 520;
    }

    private void save() {
        String name = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showShortToast(R.string.please_input_sort_name);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tagtext", name);
        // Example: type 503 with tagid 7 sends tagtext and parentid 7. Type 502 with tagid 7 sends
        // tagtext and tagid 7. Type 503 with tagid 0 sends only tagtext, creating the sort at the
        // top level.
        if (isEdit() || tagid != 0) {
            map.put(isEdit() ? "tagid" : "parentid", tagid);
        }
        // The map is serialised by Gson into the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Observable<BaseRespose> request;
        // Final so the subscriber below can read the event name chosen by the switch.
        final String event;
        switch (type) {
            case 503:
                request = Api.getDefault(1000).createSort(body);
                event = "create_sort_success";
                break;
            case 514:
                request = Api.getDefault(1000).addNewResourceSort(body);
                event = "create_resourse_sort_success";
                break;
            case 505:
                request = Api.getDefault(1000).createQSort(body);
                event = "create_q_sort_success";
                break;
            case 519:
                request = Api.getDefault(1000).addMyCourseKind(body);
                event = "create_course_sort_success";
                break;
            case 502:
                request = Api.getDefault(1000).editSort(body);
                event = "edit_t_sort_success";
                break;
            case 513:
                request = Api.getDefault(1000).editResourceSort(body);
                event = "edit_resourse_sort_success";
                break;
            case 504:
                request = Api.getDefault(1000).editQSort(body);
                event = "edit_q_sort_success";
                break;
            case 520:
                request = Api.getDefault(1000).updateCourseKind(body);
                event = "edit_course_sort_success";
                break;
            // An unknown type returns without a request, a toast or a result, so the screen simply
            // stays open.
            default:
                return;
        }
        request.compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        // hasExtra is checked rather than the value, so a caller that passes level
                        // 0 still gets a CreateSortEven. Without the extra the payload is an empty
                        // string.
                        if (getIntent().hasExtra("tag_level")) {
                            mRxManager.post(event, new CreateSortEven(getIntent().getIntExtra("tag_level", 0)));
                        } else {
                            mRxManager.post(event, "");
                        }
                        // Set before finish so the caller sees the code in onActivityResult.
                        setResult(RESULT_SORT_SAVED);
                        finish();
                    }
                });
    }
}
