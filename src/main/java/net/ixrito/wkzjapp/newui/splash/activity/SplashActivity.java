package net.ixrito.wkzjapp.newui.splash.activity;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.ImageBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

/**
 * The launcher. Asks the server for the launch ad: with one to show it hands on to the ad
 * screen, otherwise (no ad, an ad already seen, or no answer) straight to the main screen. A push
 * message and its from_where ride along to whichever screen comes next.
 */
public class SplashActivity extends BaseActivity {

    private IMessage iMessage;
    private String from_where;

    /**
     * Started from a push receiver too, so the intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static Intent getLaunchInent(Context context, IMessage iMessage, String from_where) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("from_where", from_where);
        intent.putExtra("extra", iMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        from_where = getIntent().getStringExtra("from_where");
        iMessage = getIntent().getParcelableExtra("extra");
        mRxManager.add(Api.getDefault(1000).getLaunchadvertising()
                .compose(RxSchedulers.<BaseRespose<AdvertisingBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AdvertisingBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AdvertisingBean> result) {
                        AdvertisingBean advertisingBean = result.getData();
                        if (isAdToShow(advertisingBean)) {
                            JumpManager.getInstance().toAdvertising(SplashActivity.this, iMessage, from_where, "", advertisingBean);
                        } else {
                            toMain();
                        }
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        toMain();
                        finish();
                    }
                }));
    }

    private void toMain() {
        JumpManager.getInstance().toMain(this, iMessage, from_where, "", "", null);
    }

    /**
     * An ad with images is shown, except a show-once ad (showtype "30") whose adid was already
     * shown and a show-until-clicked ad (showtype "20") whose adid was already clicked; the ad
     * screen stores those adids.
     */
    private boolean isAdToShow(AdvertisingBean advertisingBean) {
        if (advertisingBean == null) {
            return false;
        }
        List<ImageBean> images = advertisingBean.getImages();
        if (images == null || images.size() == 0) {
            return false;
        }
        String adid = advertisingBean.getAdid();
        if ("30".equals(advertisingBean.getShowtype()) && String.valueOf(adid).equals(String.valueOf(AppApplication.get("count_launch_new", "")))) {
            return false;
        }
        if ("20".equals(advertisingBean.getShowtype()) && String.valueOf(adid).equals(String.valueOf(AppApplication.get("count_new", "")))) {
            return false;
        }
        return true;
    }
}
