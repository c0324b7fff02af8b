package net.ixrito.wkzjapp.newui.classrank.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;

/**
 * A member's whole history of remarks in a class, with no date limits.
 */
public class HistoryListActivity extends ClassMemberCommentActivity {

    /**
     * clsid is the class id, userkey1 the member id and classnickname the member's name in
     * the class.
     */
    public static Intent getLaunchIntent(Context context, int clsid, String userkey1, String classnickname) {
        Intent intent = new Intent(context, HistoryListActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("user_id", userkey1);
        intent.putExtra("user_name", classnickname);
        return intent;
    }

    @Override
    protected ToRankingData getRankingData() {
        Intent intent = getIntent();
        ToRankingData data = new ToRankingData();
        data.setType(1);
        data.setClsid(intent.getIntExtra("tag_clsid", 0));
        data.setUserid(intent.getStringExtra("user_id"));
        data.setTitleName(intent.getStringExtra("user_name"));
        return data;
    }
}
