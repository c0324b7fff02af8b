package net.ixrito.wkzjapp.newui.account.activity;

import android.app.Activity;
import android.view.View;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.common.commonwidget.NormalTitleBar;

import rx.functions.Action1;

/**
 * What the account screens share: a title bar whose back arrow closes the screen, and closing
 * once a login has happened anywhere ("login").
 */
public final class AccountScreens {
    private AccountScreens() {
    }

    public static void initTitle(final Activity activity, NormalTitleBar ntb, int titleRes) {
        ntb.setBackVisibility(true);
        ntb.setTitleText(titleRes);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void finishOnLogin(RxManager rxManager, final Activity activity) {
        rxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                activity.finish();
            }
        });
    }
}
