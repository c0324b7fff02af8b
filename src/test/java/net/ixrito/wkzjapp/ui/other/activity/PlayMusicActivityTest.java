/*
 * Drives an audio resource end to end against a local backend stub. The item-click manager fetches
 * the resource's detail. The intent it starts must carry the returned address, and the music page
 * built from that intent shows the title. Pressing the star must post a favourite request for the
 * same resource.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An audio resource opened from a list: its detail, then the player page, whose star collects it. */
@RunWith(RobolectricTestRunner.class)
public class PlayMusicActivityTest {
    /**
     * Started inside the test and stopped in tearDown.
     */
    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void anAudioResourcePlaysAndCanBeCollected() throws Exception {
        s = BackendStub.start();
        // The detail reply supplies the address that ends up in the file_path extra, and a
        // favstate of "0".
        s.reply("service/resources/getresourcedetail", "{\"code\":1,\"data\":{\"uri\":\"http://files.test/a.mp3\",\"favstate\":\"0\"}}");
        s.reply("service/resources/favourite", "{\"code\":1,\"msg\":\"收藏成功\"}");
        Resource resource = new Resource();
        // The resource id 15 must reappear in the favourite request; the type "20" is passed as it
        // stands.
        resource.setResid(15);
        resource.setRestype("20");
        resource.setTitle("春晓朗读");
        resource.setSubjectdesc("语文");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The detail is fetched in the background, so the started intent is read only after the
        // stub has seen the request.
        ItemClickManager.getInstance().getResourceDetail(host, resource);
        MineTestSupport.await(s, "service/resources/getresourcedetail", 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("http://files.test/a.mp3", intent.getStringExtra("file_path"));
        PlayMusicActivity activity = Robolectric.buildActivity(PlayMusicActivity.class, intent).setup().get();
        assertEquals("春晓朗读", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());

        activity.findViewById(R.id.iv_favorite).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/resources/favourite", 1);
        String body = sent.get(0).body;
        // With favstate "0" loaded, the star sends optype "1" together with resid 15.
        assertTrue(body, body.contains("\"resid\":15") && body.contains("\"optype\":\"1\""));
    }
}
