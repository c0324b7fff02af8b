/*
 * Static helpers for the app's screens. They set the tab mode from measured tab widths, size video
 * views, open the picture selector and build option lists from AppConstant arrays. They also map
 * subject names and live type codes to drawables and colours. Shared state sits in the app's
 * key-value store, reached through AppApplication.get and set. It holds version counters, image
 * signatures, the user and school ids, the Wi-Fi setting, and the guide and advert flags. Most
 * list builders share one rule: when isAll is false, they drop the "全部" entry.
 */
package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.AppConstant;

public class MyUtils {
    /**
     * Fixed mode is used while the summed natural width of the tab children fits the screen width
     * in pixels. Otherwise the tabs scroll and keep their own widths.
     */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        int tabWidths = calculateTabWidth(tabLayout);
        int screenWidth = getScreenWith();
        if (tabWidths <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private static int calculateTabWidth(TabLayout tabLayout) {
        int tabWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View vwTabView = tabLayout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural width with
            // no limit from the parent.
            vwTabView.measure(0, 0);
            tabWidth += vwTabView.getMeasuredWidth();
        }
        return tabWidth;
    }

    public static int getScreenWith() {
        // This reads through the application context, so no Activity is needed. The width is in
        // pixels for the current orientation.
        return AppApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static View getRootView(Activity context) {
        // This returns the first child of the content frame, which is the root of the layout set
        // with setContentView. ViewGroup.getChildAt returns null when no content view has been
        // set.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 打开相册-activity
     *
     * @param outputY     输出图片高
     * @param outputX     输出图片宽
     * @param aspectY     aspectX : aspectY 你 裁剪比例
     * @param aspectX     aspectX : aspectY 你 裁剪比例
     * @param RequestCode 请求码
     */
    public static void startImgSelector(Activity activity, int RequestCode,
                                        int aspectX, int aspectY, int outputX, int outputY) {
        PictureConfigUtils.configNormalPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相册-fragment
     */
    public static void startImgSelector(Fragment fragment) {
        // The Fragment overload launches from the fragment, so the result comes back to that
        // fragment rather than to its Activity.
        PictureConfigUtils.configNormalPicSelector(fragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startCourseCoverImgSelector(Fragment fragment) {
        PictureConfigUtils.configCourseCoverPicSelector(fragment)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startProtraitImgSelector(Activity activity) {
        PictureConfigUtils.configProtraitCoverPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startNoCropSelector(Activity activity) {
        PictureConfigUtils.configNoCropPicSelector(activity)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void startMutilSelector(Fragment fragment, int maxNum) {
        // maxNum is passed straight to configMutilPicSelector along with the fragment.
        PictureConfigUtils.configMutilPicSelector(fragment, maxNum)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void updateVersion(int userYearRole) {
        // A missing key counts as 0, so the first call stores 1. For example, role 3 with no entry
        // writes "v_3" = 1, and the next call writes 2.
        AppApplication.set("v_" + userYearRole, AppApplication.get("v_" + userYearRole, 0) + 1);
    }

    public static void updateUserAvatarVersion(int user_id) {
        // This follows the same counter rule as updateVersion under the key "u_" plus the user id.
        // For example, user 42 goes from no entry to "u_42" = 1.
        AppApplication.set("u_" + user_id, AppApplication.get("u_" + user_id, 0) + 1);
    }

    //获取json
    public static String getJson(Context context, String fileName) {

        // Lines are appended without separators, so line breaks are lost. JSON allows this,
        // because raw newlines can only sit between its tokens.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a missing or unreadable asset the error is only printed. The method returns
            // whatever was read so far, which may be an empty string.
            e.printStackTrace();
        } finally {
            // Closing in finally shuts the reader even after a read error. A second try is needed
            // because close can throw too.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    //获取年级
    public static List<String> getGradeType(boolean isAll) {
        // The order of GRADE_TYPE is kept, so the positions in the result follow the array with
        // any "全部" entries removed.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.GRADE_TYPE.length; i++) {
            if (isAll) {
                list.add(AppConstant.GRADE_TYPE[i]);
            } else {
                if (!AppConstant.GRADE_TYPE[i].equals("全部"))
                    list.add(AppConstant.GRADE_TYPE[i]);
            }
        }
        return list;
    }

    public static List<List<String>> getGradeTypeItems(boolean isAll) {
        // This builds one list per AppConstant group, ZERO to FOUR, for a grade picker with two
        // levels.
        List<String> zero = new ArrayList<>();
        List<String> one = new ArrayList<>();
        List<String> two = new ArrayList<>();
        List<String> three = new ArrayList<>();
        List<String> four = new ArrayList<>();
        List<List<String>> all = new ArrayList<>();
        for (int i = 0; i < AppConstant.ZERO.length; i++) {
            // ZERO is copied whole with no filter, and it is used only when isAll is true.
            zero.add(AppConstant.ZERO[i]);
        }

        for (int i = 0; i < AppConstant.ONE.length; i++) {
            if (isAll) {
                one.add(AppConstant.ONE[i]);
            } else {
                if (!AppConstant.ONE[i].equals("全部"))
                    one.add(AppConstant.ONE[i]);
            }
        }

        for (int i = 0; i < AppConstant.TWO.length; i++) {
            if (isAll) {
                two.add(AppConstant.TWO[i]);
            } else {
                if (!AppConstant.TWO[i].equals("全部"))
                    two.add(AppConstant.TWO[i]);
            }
        }

        for (int i = 0; i < AppConstant.THREE.length; i++) {
            if (isAll) {
                three.add(AppConstant.THREE[i]);
            } else {
                if (!AppConstant.THREE[i].equals("全部"))
                    three.add(AppConstant.THREE[i]);
            }
        }

        for (int i = 0; i < AppConstant.FOUR.length; i++) {
            if (isAll) {
                four.add(AppConstant.FOUR[i]);
            } else {
                if (!AppConstant.FOUR[i].equals("全部"))
                    four.add(AppConstant.FOUR[i]);
            }
        }
        // With isAll, ZERO sits at index 0 and ONE at index 1. Without it, ONE is at index 0, so
        // callers must index to match the flag they passed.
        if (isAll)
            all.add(zero);
        all.add(one);
        all.add(two);
        all.add(three);
        all.add(four);
        return all;
    }

    //获取科目
    public static List<String> getSubject(boolean isAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.SUBJECT.length; i++) {
            if (isAll) {
                list.add(AppConstant.SUBJECT[i]);
            } else {
                // Unlike the other builders, this also drops "其他" when isAll is false.
                if (!AppConstant.SUBJECT[i].equals("全部") && !AppConstant.SUBJECT[i].equals("其他"))
                    list.add(AppConstant.SUBJECT[i]);
            }
        }
        return list;
    }

    //    卷类型
    public static List<String> getVolume(boolean isAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.VOLUME.length; i++) {
            if (isAll) {
                list.add(AppConstant.VOLUME[i]);
            } else {
                if (!AppConstant.VOLUME[i].equals("全部"))
                    list.add(AppConstant.VOLUME[i]);
            }
        }
        return list;
    }

    //    真卷
    public static List<String> getType(boolean isAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.TYPE.length; i++) {
            // isUserInSchool reads the stored school id again on each pass through the loop.
            if (isUserInSchool()) {//有学籍
                if (isAll) {
                    list.add(AppConstant.TYPE[i]);
                } else {
                    if (!AppConstant.TYPE[i].equals("全部"))
                        list.add(AppConstant.TYPE[i]);
                }
            } else {
                if (isAll) {
                    list.add(AppConstant.TYPE[i]);
                } else {
                    if (!AppConstant.TYPE[i].equals("全部"))
                        list.add(AppConstant.TYPE[i]);
                }
            }

        }
        return list;
    }

    //    学生选择权限
    public static List<String> getAuthority(boolean isAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.AUTHORITY.length; i++) {
            if (isAll) {
                list.add(AppConstant.AUTHORITY[i]);
            } else {
                if (!AppConstant.AUTHORITY[i].equals("全部"))
                    list.add(AppConstant.AUTHORITY[i]);
            }
        }
        return list;
    }

    //    真卷选择权限
    public static List<String> getResourceAuthority(boolean isAll) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < AppConstant.RESOURCE_AUTHORITY.length; i++) {
            if (isAll) {
                list.add(AppConstant.RESOURCE_AUTHORITY[i]);
            } else {
                if (!AppConstant.RESOURCE_AUTHORITY[i].equals("全部"))
                    list.add(AppConstant.RESOURCE_AUTHORITY[i]);
            }
        }
        return list;
    }

    /**
     * 根据教材科目选择图标背景图
     */
    public static int getSubjectBackgroundRes(String subjectdesc) {
        // Null, empty or unlisted names keep the default shape_frg_tiny_class_subject_qita. The
        // match is exact, so extra spaces or other wording also fall back to it.
        int resId = R.drawable.shape_frg_tiny_class_subject_qita;
        if (subjectdesc != null && !"".equals(subjectdesc)) {
            if (subjectdesc.equals("化学")) {
                resId = R.drawable.shape_frg_tiny_class_subject_huaxue;
            } else if (subjectdesc.equals("语文")) {
                resId = R.drawable.shape_frg_tiny_class_subject_yuwen;
            } else if (subjectdesc.equals("数学")) {
                resId = R.drawable.shape_frg_tiny_class_subject_shuxue;
            } else if (subjectdesc.equals("英语")) {
                resId = R.drawable.shape_frg_tiny_class_subject_yingyu;
            } else if (subjectdesc.equals("物理")) {
                resId = R.drawable.shape_frg_tiny_class_subject_wuli;
            } else if (subjectdesc.equals("生物")) {
                resId = R.drawable.shape_frg_tiny_class_subject_shengwu;
            } else if (subjectdesc.equals("历史")) {
                resId = R.drawable.shape_frg_tiny_class_subject_lishi;
            } else if (subjectdesc.equals("地理")) {
                resId = R.drawable.shape_frg_tiny_class_subject_dili;
            } else if (subjectdesc.equals("思想政治")) {
                resId = R.drawable.shape_frg_tiny_class_subject_zhengzhi;
            } else if (subjectdesc.equals("品德与生活")) {
                resId = R.drawable.shape_frg_tiny_class_subject_pinde;
            } else if (subjectdesc.equals("音乐")) {
                resId = R.drawable.shape_frg_tiny_class_subject_yinyue;
            } else if (subjectdesc.equals("体育")) {
                resId = R.drawable.shape_frg_tiny_class_subject_tiyu;
            } else if (subjectdesc.equals("科学")) {
                resId = R.drawable.shape_frg_tiny_class_subject_kexue;
            }
        }
        return resId;
    }

    /**
     * 根据直播类型选择背景图
     */
    public static int getLiveTypeBackgroundRes(String livetype) {
        int resId = R.drawable.shape_gray;
        if (livetype != null && !"".equals(livetype)) {
            // livetype is compared as a string code: "10", "20" and "30" pick their own shapes.
            // Any other value, including a number with padding, keeps shape_gray.
            if ("10".equals(livetype)) {
                resId = R.drawable.shape_live_type_system;
            } else if ("30".equals(livetype)) {
                resId = R.drawable.shape_live_type_lecture;
            } else if ("20".equals(livetype)) {
                resId = R.drawable.shape_live_type_topic;
            }
        }
        return resId;
    }

    /**
     * 根据教材科目选择背景颜色
     */
    public static int getSubjectBackgroundColor(String subjectdesc) {
        // The result is a colour resource id, not a colour value, so callers still have to resolve
        // it. 生物 and 科学 both map to R.color.ke.
        int resId = R.color.theme_main_basecolor;
        if (subjectdesc != null && !"".equals(subjectdesc)) {
            if (subjectdesc.equals("化学")) {
                resId = R.color.hua;
            } else if (subjectdesc.equals("语文")) {
                resId = R.color.yu;
            } else if (subjectdesc.equals("数学")) {
                resId = R.color.shu;
            } else if (subjectdesc.equals("英语")) {
                resId = R.color.wai;
            } else if (subjectdesc.equals("物理")) {
                resId = R.color.wu;
            } else if (subjectdesc.equals("生物")) {
                resId = R.color.ke;
            } else if (subjectdesc.equals("历史")) {
                resId = R.color.shi;
            } else if (subjectdesc.equals("地理")) {
                resId = R.color.di;
            } else if (subjectdesc.equals("思想政治")) {
                resId = R.color.zheng;
            } else if (subjectdesc.equals("品德与生活")) {
                resId = R.color.ping;
            } else if (subjectdesc.equals("音乐")) {
                resId = R.color.yin;
            } else if (subjectdesc.equals("体育")) {
                resId = R.color.ti;
            } else if (subjectdesc.equals("科学")) {
                resId = R.color.ke;
            }
        }
        return resId;
    }

    /**
     * 图片签名统一处理
     */
    public static void displayWithSignature(Context context, ImageView imageView, String url, int defaultid, int errorid, String siganture_type) {
        if (imageView == null) {
            // A null imageView is rejected before any signature is written to the store.
            throw new IllegalArgumentException("argument error");
        }
        // A null siganture_type throws a NullPointerException in the string switch. Types other
        // than the three listed do nothing and load no image.
        switch (siganture_type) {
            case "user_portrait":
            case "class_portrait":
                String signatrue_str = AppApplication.get(siganture_type, "");
                if (signatrue_str == null || "".equals(signatrue_str))
                    AppApplication.set(siganture_type, siganture_type + ":" + String.valueOf(0));
                // The value is read again after seeding, so the loader gets the value just written
                // and not the empty one read above.
                ImageLoaderUtils.displayWithSignature(context, imageView, url, defaultid, errorid, AppApplication.get(siganture_type, ""));
                break;
            case "other_portrait":
                // Nothing is seeded here, so the signature passed on may be the empty default.
                ImageLoaderUtils.displayWithSignature(context, imageView, url, defaultid, errorid, AppApplication.get(siganture_type, ""));
                break;
        }
    }

    /**
     * 图片签名统一处理,更新签名
     */
    public static void updateSignature(Context context, String siganture_type) {
        String class_signature = AppApplication.get(siganture_type, "");
        if (class_signature != null && !"".equals(class_signature)) {
            // Example: a stored "user_portrait:2" splits into "2" and is written back as
            // "user_portrait:3". This needs a colon followed by an integer, as written here and in
            // displayWithSignature. Any other value throws.
            int version = Integer.valueOf(class_signature.split(":")[1]);
            AppApplication.set(siganture_type, siganture_type + ":" + String.valueOf(++version));
        } else {
            // A type with no stored value starts at version 0 instead of 1.
            AppApplication.set(siganture_type, siganture_type + ":" + String.valueOf(0));
        }
    }

    public static boolean isCurrentUser(int user_id) {
        // The stored id defaults to 0, so isCurrentUser(0) is true when no user id is stored.
        int userId = AppApplication.get("user.userid", 0);
        return userId == user_id;
    }

    //得到是否WiFi下不能看
    public static boolean isNeedWifi() {
        // This returns the stored boolean, false by default. checkVideoCanPlay treats true as
        // meaning playback needs Wi-Fi.
        return AppApplication.get("sp_is_can_see_without_wifi", false);
    }

    public static boolean checkVideoCanPlay(Context context) {
        // The offline check runs first, so at most one toast shows and the Wi-Fi rule is applied
        // only while a network is up.
        if (!NetWorkUtils.isNetConnected(context)) {
//            没网
            ToastUitl.showShort(context.getString(R.string.no_net));
            return false;
        } else {
            if (isNeedWifi() && !NetWorkUtils.isWifiConnected(context)) {
                ToastUitl.showShort(context.getString(R.string.can_not_download_without_wifi));
                return false;
            }
            return true;
        }
    }

    /**
     * 是否有学籍
     */
    public static boolean isUserInSchool() {
        // An id of 1 and a missing key both give false. Any other stored school id counts as
        // having a school record.
        return AppApplication.get("user.schid", 1) != 1;
    }

    /**
     * 判断是否是今年
     */
    public static boolean isThisYear(String time) {
        // Both times are formatted with dateFormatY and compared as strings, so this depends on
        // TimeUtil parsing time into a year.
        String year = TimeUtil.getStringByFormat(System.currentTimeMillis(),
                TimeUtil.dateFormatY);
        String year2 = TimeUtil.getStringByFormat(time,
                TimeUtil.dateFormatY);
        return year.equals(year2);

    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(String time) {
        // time is parsed with dateFormatYMDHMS, so it must match that pattern before
        // TimeUtil.isToday can check it.
        return TimeUtil.isToday(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMDHMS, time));
    }

    /**
     * 适配视频View Size
     */
    public static void suitVideoSize(Context context, View videoView) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        int width = DisplayUtil.getScreenWidth(context);
        // The height is 16:9 of the screen width, using integer division. For example, a width of
        // 1080 gives 1080 * 9 / 16 = 607.
        int height = width * 9 / 16;
        layoutParams.height = height;
        // The width is set to MATCH_PARENT rather than the measured pixels, so it follows the
        // parent while the height stays fixed.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * 判断是否可以跳过
     */
    public static boolean getGuideNum() {
        int guide_view_one = AppApplication.get("guide_view_one", 0);
        int guide_view_six = AppApplication.get("guide_view_six", 0);
        int guide_view_four = AppApplication.get("guide_view_four", 0);
        int guide_view_seven = AppApplication.get("guide_view_seven", 0);
        // This is true only when all four of these guide flags equal 1. The other keys that
        // resetGuide clears do not affect it.
        return guide_view_one == 1 && guide_view_six == 1 && guide_view_four == 1 && guide_view_seven == 1;
    }

    /**
     * 重置新手指引
     */
    public static void resetGuide() {
        // Each flag is set to 0. The keys are matched literally, so readers must use the same
        // spelling, including the dotted "guide.view.three".
        AppApplication.set("guide_view_one", 0);
        AppApplication.set("guide.view.three", 0);
        AppApplication.set("guide_view_six", 0);
        AppApplication.set("guide_view_four", 0);
        AppApplication.set("guide_view_seven", 0);
        AppApplication.set("guide_view_record", 0);
        AppApplication.set("remark_succeed", 0);
    }

    /**
     * 重置广告
     */
    public static void resetAdvertising() {
        // These four counter keys are set to 0 exactly as spelled here. Code that reads them must
        // use the same key strings.
        AppApplication.set("count_new", 0);
        AppApplication.set("count_launch_new", 0);
        AppApplication.set("count_pop_new", 0);
        AppApplication.set("count_pop_ciick_new", 0);
    }
}
