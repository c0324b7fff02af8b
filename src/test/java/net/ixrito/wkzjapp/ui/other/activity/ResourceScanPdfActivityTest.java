/*
 * Checks how a homework's resource is opened. The item-click manager is given a resource holding
 * only its id, plus a homework id. The detail must be fetched from the homework endpoint with both
 * ids. A pdf reply must route to ResourceScanPdfActivity, which shows the title with the favourite
 * icon gone.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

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

/** A homework's resource (as the homework detail opens it): fetched for the homework, shown without the favourite icon. */
@RunWith(RobolectricTestRunner.class)
public class ResourceScanPdfActivityTest {
    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theHomeworkResourceIsShownWithoutFavourite() throws Exception {
        s = BackendStub.start();
        // The reply's info carries the title and the pdf extension used to pick the screen.
        s.reply("service/homework/resourcedetail", "{\"code\":1,\"data\":{\"uri\":\"https://files.test/11.pdf\",\"favstate\":\"0\","
                + "\"info\":{\"resid\":11,\"title\":\"期中试卷\",\"extension\":\"pdf\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The resource is parsed from JSON with only resid set; 15 is the homework id.
        ItemClickManager.getInstance().seeResourceDetail(host, new Gson().fromJson("{\"resid\":11}", Resource.class), 15);
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/homework/resourcedetail", 1);
        // Both ids must reach the request body: hwid 15 from the call and resid 11 from the
        // resource.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"hwid\":15") && asked.get(0).body.contains("\"resid\":11"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The extension "pdf" in the reply routed to the pdf screen.
        assertEquals(ResourceScanPdfActivity.class.getName(), intent.getComponent().getClassName());

        ResourceScanPdfActivity pdf = Robolectric.buildActivity(ResourceScanPdfActivity.class, intent).setup().get();
        // The title shown comes from the reply's info, since the passed resource had none.
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(pdf), "期中试卷"));
        // Favourite is hidden here, even though the reply has a favstate.
        assertEquals(View.GONE, pdf.findViewById(R.id.iv_favorite).getVisibility());
    }
}
