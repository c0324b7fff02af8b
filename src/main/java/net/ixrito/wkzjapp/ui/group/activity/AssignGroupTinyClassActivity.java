/*
 * Lets the user pick tiny classes to share with a group, with one pager page and a count of chosen
 * items. initView takes the tag and folder ids from the Intent and registers a close event. It
 * then builds the title bar, the fragment and the pager, in that order because the adapter reads
 * the fragment list. The choice sits in two public static lists that onResume counts, the assign
 * tap checks and onDestroy empties. Assign posts the ids to the folder endpoint or opens
 * ReleaseGroupShareActivity, depending on folderid.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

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
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.group.fragment.AssignGroupTinyClassFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AssignGroupTinyClassActivity extends BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_resource_num)
    AppCompatTextView tv_resource_num;
    private List<Fragment> fragments = new ArrayList<>();
    public static ArrayList<MyTinyClass> chooseTinyClassList = new ArrayList<>();
    /**
     * Holds the ids sent to the server, kept apart from chooseTinyClassList, so the counter and
     * the assign guard agree only when both are changed together.
     */
    public static ArrayList<Integer> chooseTinyClassIdList = new ArrayList<>();
    private AssignGroupTinyClassFragment assignTinyClassFragment;
    private String tgid;
    private String folderid;

    @Override
    public int getLayoutId() {
        return R.layout.act_assign_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Missing extras leave these null, and a null folderid counts as being in a folder.
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
        onMsg();
        initHeader();
        initFragment();
        initViewPager();
    }

    private void onMsg(){
        // Finishes this screen whenever an event with this tag is received through mRxManager.
        mRxManager.on("release_tiny_class_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven o) {
                finish();
            }
        });
    }

    private void initHeader(){
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_tinyclass_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initFragment(){
        // The field is null and the list empty at first, so one fragment is created and added; a
        // second call adds nothing.
        if(!fragments.contains(assignTinyClassFragment)){
            assignTinyClassFragment = new AssignGroupTinyClassFragment();
            fragments.add(assignTinyClassFragment);
        }
    }

    private void initViewPager(){
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts on every return, so 4 chosen tiny classes show as 4.
        tv_resource_num.setText("" + chooseTinyClassList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static selection so a later opening starts fresh.
        clear();
    }

    @OnClick({R.id.tv_assign,R.id.tv_edit})
    public void click(View view){
        setConcurrenceView(view);
        // Only the assign button has a case, so an edit tap reaches click but matches no branch.
        switch (view.getId()){
            case R.id.tv_assign:
                // Stops an empty submission with a toast before any request or navigation.
                if(chooseTinyClassIdList.size() == 0){
                    ToastUitl.showShort("请选择要共享的微课");
                    return;
                }
                if(isInFolder()){
                    releaseTinyClassToFolder();
                }else {
                    assignTinyClass();
                }
                break;
        }
    }

    private void releaseTinyClassToFolder(){
        Map<String,Object> params = new HashMap<>();
        // The tiny class ids go under the resid key: ids [5], tgid 12 and folderid 3 give resid
        // [5], tgid ["12"] and folderid "3".
        params.put("resid",chooseTinyClassIdList);
        List<String> tgids = new ArrayList<>();
        tgids.add(tgid);
        params.put("tgid",tgids);
        params.put("folderid",folderid);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).addTinyClassToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext){
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseTinyClassSuccess();
                    }
                });
    }

    private void releaseTinyClassSuccess(){
        // The question and resource screens post 203 and 202 under this tag, so the value differs
        // by sender.
        mRxManager.post("release_file_to_folder_success",201);
        finish();
    }

    private boolean isInFolder(){
        // For folderid "0" this is false and the share screen opens; for "3" or null it is true
        // and the folder request is sent.
        return !"0".equals(folderid);
    }

    private void assignTinyClass(){
        Intent intent = new Intent(this,ReleaseGroupShareActivity.class);
        intent.putExtra("type","assign_tiny_class");
        // Reads folderid from the Intent again, which matches the field set in initView.
        intent.putExtra("folderid",getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }

    public void updateTinyClassNum(int num){
        tv_resource_num.setText("" + num);
    }

    public void clear(){
        chooseTinyClassIdList.clear();
        chooseTinyClassList.clear();
    }
}
