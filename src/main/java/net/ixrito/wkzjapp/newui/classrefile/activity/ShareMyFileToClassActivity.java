/*
 * Hosts a three-level file picker whose selections live in the app-wide GlobalVariableHolder, and
 * shares the picked tiny classes or resources to one class folder. The three fragments share one
 * container and are switched by show and hide. They call back through the IParent methods to
 * change level, forward data, broadcast check changes and refresh the selection count. shareType
 * from the intent picks which ids, title, count and request are used. Tapping the share button
 * sends the ids with the class and folder as JSON; on success it posts a release event and closes,
 * and leaving the screen clears the holder.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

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
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelThreeFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.fragment.ShareMyFileLevelTwoFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionDetailActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ShareMyFileToClassActivity extends BaseActivity implements IParent {

    @Bind(R.id.tv_num_desc)
    TextView tv_num_desc;
    @Bind(R.id.tv_assign)
    TextView tv_assign;
    /**
     * These are added to fl_frg under the tags level_one, level_two and level_three. Each of
     * frgType 107, 4 and 5 shows one of them and hides the other two.
     */
    private IInnerFrg iInnerLevelOneFrg;
    private IOuterFrg outerLevelTwoFrg;
    private IOuterFrg outerLevelThreeFrg;
    /**
     * folderid and clsid go into the share request. shareType 12 shares tiny classes and 14 shares
     * resources; other values send nothing.
     */
    private int folderid,clsid,shareType;

    @Override
    public void notifyChildDataChange(int type, int frgType, IFileData iFileData) {

        // Only level two (4) and level three (5) receive data; other frgType values are ignored.
        switch (frgType){
            case 4:
                outerLevelTwoFrg.notifyDataChange(type,iFileData);
                break;
            case 5:
                outerLevelThreeFrg.notifyDataChange(type,iFileData);
                break;
        }
    }

    @Override
    public void showProperFrg(int frgType, boolean isBack) {
        FragmentTransaction fragmentTransaction;
        // isBack picks the closing animation pair; entering a level uses the opening pair.
        if(isBack){
            fragmentTransaction = getExitFragmentTransaction();
        }else{
            fragmentTransaction = getEnterFragmentTransaction();
        }
        switch (frgType){
            case 107:
                fragmentTransaction.show((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 4:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.show((Fragment) outerLevelTwoFrg);
                fragmentTransaction.hide((Fragment) outerLevelThreeFrg);
                break;
            case 5:
                fragmentTransaction.hide((Fragment) iInnerLevelOneFrg);
                fragmentTransaction.hide((Fragment) outerLevelTwoFrg);
                fragmentTransaction.show((Fragment) outerLevelThreeFrg);
                break;
        }
        // commitAllowingStateLoss lets a switch go through even after the activity state was
        // saved, though that switch is lost if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void back() {
        // Steps up one level per call: three goes to two, two goes to one, and with only level one
        // showing it falls through to onBackPressed.
        if(!isHidden((Fragment) outerLevelThreeFrg)){
            showProperFrg(4,true);
        }else if(!isHidden((Fragment) outerLevelTwoFrg)){
            showProperFrg(107,true);
        }else{
            onBackPressed();
        }
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }

    @Override
    public void updateNum() {
        updateNumByType();
    }

    public static Intent getLaunchIntent(Context context,int folderid,int clsid,int shareType) {
        Intent intent = new Intent(context,ShareMyFileToClassActivity.class);
        intent.putExtra("folderid",folderid);
        intent.putExtra("tag_clsid",clsid);
        intent.putExtra("type",shareType);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classtinyclass_act_share_my_tinyclass_to_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        // On a fresh start, clears selections left in the app-wide holder before this screen
        // starts counting; a recreated screen keeps them.
        if (getSupportFragmentManager().findFragmentByTag("level_one") == null) {
            destoy();
        }
        onMsg();
        initBottom();
        getGlobalVariableHolder();
        // updateNum runs after the holder has been cleared or kept, so the label starts from the
        // current selection count.
        initAllFrgment();
        updateNum();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        folderid = intent.getIntExtra("folderid",0);
        clsid = intent.getIntExtra("tag_clsid",0);
        shareType = intent.getIntExtra("type",0);
    }

    /**
     * On release_tiny_class_success this clears the holder and closes. The tiny class success path
     * clears the holder only here, since releaseTinyClassSuccess does not call destoy.
     */
    private void onMsg() {
        mRxManager.on("release_tiny_class_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                destoy();
                finish();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    private void initBottom() {
        tv_assign.setText(getString(R.string.share_to));

    }

    @Override
    public void onBackPressed() {
        // While level one is hidden, back only moves up a level. The holder is cleared and the
        // screen left only from level one.
        if(isHidden((Fragment) iInnerLevelOneFrg)){
            back();
        }else{
            destoy();
            super.onBackPressed();
        }

    }

    private void destoy() {
        getGlobalVariableHolder().destroy();
    }

    public boolean isHidden(Fragment fragment){
        return fragment.isHidden();
    }

    private void initAllFrgment() {
        // After recreation the fragment manager already holds the three tagged fragments, so they
        // are reattached to the fields instead of being added twice.
        Fragment restoredLevelOne = getSupportFragmentManager().findFragmentByTag("level_one");
        if (restoredLevelOne != null) {
            iInnerLevelOneFrg = (IInnerFrg) restoredLevelOne;
            outerLevelTwoFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_two");
            outerLevelThreeFrg = (IOuterFrg) getSupportFragmentManager().findFragmentByTag("level_three");
            return;
        }
        // Level one gets the share type, the title for that type and multi-select mode.
        iInnerLevelOneFrg = ShareMyFileLevelOneFragment.getInstance(shareType,getShareTitleByType(),"", ShareMode.MODE_MUTIL);
        outerLevelTwoFrg = new ShareMyFileLevelTwoFragment();
        outerLevelThreeFrg = new ShareMyFileLevelThreeFragment();
        FragmentTransaction fragmentTransaction = getEnterFragmentTransaction();
        fragmentTransaction.add(R.id.fl_frg, (Fragment) iInnerLevelOneFrg, "level_one");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelTwoFrg, "level_two");
        fragmentTransaction.add(R.id.fl_frg, (Fragment) outerLevelThreeFrg, "level_three");
        // All three are added in one commit, then a second transaction shows level one and hides
        // the others.
        fragmentTransaction.commit();
        showProperFrg(107,false);
    }
    /**
     * Each call begins a new transaction, so every level switch is its own commit.
     */
    private FragmentTransaction getEnterFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_open_enter,R.anim.act_open_exit);
        return fragmentTransaction;
    }
    private FragmentTransaction getExitFragmentTransaction() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.act_close_enter,R.anim.act_close_exit);
        return fragmentTransaction;
    }

    @Override
    public void toSeeTinyClass(ITinyClass iTinyClass) {
        JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(this,iTinyClass);
    }

    @Override
    public void toSeeQuestion(int index, IQuestion iQuestion) {
        //预览题目
        Intent intent = new Intent(this,QuestionDetailActivity.class);
        intent.putExtra("bean",iQuestion);
        intent.putExtra("index",index);
        startActivity(intent);
    }

    @Override
    public void toSeeResource(int index, IResource iResource) {

    }

    /**
     * Broadcasts a check change to every fragment that exists, whichever level raised it, so each
     * level receives it.
     */
    @Override
    public void notifyCheck(int type, int frgType) {
        if(iInnerLevelOneFrg != null){
            iInnerLevelOneFrg.notifyCheck(type,frgType);
        }
        if(outerLevelTwoFrg != null){
            outerLevelTwoFrg.notifyCheck(type,frgType);
        }
        if(outerLevelThreeFrg != null){
            outerLevelThreeFrg.notifyCheck(type,frgType);
        }
    }

    @OnClick({R.id.tv_assign})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_assign:
                shareFileByType();
                break;
            default:
        }
    }

    /**
     * clsid is sent as a one-element list, so clsid 3 becomes [3], while resid carries the
     * holder's resource ids as Gson serializes them. Key order in the JSON follows HashMap
     * iteration.
     */
    private void shareResToClass() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", ((AppApplication) getApplication()).getGlobalVariableHolder().getResourceIds());
        List<Integer> list = new ArrayList<>();
        list.add(clsid);
        map.put("clsid", list);
        map.put("folderid",folderid);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).releaseResourcesToClass(
                body
        ).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        releaseResourceSuccess();
                    }
                });
    }
    /**
     * Builds the same body as shareResToClass but with the holder's tiny class ids. The server
     * message is shown as a toast before closing.
     */
    private void shareTinyClassToClass() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", ((AppApplication) getApplication()).getGlobalVariableHolder().getTinyClassIds());
        List<Integer> list = new ArrayList<>();
        list.add(clsid);
        map.put("clsid", list);
        map.put("folderid",folderid);
        String json = new Gson().toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).releaseTinyClassToClass(
                body
        ).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        releaseTinyClassSuccess();
                    }
                });
    }

    /**
     * Clears the holder before finishing, so the next visit starts with no selection.
     */
    private void releaseResourceSuccess() {
        mRxManager.post("release_resource_success",new ReleaseEven(clsid,folderid));
        destoy();
        finish();
    }
    private void releaseTinyClassSuccess() {
        mRxManager.post("release_tiny_class_success",new ReleaseEven(clsid,folderid));
        finish();
    }
    /**
     * With nothing selected, a toast asks for a choice and no request is sent.
     */
    private void shareFileByType() {
        switch (shareType){
            case 12:
                int tinyClassCount = this.getGlobalVariableHolder().getTinyClassCount();
                if (tinyClassCount > 0) {
                    shareTinyClassToClass();
                } else {
                    ToastUitl.showShort(getString(R.string.please_choose_share_tiny_class));
                }
                break;
            case 14:
                int resCount = this.getGlobalVariableHolder().getResCount();
                if (resCount > 0) {
                    shareResToClass();
                } else {
                    ToastUitl.showShort(getString(R.string.please_choose_share_tiny_class));
                }
                break;
            default:
        }
    }

    /**
     * Example: with shareType 12 and 3 tiny classes selected, the label reads 已选3个文件. Other types
     * leave the label unchanged.
     */
    private void updateNumByType() {
        switch (shareType){
            case 12:
                tv_num_desc.setText("已选"+getGlobalVariableHolder().getTinyClassCount()+"个文件");
                break;
            case 14:
                tv_num_desc.setText("已选"+getGlobalVariableHolder().getResCount()+"个文件");
                break;
            default:
        }
    }

    /**
     * Share types other than 12 and 14 get an empty title.
     */
    private String getShareTitleByType(){
        String title = "";
        switch (shareType){
            case 12:
                title = getString(R.string.share_tinyclass);
                break;
            case 14:
                title = getString(R.string.share_res);
                break;
            default:

        }
        return title;
    }

}
