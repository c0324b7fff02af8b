/*
 * Drives the move-file presenter against a stubbed backend through a hand-written view that
 * records what it is given. The test first asks for a class's folders and waits until the view
 * callback holds them. It then moves a file and waits for the success callback. Each stage also
 * checks the JSON body that reached the stub. The listing comes first because the move targets one
 * of the folders it returned.
 */
package net.ixrito.wkzjapp.newui.classrefile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.MoveFileContract;
import net.ixrito.wkzjapp.newui.classrefile.model.MoveFileModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Moving a class file: the class's folders of the file's kind are listed, and the move sends the
 * file, its folder and the chosen folder to the class file move.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveFilePresenterTest {
    private BackendStub s;
    /**
     * Collects every folder the presenter passes to showAllFolders; the wait below counts its
     * entries.
     */
    private final List<Folder> shown = new ArrayList<>();
    /**
     * Set by moveFileSuccess so the test can wait for the move to finish.
     */
    private boolean moved;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aResourceMovesIntoTheChosenFolder() throws Exception {
        // Two folders with ids 4 and 9; below, the file sits in folder 4 and is moved to folder 9.
        s.reply("service/classes/folderlist", HomeworkFlow.ok("[{\"folderid\":4,\"foldername\":\"期中复习\",\"children\":[]},"
                + "{\"folderid\":9,\"foldername\":\"课件\",\"children\":[]}]"));
        s.reply("service/classes/movefile", HomeworkFlow.ok("null"));
        MoveFilePresenter presenter = new MoveFilePresenter();
        // The presenter's context is assigned directly, since no screen creates it here.
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(new MoveFileContract.View() {
            @Override
            public void showAllFolders(List<Folder> list) {
                shown.addAll(list);
            }

            @Override
            public void moveFileSuccess() {
                moved = true;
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
        }, new MoveFileModel());

        presenter.getClassAllFolders("20", 12);
        HomeworkFlow.waitUntil(() -> shown.size() == 2);
        // Index 1 is 课件, the second folder in the reply, so the presenter keeps the reply's order.
        assertEquals("课件", presenter.getAllFolders().get(1).getFoldername());
        String asked = s.requests("service/classes/folderlist").get(0).body;
        assertTrue(asked, asked.contains("\"clsid\":12") && asked.contains("\"type\":\"20\""));

        // Going by the body check below, 4 is the file's current folder, 77 the file and 9 the
        // target folder. 12 and "20" match the class and kind used for the listing.
        presenter.moveFile(12, 4, 77, "20", 9);
        HomeworkFlow.waitUntil(() -> moved);
        String body = s.requests("service/classes/movefile").get(0).body;
        assertTrue(body, body.contains("\"itemid\":77") && body.contains("\"folderid\":4") && body.contains("\"targetid\":9"));
    }
}
