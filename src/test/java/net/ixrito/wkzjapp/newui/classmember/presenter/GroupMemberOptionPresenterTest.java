/*
 * Tests GroupMemberOptionPresenter with no activity. It is wired to an anonymous view that
 * collects listed members and records the edit callback, plus a real GroupMemberOptionModel
 * talking to the stub backend. getAllMember loads the class's members for group 7 and builds a
 * group id to name map from the reply. It marks user 1 as in the group and user 2 as outside it.
 * The test then adjusts the chosen sets, merges the kept and added ids as a caller would, and
 * checks that editGroup sends only the resulting ids.
 */
package net.ixrito.wkzjapp.newui.classmember.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;
import net.ixrito.wkzjapp.newui.classmember.model.GroupMemberOptionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing a class group: the class's members come grouped, the group's own members start chosen,
 * ticks move members in and out, and the save sends the group with the chosen member ids.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberOptionPresenterTest {
    private BackendStub s;
    /**
     * Every list passed to showAllMember is appended here, so its size shows when the load has
     * reached the view.
     */
    private final List<Members> shown = new ArrayList<>();
    /**
     * Set by editGroupSuccess; the test polls it because the save completes on another thread.
     */
    private boolean edited;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private GroupMemberOptionPresenter presenter() {
        GroupMemberOptionPresenter presenter = new GroupMemberOptionPresenter();
        // mContext is assigned directly before setVM, giving the presenter the application context
        // instead of an activity.
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(new GroupMemberOptionContract.View() {
            @Override
            public void showAllMember(List<Members> list) {
                shown.addAll(list);
            }

            @Override
            public void createGroupSuccess() {
            }

            @Override
            public void editGroupSuccess() {
                edited = true;
            }

            @Override
            public void showLoading(String title) {
            }

            @Override
            public void stopLoading() {
            }

            @Override
            public void showErrorTip(String msg) {
            }
        }, new GroupMemberOptionModel());
        return presenter;
    }

    @Test
    public void theGroupsMembersStartChosenAndTheSaveSendsTheChoice() throws Exception {
        s.reply("service/classes/groupdetail", HomeworkFlow.page("[{\"userid\":1,\"username\":\"李明\",\"groupid\":7,\"groupname\":\"一组\"},"
                + "{\"userid\":2,\"username\":\"王芳\",\"groupid\":3,\"groupname\":\"二组\"},"
                + "{\"userid\":5,\"username\":\"赵雷\",\"groupid\":0}]", 3));
        s.reply("service/classes/editgroup", HomeworkFlow.ok("null"));
        final GroupMemberOptionPresenter presenter = presenter();
        presenter.getAllMember(12, 7);
        // Three members come back, so the load is done once all three have reached the view.
        HomeworkFlow.waitUntil(() -> shown.size() == 3);

        assertTrue(s.requests("service/classes/groupdetail").get(0).body.contains("\"groupid\":7"));
        // Group 3's name is taken from the groupname of the member who belongs to it.
        assertEquals("二组", presenter.getGroupIdToNameMap().get(3));
        // User 1 is in group 7, the group being edited, so it counts as included; user 2 is in
        // group 3 and does not.
        assertTrue(presenter.includeUser(1));
        assertFalse(presenter.includeUser(2));
        // Three members are shown and the page reply was built with a count of 3, so hasMore(3)
        // reports no further page.
        assertFalse(presenter.hasMore(3));

        presenter.addAdd(5);
        // Users 5 and 2 are added to the add list; user 2 is taken out again on the next line.
        presenter.addAdd(2);
        // userid 2 is taken out by value, not as the list index 2
        presenter.removeAdd(2);
        // User 1 leaves the kept set, so includeUser(1) turns false and the add list holds only
        // user 5.
        presenter.removeUnDelete(1);
        assertFalse(presenter.includeUser(1));
        assertEquals(1, presenter.getAddUserList().size());

        // Kept ids come first, then added ids; with the kept set now empty this gives [5].
        List<Integer> members = new ArrayList<>(presenter.getNotDeleteUserList());
        members.addAll(presenter.getAddUserList());
        presenter.editGroup(7, "一组", members, "http://img/logo.png");
        HomeworkFlow.waitUntil(() -> edited);
        String body = s.requests("service/classes/editgroup").get(0).body;
        // Only user 5 is sent, so the removed user 1 and the re-removed user 2 both stay out of
        // the group.
        assertTrue(body, body.contains("\"userids\":[5]") && body.contains("\"groupname\":\"一组\""));
    }
}
