/*
 * Lets the user pick questions to share with a group, showing a single pager page and a count of
 * chosen items. initView reads the tag and folder ids from the Intent and subscribes to a close
 * event. It then sets up the title bar, the fragment and the pager, in that order because the
 * adapter reads the fragment list. The selection lives in two public static lists that onResume
 * counts, the assign tap checks and onDestroy empties. Assign either posts the chosen ids to the
 * folder endpoint or opens ReleaseGroupShareActivity, depending on folderid.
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
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.ui.group.fragment.AssignGroupQuestionFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class AssignGroupQuestionActivity extends BaseActivity{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tv_resource_num)
    AppCompatTextView tv_resource_num;
    private List<Fragment> fragments = new ArrayList<>();
    public static ArrayList<Question> chooseQuestionList = new ArrayList<>();
    /**
     * Holds the ids sent to the server, kept apart from chooseQuestionList, so the assign guard
     * and the counter agree only if both lists are changed together.
     */
    public static ArrayList<Integer> chooseQuestionIdList = new ArrayList<>();
    private AssignGroupQuestionFragment  assignGroupQuestionFragment;
    private String tgid;
    private String folderid;

    @Override
    public int getLayoutId() {
        return R.layout.act_assign_question;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Missing extras leave these fields null, and a null folderid counts as being in a folder.
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
        onMsg();
        initHeader();
        initFragment();
        initViewPager();
    }

    private void onMsg(){
        // Finishes this screen whenever an event with this tag is received through mRxManager.
        mRxManager.on("release_question_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven even) {
                finish();
            }
        });
    }

    private void initHeader(){
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_question_one_line));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void initFragment(){
        // On the first call the field is null and the list is empty, so contains is false and one
        // fragment is added; a repeat call adds nothing, keeping the pager at one page.
        if(!fragments.contains(assignGroupQuestionFragment)){
            assignGroupQuestionFragment = new AssignGroupQuestionFragment();
            fragments.add(assignGroupQuestionFragment);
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
        // Recounts on every return to the screen, so 3 chosen questions show as 3.
        tv_resource_num.setText("" + chooseQuestionList.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static selection so the next opening starts with nothing chosen.
        clear();
    }

    @OnClick({R.id.tv_assign,R.id.tv_edit})
    public void click(View view){
        setConcurrenceView(view);
        // Only the assign button has a case here, so an edit tap reaches click but selects no
        // branch.
        switch (view.getId()){
            case R.id.tv_assign:
                if(chooseQuestionIdList.size() == 0){
                    ToastUitl.showShort("请选择要共享的微课");
                    return;
                }
                if(isInFolder()){
                    releaseQuestionToFolder();
                }else {
                    assignQuestion();
                }
                break;
        }
    }

    private void releaseQuestionToFolder(){
        Map<String,Object> params = new HashMap<>();
        // With ids [4, 7], tgid 12 and folderid 3, the body holds questid [4,7], tgid ["12"] and
        // folderid "3", because tgid is wrapped in a one-element list.
        params.put("questid",chooseQuestionIdList);
        List<String> tgids = new ArrayList<>();
        tgids.add(tgid);
        params.put("tgid",tgids);
        params.put("folderid",folderid);
        String json = new Gson().toJson(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).addQuestionToGroup(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext){
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseQuestionSuccess();
                    }
                });
    }

    private void releaseQuestionSuccess(){
        // The resource and tiny class screens post 202 and 201 under this same tag, so the value
        // differs by sender.
        mRxManager.post("release_file_to_folder_success",203);
        finish();
    }

    private boolean isInFolder(){
        // A folderid of "0" gives false and the share screen opens; "3" or null gives true and the
        // folder request is sent.
        return !"0".equals(folderid);
    }



    private void assignQuestion(){
        // The selection is not put in the Intent; only the type and folderid are.
        Intent intent = new Intent(this,ReleaseGroupShareActivity.class);
        intent.putExtra("type","type_assign_question");
        intent.putExtra("folderid",folderid);
        startActivity(intent);
    }

    public void updateQuestionNum(int num){
        tv_resource_num.setText("" + num);
    }

    public void clear(){
        chooseQuestionIdList.clear();
        chooseQuestionList.clear();
    }
}
