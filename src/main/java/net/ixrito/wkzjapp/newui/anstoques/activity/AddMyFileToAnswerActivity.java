/*
 * getMaxCount reads the "tag_count" extra written by getLaunchIntent. onChosen turns each chosen
 * MyTinyClass into a MediaTinyCls that carries its uri, small thumbnail and resource id. It posts
 * the whole list as one AddMyFileToAnswerEven, then finishes the screen.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.event.AddMyFileToAnswerEven;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.newui.base.record.activity.ChooseResourceInsertActivity;

/**
 * 添加我的微课到回答: picks up to "tag_count" of my tiny classes and posts them, as tiny-class media
 * (type "03"), on "add_tiny_class_to_answer_success".
 */
public class AddMyFileToAnswerActivity extends ChooseResourceInsertActivity {

    public static Intent getLaunchIntent(Context context, int count) {
        Intent intent = new Intent(context, AddMyFileToAnswerActivity.class);
        intent.putExtra("tag_count", count);
        return intent;
    }

    @Override
    protected int getMaxCount() {
        // This is 0 when the screen is started without the tag_count extra.
        return getIntent().getIntExtra("tag_count", 0);
    }

    @Override
    protected void onChosen(List<MyTinyClass> chosen) {
        List<MediaTinyCls> media = new ArrayList<>();
        for (MyTinyClass myTinyClass : chosen) {
            MediaTinyCls mediaTinyCls = new MediaTinyCls();
            mediaTinyCls.setType("03");
            mediaTinyCls.setUri(myTinyClass.getUri());
            mediaTinyCls.setThumbsmall(myTinyClass.getThumbsmall());
            mediaTinyCls.setResid(myTinyClass.getResid());
            media.add(mediaTinyCls);
        }
        // The event is posted before finish, with the items in chosen order. An empty choice still
        // posts an empty list.
        mRxManager.post("add_tiny_class_to_answer_success", new AddMyFileToAnswerEven(media));
        finish();
    }
}
