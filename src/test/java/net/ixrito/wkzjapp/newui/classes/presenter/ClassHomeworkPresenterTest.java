/*
 * Tests ClassHomeworkPresenter on its own, without a screen. presenter() wires it to the real
 * ClassHomeworkModel and to a recording View, getClassHomework sends a request to the backend
 * stub, and the test waits until the reply reaches the view, either as shown rows or as an error
 * message. The recorded request body and hasMore are then checked against the reply's total.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassHomeworkModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The homework list of a class home: one page from an offset with the search keyword, more pages
 * while the offset is below the server's total, and a refused reply shown as its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassHomeworkPresenterTest {
    private BackendStub s;
    /**
     * Every row handed to showClassHomework, in order; JUnit makes a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<HomeworkPreview> shown = new ArrayList<>();
    /**
     * Messages handed to showErrorTip.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private ClassHomeworkPresenter presenter() {
        ClassHomeworkPresenter presenter = new ClassHomeworkPresenter();
        // The presenter's context field is set directly to the application context.
        presenter.mContext = RuntimeEnvironment.getApplication();
        // Only showClassHomework and showErrorTip record anything; the other callbacks stay empty,
        // since these tests check only rows and errors.
        presenter.setVM(new ClassHomeworkContract.View() {
            @Override
            public void showClassHomework(List<HomeworkPreview> data) {
                shown.addAll(data);
            }

            @Override
            public void deleteNotPublishHomeworkSuccess() {
            }

            @Override
            public void showLoading(String title) {
            }

            @Override
            public void stopLoading() {
            }

            @Override
            public void showErrorTip(String msg) {
                errors.add(msg);
            }
        }, new ClassHomeworkModel());
        return presenter;
    }

    @Test
    public void aPageOfTwoOutOfThreeLeavesMoreToLoad() throws Exception {
        // Two rows out of a total of 3 reported by the reply.
        s.reply("service/homework/mylist", HomeworkFlow.page("[{\"hwid\":1,\"title\":\"口算\"},{\"hwid\":2,\"title\":\"听写\"}]", 3));
        ClassHomeworkPresenter presenter = presenter();
        presenter.getClassHomework(12, 0, "口");
        // The reply arrives off the test thread, so the test polls until both rows have reached
        // the view.
        HomeworkFlow.waitUntil(() -> shown.size() == 2);

        String body = s.requests("service/homework/mylist").get(0).body;
        assertTrue(body, body.contains("\"clsid\":12") && body.contains("\"start\":0") && body.contains("\"keyword\":\"口\""));
        // hasMore compares an offset with the reply's total of 3: 2 loaded rows leave one more, 3
        // leave none.
        assertTrue(presenter.hasMore(2));
        assertFalse(presenter.hasMore(3));
    }

    @Test
    public void aRefusedReplyReachesTheViewAsItsMessage() throws Exception {
        // A reply with code 3 instead of the code 1 that the successful replies elsewhere carry;
        // its msg is what the view must receive.
        s.reply("service/homework/mylist", "{\"code\":3,\"msg\":\"班级不存在\"}");
        presenter().getClassHomework(99, 0, "");
        HomeworkFlow.waitUntil(() -> errors.size() == 1);
        assertEquals("班级不存在", errors.get(0));
        // A refused reply adds no rows.
        assertTrue(shown.isEmpty());
    }
}
