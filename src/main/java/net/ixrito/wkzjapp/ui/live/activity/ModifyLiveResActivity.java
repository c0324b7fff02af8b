/*
 * Screen for editing the resources of one live session. It reads the live id from the launch
 * intent and shows a loading state. It then posts the id as JSON to fetch the current details, and
 * builds a pager of child pages once they arrive; pages can read the result through getModifyRes.
 * On save, each child writes its form values into one shared filler object, whose JSON becomes the
 * body of the modify request. A successful save shows a toast and closes; a failed fetch closes
 * the screen at once.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ModifyRes;
import net.ixrito.wkzjapp.ui.live.fragment.ModifyOnlyLiveResFragment;
import net.ixrito.wkzjapp.ui.live.interf.IModifyLiveResFill;
import net.ixrito.wkzjapp.ui.live.interf.IModifyResChild;
import net.ixrito.wkzjapp.ui.live.interf.impl.IModifyLiveResFillImpl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ModifyLiveResActivity extends BaseActivity  {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    private  int liveid;
    private List<IModifyResChild> fragments;
    private ModifyRes modifyRes;
    private IModifyLiveResFill iModifyLiveResFill;


    /**
     * The live id goes under the same extra key that getIntentData reads back, so the two keys
     * must stay the same.
     */
    public static Intent getLaunchIntent(Context ctx,int liveid){
        Intent i = new Intent(ctx,ModifyLiveResActivity.class);
        i.putExtra("tag_live_id",liveid);
        return i;
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_modify_live_res;
    }

    @Override
    public void initView() {
        pl.showLoading();
        // The order matters: the id must be read before getData sends it, the fragment list must
        // exist before the response reaches initVp, and the filler must exist before save can run.
        getIntentData();
        initHeader();
        initFragment();
        initFill();
        getData();
    }

    private void initFill() {
        iModifyLiveResFill = new IModifyLiveResFillImpl(this);
    }

    private void getIntentData() {
        // Defaults to 0 when the extra is absent, and that 0 is then sent as the liveid.
        liveid = getIntent().getIntExtra("tag_live_id",0);
    }

    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.put("liveid",liveid);
        Gson gson = new Gson();
        // The body is a JSON object with a single key, for example {"liveid":42} for a screen
        // opened with id 42.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        Api.getDefault(1000).getModifyLiveResDetail(body)
                .compose(RxSchedulers.<BaseRespose<ModifyRes>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ModifyRes>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<ModifyRes> baseRespose) {
                        modifyRes = baseRespose.getData();
                        // Sets the id this screen was opened with onto the fetched data, so
                        // anything reading getModifyRes sees it.
                        modifyRes.setLiveid(liveid);
                        // Pages are attached only now, after modifyRes is set, so a page that
                        // calls getModifyRes finds the data. Loading is swapped for content after
                        // that.
                        initVp();
                        pl.showContent();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Lets the base subscriber handle the error first, then closes, since the
                        // screen has nothing to edit without the details.
                        super.onError(e);
                        finish();
                    }
                });
    }

    private void initVp() {
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager can return a fragment instance the manager already holds instead of
                // the one getItem built. Writing it back keeps the list pointing at the instances
                // actually shown, which save later calls fill on.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (IModifyResChild) item);
                return item;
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
        // Keeps every page alive off screen, so each child's view still exists when save asks it
        // to fill.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        // One page for now; getCount, getItem and the offscreen limit all follow the list size.
        fragments.add(ModifyOnlyLiveResFragment.newInstance());

    }

    /**
     * Returns null until the detail request has succeeded.
     */
    public ModifyRes  getModifyRes(){
        return modifyRes;
    }

    @Override
    public void initPresenter() {

    }
    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.modify_live_res));
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        //1.填充表单 得到请求参数 使用iModifyLiveResFill的值
        for (int i = 0; i < fragments.size(); i++) {
            // Each child writes into the same filler in list order, so values from later pages are
            // added after earlier ones.
            fragments.get(i).fill(iModifyLiveResFill);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), iModifyLiveResFill.getRequestJson());
        Api.getDefault(1000).modifyLiveRes(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this){
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // There is no error override here, unlike in getData, so a failed save
                        // does not finish the screen from this subscriber.
                        ToastUitl.showShort(getString(R.string.modify_success));
                        finish();
                    }
                });
    }


}
