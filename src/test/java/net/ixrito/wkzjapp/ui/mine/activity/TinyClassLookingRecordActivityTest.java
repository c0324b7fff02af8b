/*
 * Tests the watch-record screen for one tiny class passed as the mytinyclass extra. The overall
 * statistics reply is an empty list. The per-user statistics reply lists one viewer, whose row
 * description shows watch time, progress and play count. The first statistics request must name
 * the class and start at 0.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinyClassLookingRecordActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The overall statistics come back as an empty list, so only the per-user list fills the
        // screen.
        s.reply("service/profile/getallvideostatistic", StartFlow.ok("[]"));
        // learnlen 125 is 125 seconds, shown as 02:05; totalProgress 80 adds (80%), and playnum 3
        // becomes 3次.
        s.reply("service/profile/videostatistic", "{\"code\":1,\"itemCount\":1,\"data\":[{\"userid\":7,\"username\":\"小明\","
                + "\"learnlen\":\"125\",\"playnum\":\"3\",\"totalProgress\":\"80\",\"watchProgress\":\"60\",\"laststarttime\":\"2026-12-10 19:30:00\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsWhoWatchedTheTinyClassAndHowLong() throws Exception {
        MyTinyClass tinyClass = new Gson().fromJson("{\"resid\":31,\"title\":\"函数微课\",\"subjectdesc\":\"数学\",\"gradedesc\":\"八年级\",\"bookletdesc\":\"上册\"}", MyTinyClass.class);
        // as a tiny class's "learning statistics" choice opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TinyClassLookingRecordActivity.class);
        intent.putExtra("mytinyclass", tinyClass);
        TinyClassLookingRecordActivity activity = Robolectric.buildActivity(TinyClassLookingRecordActivity.class, intent).setup().get();
        String body = MineTestSupport.await(s, "service/profile/videostatistic", 1).get(0).body;
        // resid goes out as the string "31", and the first page starts at 0.
        assertTrue(body, body.contains("\"resid\":\"31\"") && body.contains("\"start\":0"));
        MineTestSupport.layout(activity);
        TextView name = MineTestSupport.findText(activity.getWindow().getDecorView(), "小明");
        assertTrue(name != null);
        // The description is looked up in the same row as the name, so the figures belong to that
        // viewer.
        TextView desc = (TextView) ((android.view.View) name.getParent()).findViewById(net.ixrito.wkzjapp.R.id.tv_desc);
        // The description holds the formatted time with its percent, 02:05(80%), and the play
        // count, 3次.
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("02:05(80%)") && desc.getText().toString().contains("3次"));
    }
}
