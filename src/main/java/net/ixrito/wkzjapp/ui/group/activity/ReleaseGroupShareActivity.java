/*
 * Lets the user pick one or more groups and send a set of resources, micro-lessons or questions to
 * them, depending on the "type" intent extra. initView reads the extras, sets the title bar and
 * button text from type, builds the list and then fetches the groups. Ticking rows fills
 * groupTgIds, which the button handler needs to be non-empty before it picks the matching release
 * method. Each release method sends item ids from the application's global holder, the chosen
 * group ids and the folder id as a JSON body. On a reply it posts an event carrying the first
 * chosen group id and closes the screen.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleaseGroupShareActivity extends BaseActivity{


    @Bind(R.id.ir)
    IRecyclerView ir;
    private CommonRecycleViewAdapter<Group> adapter;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Backs the adapter and starts empty; the rows come from loadData.
     */
    private ArrayList<Group> groups=new ArrayList<>();
    /**
     * Ids of ticked groups, in the order they were ticked; rows add an id on check and remove it
     * on uncheck, so this list follows the choose flag kept in each Group.
     */
    private List<Integer> groupTgIds =new ArrayList<>();
    /**
     * Decides the title, the button text and which release request the button sends; initHeader
     * switches on it, so a null value throws there.
     */
    private String type;
    private String folderId;
    @Bind(R.id.tv_release_resource)
    AppCompatTextView tv_release_resource;

    @Override
    public int getLayoutId() {
        return R.layout.act_release_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // The extras must be read before initHeader uses type, and the adapter must exist before
        // loadData's reply calls replaceAll on it.
        type = getIntent().getStringExtra("type");
        folderId = getIntent().getStringExtra("folderid");
        initHeader();
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        Api.getDefault(1000)
                .getGroupList()
                .compose(RxSchedulers.<BaseRespose<List<Group>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<Group>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<Group>> listBaseRespose) {
                        // The server's list replaces what the adapter shows, and each row is then
                        // drawn from its Group's own choose flag.
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });
    }

    private void initRecyclerView() {
        // convert runs on every bind of a row, including reused row views, so it sets the text,
        // listeners and checked state again each time.
        adapter=new CommonRecycleViewAdapter<Group>(mContext, R.layout.g_item_group_release,groups) {
            @Override
            public void convert(final ViewHolderHelper helper, final Group group) {
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                // The label reads as the name followed by the member count, for example "Class
                // A(12人)", and it is greyed when the count is 0.
                Spannable spannableString = SpannableStringUtils.getBuilder(group.getGroupname() + "("+ group.getMemnum()+"人)")
                        .with(mContext)
                        .setForegroundColor(group.getMemnum()==0?getResources().getColor(R.color.common_gray):getResources().getColor(R.color.text_color))
                        .create();
                tv_cls_name.setText(spannableString);
                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // Only groups with at least one member can be chosen; a group with 0 members gets
                // a disabled box and a toast on tap.
                if (group.getMemnum()>0) {
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox cb = (CheckBox) v;
                            if (cb.isChecked()) {
                                groupTgIds.add(Integer.valueOf(group.getTgid()));
                                group.setChoose(true);
                            } else {
                                // Passing an Integer object makes List.remove drop the value
                                // instead of an index; with [7, 2] and tgid 2, remove(2) by index
                                // would be out of range, while this removes the 2.
                                groupTgIds.remove(new Integer(group.getTgid()));
                                group.setChoose(false);
                            }
                        }
                    });
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the row flips the box in code, and setChecked does not fire
                            // the box's click listener, so the list and the flag are updated here
                            // as well.
                            cb_choose.setChecked(!cb_choose.isChecked());
                            if (cb_choose.isChecked()) {
                                groupTgIds.add(Integer.valueOf(group.getTgid()));
                                group.setChoose(true);
                            } else {
                                groupTgIds.remove(new Integer(group.getTgid()));
                                group.setChoose(false);
                            }
                        }
                    });
                    helper.setBackgroundRes(R.id.cb_choose,R.drawable.selector_check_box);
                    cb_choose.setEnabled(true);
                } else {
                    helper.setBackgroundRes(R.id.cb_choose,R.drawable.disabled);
                    cb_choose.setEnabled(false);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShortToast(getString(R.string.group_has_no_member));
                        }
                    });
                }
                // Applied after the listeners are set; setting the state in code calls no click
                // listener, so a reused row shows its own group's choice without changing
                // groupTgIds.
                cb_choose.setChecked(group.isChoose());
                CircleImageView ivLogo = helper.getView(R.id.iv_logo);
            }
        };

        // All groups are shown at once, with no pull-to-refresh or paging.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    private void initHeader() {

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);

        // Any other type gets an empty title and leaves the button with the text from its layout.
        switch (type){
            case "assign_resource":
                ntb.setTitleText(getString(R.string.release_resource_one_line));
                tv_release_resource.setText(getString(R.string.release_resource_one_line));
                break;
            case "assign_tiny_class":
                ntb.setTitleText(getString(R.string.release_tinyclass_one_line));
                tv_release_resource.setText(getString(R.string.release_tinyclass_one_line));
                break;
            case "type_assign_question":
                ntb.setTitleText(getString(R.string.release_question_one_line));
                tv_release_resource.setText(getString(R.string.release_question_one_line));
                break;
            default:
                ntb.setTitleText("");
                break;
        }
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_release_resource)
    public void click(View v){
        setConcurrenceView(v);
        switch (v.getId()){
            case R.id.tv_release_resource:
                // With nothing chosen no request is sent; this also keeps groupTgIds.get(0) in the
                // success handlers in range.
                if(groupTgIds.size()==0){
                    ToastUitl.showShort(getString(R.string.please_choose_group));
                    return;
                }
                // A type that matches no case sends nothing and leaves the screen open.
                switch (type) {
                    case "assign_resource":
                        releaseResourceToClass();
                        break;
                    case "assign_tiny_class":
                        releaseTinyClassToClass();
                        break;
                    case "type_assign_question":
                        releaseQuestionToClass();
                        break;
                }
                break;
        }
    }

    private void releaseQuestionToClass() {
        // Builds a body such as {"questid": ..., "tgid": [3, 7], "folderid": "..."}; Gson writes
        // the id list as a JSON array.
        Map<String, Object> map = new HashMap<>();
        map.put("questid", ((AppApplication)getApplication()).getGlobalVariableHolder().getAllQuestIds());//题目
        map.put("tgid",groupTgIds);
        map.put("folderid",folderId);
        // The body goes out as UTF-8 JSON, and the toast shows the server's message before the
        // screen closes.
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Api.getDefault(1000)
                .addQuestionToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseQuestionSuccess();
                    }
                });
    }
    private void releaseTinyClassToClass() {
        // Same shape as the question request, with the micro-lesson ids under "resid".
        Map<String, Object> map = new HashMap<>();
        map.put("resid", ((AppApplication)getApplication()).getGlobalVariableHolder().getTinyClassIds());//微课
        map.put("tgid",groupTgIds);
        map.put("folderid",folderId);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Api.getDefault(1000)
                .addTinyClassToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseTinyClassSuccess();
                    }
                });
    }
    private void releaseResourceToClass() {
        // Same shape again, with the resource ids under "resid" and sent to the resource endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("resid", ((AppApplication)getApplication()).getGlobalVariableHolder().getResourceIds());//资源
        map.put("tgid",groupTgIds);
        map.put("folderid",folderId);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Api.getDefault(1000)
                .addResourceToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseResourceSuccess();
                    }
                });
    }

    private void releaseResourceSuccess(){
        // The event carries the earliest still-ticked group: tick 5, then 9, then untick 5 and it
        // carries 9.
        mRxManager.post("release_resource_to_group_success",new ReleaseEven(groupTgIds.get(0)));
        finish();
    }
    private void releaseTinyClassSuccess(){
        // Posted under its own key, so only listeners for micro-lesson releases receive it.
        mRxManager.post("release_tiny_class_to_group_success",new ReleaseEven(groupTgIds.get(0)));
        finish();
    }
    private void releaseQuestionSuccess(){
        // Posted under the question key; the screen then closes the same way as the other two.
        mRxManager.post("release_question_to_group_success",new ReleaseEven(groupTgIds.get(0)));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
