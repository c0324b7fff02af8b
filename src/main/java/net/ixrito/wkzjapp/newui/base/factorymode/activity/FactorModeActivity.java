/*
 * Provides a Factory Mode screen that saves an IP value and an access token and shows display
 * measurements. initView sets the title bar's back action, shows the stored IP, and fills
 * tv_display with screen sizes, density and navigation bar details. The click handler writes the
 * typed IP or token into AppApplication storage under "ip_switch" or "user.accesstoken" and shows
 * a toast.
 */
package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.utils.SystemUtils;

public class FactorModeActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.et_ip)
    AppCompatEditText et_ip;
    @Bind(R.id.tv_ip_save)
    AppCompatTextView tv_ip_save;
    @Bind(R.id.tv_cur_ip)
    AppCompatTextView tv_cur_ip;
    @Bind(R.id.tv_display)
    AppCompatTextView tv_display;
    @Bind(R.id.et_token)
    AppCompatEditText et_token;


    /**
     * Callers start this screen with the returned explicit Intent, which carries no extras.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, FactorModeActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_factory_mode;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        initHeader();
        showIp();
        showMobileInfo();
    }

    private void showMobileInfo() {
        WindowManager wm =  getWindowManager();

        Point point = new Point();

        Display display = wm.getDefaultDisplay();

        int width = 0;

        int height = 0;

        // getRealSize is not available below API 17, so on those devices the first reading equals
        // the second and the two pairs match.
        if (Build.VERSION.SDK_INT < 17){

            display.getSize(point);
        }else {
            /**

             * 这个方法会将虚拟导航栏的大小也包含
             */

            display.getRealSize(point);
        }

        width = point.x;

        height = point.y;
        int realWidth = width;
        int realHeight = height;
        // The second read gives the app area without the navigation bar. Comparing realWidth with
        // width and realHeight with height shows the bar's size.
        display.getSize(point);


        /**

         * 与getRealSize()正好相反，这个方法不会包含虚拟导航栏

         */

        width = point.x;

        height = point.y;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        float density = dm.density;   //像素密度:1:160 dpi   1.5 240;2.0 :320
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        View decorView = getWindow().getDecorView();
        // The decor view sizes read 0 if the window has not been laid out yet when this runs.
        int decorHeight = decorView.getHeight();
        int decorWidth = decorView.getWidth();
        StringBuilder builder = new StringBuilder();
        // swDp divides the full real width by density and gives a float, so 1080 px at density 3.0
        // gives 360.0. Each width and height line prints the real size first and the size without
        // the navigation bar after the slash.
        builder.append("densityDpi=").append(densityDpi)
                .append("\ndensity=").append(density)
                .append("\nheightPixels=").append(heightPixels)
                .append("\nwidthPixels=").append(widthPixels)
                .append("\nswDp=").append(realWidth/density)
                .append("\nwidth(Build.VERSION.SDK_INT check)+point=").append(realWidth).append("/").append(width)
                .append("\nheight(Build.VERSION.SDK_INT check)+point=").append(realHeight).append("/").append(height)
                .append("\ncheckDeviceHasNavigationBar=").append(SystemUtils.hasNavBar(FactorModeActivity.this))
                .append("\ngetNavigationBarHeight=").append(SystemUtils.getNavigationBarHeight(FactorModeActivity.this))
                .append("\ndecorViewHeight=").append(decorHeight)
                .append("\ndecorViewWidth").append(decorWidth);
        tv_display.setText(builder.toString());
    }

    private void showIp() {
        // An empty or absent "ip_switch" value shows the 线上ip label. Any other value shows the
        // stored text as is.
        tv_cur_ip.setText("当前ip:"+(TextUtils.isEmpty(AppApplication.get("ip_switch",""))?"线上ip":AppApplication.get("ip_switch","")));
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText("Factory Mode");
    }

    @OnClick({R.id.tv_ip_save,R.id.tv_token_login})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_ip_save:
                // The IP is saved untrimmed, unlike the token below. tv_cur_ip is not refreshed
                // here, so it keeps the old value until showIp runs again.
                AppApplication.set("ip_switch",et_ip.getText().toString());
                ToastUitl.showShort("切换成功,请退出重进");
                break;
            case R.id.tv_token_login:
                // Trimming removes surrounding spaces from the typed token before it is stored
                // under "user.accesstoken".
                AppApplication.set("user.accesstoken",et_token.getText().toString().trim());
                ToastUitl.showShort("切换token成功");
                break;
            default:break;
        }
    }


}
