package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.ToRankingData;

/**
 * One member's remarks from a start to an end date (by default the last seven days), opened from
 * the member's detail, a remark just sent, or the personal ranking.
 */
public class ClassMemberLookExpressionActivity extends ClassMemberCommentActivity {

    /**
     * Arguments in the order the callers pass them: class, member name, member avatar, subject,
     * member id, start date, end date.
     */
    public static Intent getLaunchIntent(Context context, int clsid, String userName, String userAvatar, String subjectdesc,
                                         int userid, String startTime, String endTime) {
        Intent intent = new Intent(context, ClassMemberLookExpressionActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_avatar", userAvatar);
        intent.putExtra("tag_subject_basic", subjectdesc);
        intent.putExtra("user_id", userid);
        intent.putExtra("tag_start_time", startTime);
        intent.putExtra("tag_end_time", endTime);
        return intent;
    }

    @Override
    protected ToRankingData getRankingData() {
        Intent intent = getIntent();
        ToRankingData data = new ToRankingData();
        data.setType(1);
        data.setClsid(intent.getIntExtra("tag_clsid", 0));
        data.setTitleName(intent.getStringExtra("user_name"));
        data.setSubjectdesc(intent.getStringExtra("tag_subject_basic"));
        data.setUserid(String.valueOf(intent.getIntExtra("user_id", 0)));
        data.setStarttime(intent.getStringExtra("tag_start_time"));
        data.setEndtime(intent.getStringExtra("tag_end_time"));
        data.setTvdate(intent.getStringExtra("tag_start_time") + "-" + intent.getStringExtra("tag_end_time"));
        return data;
    }
}
