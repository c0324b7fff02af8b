/*
 * Keeps a static map from user-id text to {name, avatar} and fills it with the signed-in user's
 * entry only. Lookups for any other id fall back: the id itself for the name, null for the avatar.
 */
package net.ixrito.wkzjapp.alichat.helper;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

/**
 * The profiles (name, avatar) that the chat shows for user ids: initProfileCallback enters the
 * signed-in user's, getUserName/getAvatar read them.
 */
public class UserProfileSampleHelper {
    private static final Map<String, String[]> profiles = new HashMap<>();

    public static void initProfileCallback() {
        LoginInfo loginInfo = AppApplication.getLoginUserBean();
        if (loginInfo != null) {
            // The key is the numeric id as text, so user 42 is found only as "42". Calling this
            // again replaces the entry.
            profiles.put(String.valueOf(loginInfo.getUserid()),
                    new String[]{loginInfo.getUsername(), loginInfo.getUseravatar()});
        }
    }

    public static String getUserName(String userId) {
        String[] profile = profiles.get(userId);
        return profile == null ? userId : profile[0];
    }

    public static String getAvatar(String userId) {
        String[] profile = profiles.get(userId);
        return profile == null ? null : profile[1];
    }
}
