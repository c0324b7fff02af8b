/*
 * Lets the user pick resources to share with a group, showing one pager page and a running count
 * of chosen items. initView takes the tag and folder ids from the Intent and registers a close
 * event. It then builds the title bar, the fragment and the pager, in that order since the adapter
 * reads the fragment list. The choice is held in two public static lists that onResume counts, the
 * assign tap checks and onDestroy clears. Assign posts the ids to the folder endpoint or opens
 * ReleaseGroupShareActivity, depending on folderid, and edit opens SelectedResourceActivity.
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
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.group.fragment.AssignGroupResourceFragment;
import net.ixrito.wkzjapp.ui.homework.activity.SelectedResourceActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AssignGroupResourceActivity extends BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_resource_num)
    AppCompatTextView tv_resource_num;
    private List<Fragment> fragments = new ArrayList<>();
    public static ArrayList<Resource> chooseResourceList = new ArrayList<>();
    /**
     * Holds the ids sent to the server, separate from chooseResourceList, so the counter and the
     * assign guard only match when both lists are updated together.
     */
    public static ArrayList<Integer> chooseResourceIdList = new ArrayList<>();
    private AssignGroupResourceFragment assignResourceFragment;
    private String tgid;
    private String folderid;



    @Override
    public int getLayoutId() {
        return R.layout.act_assign_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Absent extras leave these null, and a null folderid is treated as being in a folder.
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
        onMsg();
        initHeader();
        initFragment();
        initViewPager();
    }

    private void initHeader(){
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_resource_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    private void initFragment(){
        // The field starts null and the list empty, so the first call adds one fragment; later
        // calls find it and add nothing.
        if(!fragments.contains(assignResourceFragment)){
            assignResourceFragment = new AssignGroupResourceFragment();
            fragments.add(assignResourceFragment);
        }
    }

    private void onMsg(){
        // Closes this screen whenever an event under this tag arrives through mRxManager.
        mRxManager.on("release_resource_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven o) {
                finish();
            }
        });
    }

    @OnClick({R.id.tv_assign,R.id.tv_edit})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_edit:
                // Opens SelectedResourceActivity with no extras, so the selection is not passed in
                // the Intent.
                editResource();
                break;
            case R.id.tv_assign:
                // Stops an empty submission with a toast before any request or navigation.
                if(chooseResourceIdList.size() == 0){
                    ToastUitl.showShort("请选择要共享的资源");
                    return;
                }
                if(isInFolder()){
                    releaseResourceToFolder();
                }else {
                    assignResource();
                }
                break;
        }
    }

    private void releaseResourceToFolder(){
        Map<String,Object> params = new HashMap<>();
        // With ids [8, 9], tgid 12 and folderid 3, the JSON holds resid [8,9], tgid ["12"] and
        // folderid "3", because tgid goes in a one-element list.
        params.put("resid",chooseResourceIdList);
        List<String> tgids = new ArrayList<>();
        tgids.add(tgid);
        params.put("tgid",tgids);
        params.put("folderid",folderid);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).addResourceToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext){
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseResourceSuccess();
                    }
                });
    }

    private void releaseResourceSuccess(){
        // The question and tiny class screens post 203 and 201 under this tag, so the value
        // differs by sender.
        mRxManager.post("release_file_to_folder_success",202);
        finish();
    }

    private boolean isInFolder(){
        // For folderid "0" this is false and assignResource runs; for "3" or null it is true and
        // the folder request is sent.
        return !"0".equals(folderid);
    }

    private void editResource(){
        Intent intent = new Intent(this,SelectedResourceActivity.class);
        startActivity(intent);
    }

    private void assignResource(){
        Intent intent = new Intent(this,ReleaseGroupShareActivity.class);
        intent.putExtra("type","assign_resource");
        // Reads folderid from the Intent again, which gives the same value as the field set in
        // initView.
        intent.putExtra("folderid",getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts each time the screen is shown again, so 2 chosen resources display as 2.
        tv_resource_num.setText("" + chooseResourceList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection so it does not carry over to the next opening.
        clear();
    }

    public void updateResourceNum(int num){
        tv_resource_num.setText("" + num);
    }

    public void clear(){
        chooseResourceList.clear();
        chooseResourceIdList.clear();
    }
}
