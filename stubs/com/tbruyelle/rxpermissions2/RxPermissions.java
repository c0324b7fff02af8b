// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2.RxPermissions): asks the
// Activity for runtime permissions and emits, once, whether all of them are granted. Permissions
// already granted (ContextCompat.checkSelfPermission) answer true at once; otherwise a headless
// fragment asks the Activity and reports the user's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With no permissions given this stub emits true, since the loop leaves all at true;
     * RxPermissions instead fails with an IllegalArgumentException for an empty request.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean all = true;
                for (String permission : permissions) {
                    all &= isGranted(permission);
                }
                if (all) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = mActivity.getFragmentManager();
                RequestFragment fragment = new RequestFragment();
                fragment.mEmitter = emitter;
                fragment.mPermissions = permissions;
                fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
                fragment.requestPermissions(permissions, REQUEST_CODE);
            }
        });
    }

    /** Headless fragment that receives the Activity's permission answer. */
    public static class RequestFragment extends Fragment {
        ObservableEmitter<Boolean> mEmitter;
        String[] mPermissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mEmitter == null) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            ObservableEmitter<Boolean> emitter = mEmitter;
            mEmitter = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            emitter.onNext(all);
            emitter.onComplete();
        }
    }
}
