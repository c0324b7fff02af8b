/*
 * Shows three stacked fragments in one container, with exactly one visible at a time, and lets the
 * user share the resources chosen in them to a group. The fragments call back through IParent to
 * switch levels, refresh the counter and open detail screens. The chosen resources and their count
 * live in the application-wide GlobalVariableHolder. This activity reads that holder for the
 * counter label and the request body, and resets it when the user leaves. Sharing either posts the
 * chosen ids straight to a folder, or opens ReleaseGroupShareActivity, depending on the folderid
 * extra.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.bean.base.IQuestion;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;
import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ShareMyResToGroupActivity extends BaseActivity implements IParent {

    @Bind(R.id.fl_frg)
    FrameLayout fl_frg;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.ll_assign)
    TextView ll_assign;



    /**
     * The three fragments are created or restored in initAllFrgment and cast to Fragment for
     * transactions. Any method that uses them therefore depends on initView having run.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;

    /**
     * This is a single group id, but it is sent to the server wrapped in a one-element list.
     */
    private String tgid;
    private String folderid;

    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData file) {
        // frgType 4 goes to level two and 5 to level three. Any other value is ignored.
        switch (frgType){
            case 4:
                outerLevelTwoFrg.notifyDataChange(type , file);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type , file);
                break;
        }
    }

    @Override
    public void showProperFrg(int frgType, boolean animation) {
        FragmentTransaction fragmentTransaction ;
        // The flag is inverted from what it suggests: true picks the closing animations used when
        // stepping back, and false picks the opening ones.
        if(animation) {
            fragmentTransaction = getExitFragmentTransaction();
        }else{
            fragmentTransaction = getEnterFragmentTransaction();
        }
        // Each case shows one fragment and hides the other two, which keeps a single level
        // visible. An unknown frgType commits an empty transaction.
        switch (frgType){
            case 107:
                //根目录
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment)outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment)outerLevelThreeFrg);
                // The edit label goes from GONE, set in initBottom, to INVISIBLE, so from here on
                // it keeps its space in the layout.
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 4:
                //二级目录
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment)outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment)outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
            case 5:
                //三级目录
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment)outerLevelTwoFrg);
                fragmentTransaction.show((Fragment)outerLevelThreeFrg);
                tv_edit.setVisibility(View.INVISIBLE);
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // for example when a fragment callback arrives late.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Steps up one level: from three to two, or from two to the root. If neither outer level
        // is showing, nothing happens.
        if(!isHidden((Fragment) outerLevelThreeFrg)) {
            showProperFrg(4, true);
        }else if(!isHidden((Fragment) outerLevelTwoFrg)){
            showProperFrg(107, true);
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication)getApplication()).getGlobalVariableHolder();
    }


    @Override
    public void updateNum() {
        Spanny spanny = new Spanny();
        // For a count of 3 this renders "3" in the base color, followed by the label in black.
        spanny.append(getGlobalVariableHolder().getResCount()+"", new ForegroundColorSpan(getResources().getColor(R.color.basecolor)))
                .append("  资源",new ForegroundColorSpan(getResources().getColor(R.color.common_black)));
        tv_num_desc.setText(spanny);
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // The check event is broadcast to every fragment that exists, with the same type and
        // frgType for each.
        if(iInnerLevelOneFrg != null){iInnerLevelOneFrg.notifyCheck(type,frgType);}
        if(outerLevelTwoFrg != null){outerLevelTwoFrg.notifyCheck(type,frgType);}
        if(outerLevelThreeFrg != null){outerLevelThreeFrg.notifyCheck(type,frgType);}
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this, iTinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        Intent intent = new Intent(this, QuestionDetailActivity.class);
        intent.putExtra("bean", iQuestion);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.assign_act_new_assign_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Subscribes to the release event first, then reads the extras, sets up the bottom bar,
        // builds the fragments, and finally fills the counter from the shared holder.
        onMsg();
        getIntentData();
        initBottom();
        getGlobalVariableHolder();
        initAllFrgment();
        updateNum();
    }

    private void getIntentData() {
        // If an extra is missing, the field is null. For folderid, null makes isInFolder return
        // true.
        tgid = getIntent().getStringExtra("tag_tagid");
        folderid = getIntent().getStringExtra("folderid");
    }
    private void onMsg() {
        // Fires when a release to the group succeeds. The listener clears the shared selection and
        // closes this screen.
        mRxManager.on("release_resource_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven s) {
                // Posting through a new Handler moves the cleanup and finish to a later message on
                // the current thread's looper, after the event dispatch returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        destoy();
                        ShareMyResToGroupActivity.this.finish();
                    }
                });
            }
        });
    }

    private void initBottom() {
        tv_edit.setVisibility(View.GONE);
        ll_assign.setText(getString(R.string.share_res));
    }

    @Override
    public void onBackPressed() {
        // While an outer level is showing, back only steps up a level. Only from the root does it
        // reset the holder and leave the screen.
        if(isHidden((Fragment)iInnerLevelOneFrg)){
            back();
        }else{
            destoy();
            super.onBackPressed();
        }
    }

    private void destoy() {
        // Resets the shared holder. Each exit path in this class calls this before finishing, so
        // the next share starts from the holder's reset state.
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment) {
        return fragment.isHidden();
    }

    private void initAllFrgment() {
        // After the activity is recreated, the FragmentManager has already restored the tagged
        // fragments. Reusing them avoids adding a second set to the container. This path returns
        // without calling showProperFrg, so the restored shown and hidden states stay as they
        // were.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        // The root fragment is the share-specific level one. The outer levels are shared assign
        // fragments.
        iInnerLevelOneFrg = ShareLevelOneFragment.getInstance(14, getString(R.string.share_tinyclass), "");
        outerLevelTwoFrg = new OuterLevelTwoFragment();
        outerLevelThreeFrg = new OuterLevelThreeFragment();
        //添加fragment
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        fragmentTransaction.add(R.id.fl_frg,(Fragment)outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg,(Fragment)outerLevelThreeFrg, "level_three");
        // This commit and the one made by showProperFrg run in order, so the other two levels are
        // hidden right after being added.
        fragmentTransaction.commit();
        showProperFrg(107, false);
    }

    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Opening animations, used for the first add and whenever showProperFrg is called with
        // false.
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter,R.anim.act_open_exit);
        return fragmentTransaction;
    }

    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter,R.anim.act_close_exit);
        return fragmentTransaction;
    }

    @OnClick({R.id.ll_assign})
    public void click(View view){
        // This runs before the switch, for every click routed here.
        setConcurrenceView(view);
        switch (view.getId()){

            case R.id.ll_assign: share(); break;

        }

    }

    private boolean isInFolder() {
        // "0" means no folder. Null or any other value counts as being in a folder.
        return !"0".equals(folderid);
    }

    private void share() {
        if (isInFolder()) {
            releaseResourceToFolder();
        } else {
            assignResource();
        }
    }
    private void assignResource() {
        Intent intent = new Intent(this, ReleaseGroupShareActivity.class);
        intent.putExtra("type", "assign_resource");
        // The folderid is read again from the intent. It holds the same value as the field.
        intent.putExtra("folderid", getIntent().getStringExtra("folderid"));
        startActivity(intent);
    }
    private void releaseResourceToFolder() {
        Map<String, Object> map = new HashMap<>();
        // Builds the JSON body {"resid": ids, "tgid": [tgid], "folderid": folderid}. By default,
        // Gson leaves out map entries whose value is null.
        map.put("resid", ((AppApplication)getApplication()).getGlobalVariableHolder().getResourceIds());
        List<String> list=new ArrayList<>();
        list.add(tgid);
        map.put("tgid", list);
        map.put("folderid", folderid);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .addResourceToGroup(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseResourceSuccess();
                    }
                });

    }
    private void releaseResourceSuccess() {
        // Tells other listeners about the folder release before the holder is reset and the screen
        // closes.
        mRxManager.post("release_file_to_folder_success", 201);
        destoy();
        this.finish();
    }
}
