package net.ixrito.wkzjapp.alichat.helper;

import com.alibaba.mobileim.YWIMKit;

/**
 * Holds the IM kit of the signed-in user: initIMKit makes it for a user id, getIMKit returns it
 * (null until then).
 */
public class LoginSampleHelper {
    private static final LoginSampleHelper sInstance = new LoginSampleHelper();
    private YWIMKit mIMKit;
    private String mUserId;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public void initIMKit(String userId) {
        if (mIMKit == null || !userId.equals(mUserId)) {
            mIMKit = new YWIMKit();
            mUserId = userId;
        }
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }
}
