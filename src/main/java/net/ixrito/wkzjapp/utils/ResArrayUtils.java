/*
 * Builds display lists for share panels, record menus, storage rows and subject pickers from
 * string and drawable arrays in the app resources, plus a fixed color palette. The public builders
 * read parallel arrays (descriptions, icon ids, type keys) and pair them by index. The share and
 * record-menu builders resolve icon ids through the private getResArray helper. The arrays must
 * stay the same length and in the same order in the resource files, or items get mismatched icons
 * or an index error is thrown.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.StoreSpaceBean;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.bean.microlesson.ShareBean;
import net.ixrito.wkzjapp.bean.record.RecordMoreBean;

/**
 * 从本地读取资源数组
 */
public class ResArrayUtils {

    /**
     * 获取微课详情分享方式列表（不含最后一项）
     */
    public static List<ShareBean> getMicroLessonDetailShareWay(Context context) {
        // The loop stops one short of the description array, so the last share entry is dropped
        // here. With 5 descriptions this yields 4 beans, while getMicroLessonVideoDetailShareWay
        // reads the same three arrays and yields all 5.
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.microlesson_share_icon_desc);
        // Icon ids must be read through a TypedArray; getStringArray would not give drawable
        // resource ids.
        int[] shareIconId = getResArray(context, R.array.microlesson_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.microlesson_share_icon_type);
        // Indexes the icon and type arrays with the description index, so those two arrays need at
        // least as many entries as the descriptions.
        for (int i = 0; i < shareIconDesc.length - 1; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc(shareIconDesc[i]);
            shareBean.setImgres(shareIconId[i]);
            shareBean.setType(shareType[i]);
            list.add(shareBean);
        }
        return list;
    }

    /**
     * 获取record分享列表
     */
    public static List<ShareBean> getRecordShareWay(Context context) {
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.record_share_icon_desc);
        // This id array's name has a double underscore, unlike the desc and type arrays it is
        // paired with.
        int[] shareIconId = getResArray(context, R.array.record__share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.record_share_icon_type);
        for (int i = 0; i < shareIconDesc.length; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc(shareIconDesc[i]);
            shareBean.setImgres(shareIconId[i]);
            shareBean.setType(shareType[i]);
            list.add(shareBean);
        }
        return list;
    }

    /**
     * 获取班级成员二维码分享方式列表（不含最后一项）
     */
    public static List<ShareBean> getClassMemberQrCodeShareWay(Context context) {
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.qrcode_share_icon_desc);
        int[] shareIconId = getResArray(context, R.array.qrcode_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.qrcode_share_icon_type);
        // As in getMicroLessonDetailShareWay, the last qrcode entry is left out because the bound
        // is length - 1.
        for (int i = 0; i < shareIconDesc.length - 1; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc(shareIconDesc[i]);
            shareBean.setImgres(shareIconId[i]);
            shareBean.setType(shareType[i]);
            list.add(shareBean);
        }
        return list;
    }


    /**
     * 获取微课视频详情分享方式
     */
    public static List<ShareBean> getMicroLessonVideoDetailShareWay(Context context) {
        List<ShareBean> list = new ArrayList<>();
        String[] shareIconDesc = context.getResources().getStringArray(R.array.microlesson_share_icon_desc);
        int[] shareIconId = getResArray(context, R.array.microlesson_share_icon_id);
        String[] shareType = context.getResources().getStringArray(R.array.microlesson_share_icon_type);
        // Same arrays as getMicroLessonDetailShareWay, but every entry is kept.
        for (int i = 0; i < shareIconDesc.length; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc(shareIconDesc[i]);
            shareBean.setImgres(shareIconId[i]);
            shareBean.setType(shareType[i]);
            list.add(shareBean);
        }
        return list;
    }

    /*
     * 获取资源数据
     * */
    private static int[] getResArray(Context context, int array) {
        // Turns an array of references into plain resource ids that every icon-based builder in
        // this class relies on.
        TypedArray typedArray = context.getResources().obtainTypedArray(array);
        int[] shareIconId = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference becomes 0 here, because 0 is the fallback
            // value.
            shareIconId[i] = typedArray.getResourceId(i, 0);
        }
        // The TypedArray must be recycled after use, and it is released only after all ids have
        // been copied out.
        typedArray.recycle();
        return shareIconId;
    }

    public static String[] getStringArray(Context context, int array) {
        return context.getResources().getStringArray(array);
    }

    /**
     * Pairs each menu description with the icon at the same index of record_more_icon_id.
     */
    public static List<RecordMoreBean> getRecordMoreWay(Context context) {
        List<RecordMoreBean> list = new ArrayList<>();
        String[] descArray = context.getResources().getStringArray(R.array.record_more_icon_desc);
        int[] iconIdArray = getResArray(context, R.array.record_more_icon_id);
        for (int i = 0; i < descArray.length; i++) {
            RecordMoreBean recordMoreBean = new RecordMoreBean(iconIdArray[i], descArray[i]);
            list.add(recordMoreBean);
        }
        return list;
    }

    /**
     * Returns a row per storage description, each holding the used-space string at the same
     * position in useSpace.
     */
    public static List<StoreSpaceBean> getStoreSpaceData(Context context, List<String> useSpace) {
        List<StoreSpaceBean> list = new ArrayList<>();
        String[] descArray = context.getResources().getStringArray(R.array.store_space_icon_desc);
        // Returns null rather than an empty list when useSpace is null or its size differs from
        // the description count. For example, 3 descriptions and 2 values give null, so callers
        // must check for it.
        if (useSpace == null || descArray.length != useSpace.size()) {
            list = null;
        } else {
            for (int i = 0; i < descArray.length; i++) {
                StoreSpaceBean storeSpaceBean = new StoreSpaceBean(descArray[i], useSpace.get(i));
                list.add(storeSpaceBean);
            }
        }
        return list;
    }

    /*
     * 获取记录可选的颜色列表
     * */
    public static List<Integer> getRecordColor(Context context) {
        // Callers pick colors by position, so inserting or reordering entries changes which color
        // an existing index means.
        List<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#000000")); // 黑

        list.add(Color.parseColor("#FFFFFF")); // 白

        list.add(Color.parseColor("#A09C8F")); // 灰

        list.add(Color.parseColor("#CF2C1E")); // 红

        list.add(Color.parseColor("#EC662B")); // 桔

        list.add(Color.parseColor("#EACC44")); // 黄

        list.add(Color.parseColor("#9D6B45")); // 棕

        list.add(Color.parseColor("#AA7898")); // 紫

        list.add(Color.parseColor("#153976")); // 深蓝

        list.add(Color.parseColor("#3A696E")); // 蓝

        list.add(Color.parseColor("#7E925D")); // 绿

        list.add(Color.parseColor("#00B3F7")); // 新蓝

        list.add(Color.parseColor("#FF3B2F")); // 新红

        list.add(Color.parseColor("#FFFF00")); // 新黄

        list.add(Color.parseColor("#0000FF")); // 新蓝

        list.add(Color.parseColor("#00FF00")); // 新绿

        return list;
    }

    /**
     * 获得科目列表,默认选中第一个
     */
    public static List<SubjectBean> getSubList(Context context, List<String> sublist) {
        List<SubjectBean> list = new ArrayList<>();
        // A null or empty input gives an empty list, not null.
        if (sublist != null && sublist.size() > 0) {
            for (int i = 0; i < sublist.size(); i++) {
                SubjectBean subjectBean = new SubjectBean(sublist.get(i));
                // Only index 0 is marked chosen, so the first subject is the default selection.
                if (i == 0) {
                    subjectBean.setChoose(true);
                }
                list.add(subjectBean);
            }
        }
        return list;
    }

    /**
     * 获得科目列表，选中与subjectName相同的科目，subjectName为空时选中第一个
     */
    public static List<SubjectBean> getSubjectList(Context context, String subjectName) {
        List<SubjectBean> list = new ArrayList<>();
        String[] subjectArray = context.getResources().getStringArray(R.array.all_subject);
        for (int i = 0; i < subjectArray.length; i++) {
            SubjectBean subjectBean = new SubjectBean(subjectArray[i]);
            // With a null or empty name, only the first resource subject is chosen. Otherwise each
            // subject that equals the name exactly is chosen, and a name with no match leaves
            // nothing chosen.
            if (TextUtils.isEmpty(subjectName)) {
                if (i == 0) {
                    subjectBean.setChoose(true);
                }
            } else {
                if (subjectName.equals(subjectArray[i])) {
                    subjectBean.setChoose(true);
                }
            }
            list.add(subjectBean);
        }
        return list;
    }


    /**
     * 获得班级成员标签列表
     */

    public static String[] getClassMemberTabArray(Context context) {
        return context.getResources().getStringArray(R.array.classes_member_tab);
    }

    /**
     * 获得备注标签列表
     */

    public static String[] getRemarkTabArray(Context context) {
        return context.getResources().getStringArray(R.array.remark_tab);
    }

}
