/*
 * Checks how the correcting pager's adapter pairs each page with a kept correction. Corrections
 * are passed in a map keyed by resultid, and each page is created through instantiateItem and then
 * laid out. The page whose resultid is in the map must show that text and star count. A page with
 * no kept entry must show empty text and zero stars. An empty answer text must hide the answer
 * description view.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page of the correcting screen: the student's name and answer, and the teacher's correction
 * kept for that submission (text and stars) or, when none is kept, an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectHomeWorkAdapterTest {

    /** a page measured and laid out as the pager would, so that its list shows header and footer */
    private static View laidOut(View page) {
        // Both dimensions are measured EXACTLY and then laid out at the same size, so list content
        // such as headers and footers is actually bound before the lookups.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void aKeptCorrectionComesBackOnItsSubmissionOnly() {
        // Only resultid 101 gets a kept correction, with four stars, so the second page exercises
        // the missing-key case.
        Map<Integer, CorrectHomeWorkInfo> kept = new HashMap<>();
        CorrectHomeWorkInfo info = new CorrectHomeWorkInfo();
        info.setText("书写认真");
        info.setStar(4);
        kept.put(101, info);
        CorrectHomeWorkAdapter adapter = new CorrectHomeWorkAdapter(RuntimeEnvironment.getApplication(), kept);
        Gson gson = new Gson();
        // Items are added to the list that getAll returns, and notifyDataSetChanged is called
        // before instantiateItem asks for positions 0 and 1.
        adapter.getAll().add(gson.fromJson("{\"resultid\":101,\"username\":\"李明\",\"answertext\":\"3+4=7\",\"answerdata\":[]}", CorrectHomeWork.class));
        adapter.getAll().add(gson.fromJson("{\"resultid\":102,\"username\":\"王芳\",\"answertext\":\"\",\"answerdata\":[]}", CorrectHomeWork.class));
        adapter.notifyDataSetChanged();
        // instantiateItem only needs a ViewGroup container, so a FrameLayout is used.
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = laidOut((View) adapter.instantiateItem(pager, 0));
        assertEquals("3+4=7", HomeworkFlow.findText(first, "3+4=7").getText().toString());
        assertEquals("书写认真", ((TextView) first.findViewById(net.ixrito.wkzjapp.R.id.et_correct_desc)).getText().toString());
        assertEquals(4, ((ProperRatingBar) first.findViewById(net.ixrito.wkzjapp.R.id.rating)).getRating());

        View second = laidOut((View) adapter.instantiateItem(pager, 1));
        TextView desc = (TextView) second.findViewById(net.ixrito.wkzjapp.R.id.tv_homework_desc);
        // The second submission's answertext is empty, so its description view must be GONE
        // instead of showing blank text.
        assertEquals(View.GONE, desc.getVisibility());
        assertEquals("", ((TextView) second.findViewById(net.ixrito.wkzjapp.R.id.et_correct_desc)).getText().toString());
        assertEquals(0, ((ProperRatingBar) second.findViewById(net.ixrito.wkzjapp.R.id.rating)).getRating());
    }
}
