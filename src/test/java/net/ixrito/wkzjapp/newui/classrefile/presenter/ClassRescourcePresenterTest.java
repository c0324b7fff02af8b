/*
 * Tests ClassRescourcePresenter without a screen. The presenter gets the application as its
 * context, a real ClassRescourceModel that talks to the backend stub, and a contract view whose
 * only working callback appends each delivered page to the pages list. Each
 * getClassResourceWithFolder call is awaited by polling the number of pages. The page contents and
 * the presenter's paging answers are then checked.
 */
package net.ixrito.wkzjapp.newui.classrefile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassResourceContract;
import net.ixrito.wkzjapp.newui.classrefile.model.ClassRescourceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A class's resources in a folder: the first page lists the sub-folders before the resources,
 * later pages add resources only, and paging goes on while the offset is below the total.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRescourcePresenterTest {
    private BackendStub s;
    /**
     * Holds one entry per showClassRescource call, in arrival order; the wait conditions count
     * these entries.
     */
    private final List<List<IMyFile>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void foldersComeWithTheFirstPageOnly() throws Exception {
        // Registered once, this reply also serves the second request with the folder included, so
        // a folder missing from page two must have been dropped by the presenter.
        s.reply("service/classes/classresources", HomeworkFlow.page("{\"folder\":[{\"folderid\":4,\"foldername\":\"复习\",\"children\":[]}],"
                + "\"resource\":[{\"resid\":70,\"title\":\"课件一\"}]}", 3));
        ClassRescourcePresenter presenter = new ClassRescourcePresenter();
        // The context is set directly, since the presenter is built here rather than by a screen.
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(new ClassResourceContract.View() {
            @Override
            public void showClassRescource(int itemCount, List<IMyFile> files) {
                pages.add(files);
            }

            @Override
            public void createFolderSuccess(IMyFile myFile) {
            }

            @Override
            public void editFolderSuccess() {
            }

            @Override
            public void deleteFolderSuccess() {
            }

            @Override
            public void deleteFileSuccess() {
            }

            @Override
            public void moveFileSuccess() {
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
        }, new ClassRescourceModel());

        presenter.getClassResourceWithFolder(12, 0, 0, "");
        HomeworkFlow.waitUntil(() -> pages.size() == 1);
        assertTrue(pages.get(0).get(0) instanceof Folder);
        assertTrue(pages.get(0).get(1) instanceof Resource);
        // Offset 2 is below the reply's 3, so paging continues.
        assertTrue(presenter.hasMore(2));
        assertFalse(presenter.isEmpty());

        // The second call starts at offset 2; although the stub again returns the folder, only the
        // resource is delivered.
        presenter.getClassResourceWithFolder(12, 2, 0, "");
        HomeworkFlow.waitUntil(() -> pages.size() == 2);
        assertEquals(1, pages.get(1).size());
        assertTrue(pages.get(1).get(0) instanceof Resource);
        String second = s.requests("service/classes/classresources").get(1).body;
        assertTrue(second, second.contains("\"start\":2") && second.contains("\"clsid\":12"));
        // Offset 3 equals the 3, so paging stops.
        assertFalse(presenter.hasMore(3));
    }
}
