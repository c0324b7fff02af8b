/*
 * Runs MyFilePresenter against a backend stub, with a recording view in place of a screen. A level
 * request with a tag id and keyword goes out to the resources path. The view then receives the
 * level, with the sort leading the data and listed as a folder, the resources after it, and the
 * item count carried over from the reply.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;
import net.ixrito.wkzjapp.ui.mine.model.MyFileModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One level of "my files": the sorts of the level lead the list and are its folders, the files
 * follow.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFilePresenterTest {

    /**
     * Stub that holds the resources reply and logs the request.
     */
    private BackendStub s;
    /**
     * Each response passed to the view's showMyFile, in arrival order.
     */
    private final List<MyFileResponse<List<IMyFile>>> shown = new ArrayList<>();

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aResourceLevelListsItsSortsFirstThenItsResources() throws Exception {
        // data is an object: kind holds one sort (tagid 4) and resources holds two rows (11 and
        // 12), with itemCount 3.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":3,\"data\":{"
                + "\"kind\":[{\"tagid\":4,\"tagtext\":\"期中\"}],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\"},{\"resid\":12,\"title\":\"课件\"}]}}");
        MyFilePresenter presenter = new MyFilePresenter();
        // The context is set on the presenter directly, before setVM links the view and the model.
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(new View(), new MyFileModel());

        // The 4 and the keyword come back in the request body as tagid and keyword.
        presenter.getMyResourceLevel(0, 4, "教");

        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/resources", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"tagid\":4") && asked.get(0).body.contains("\"keyword\":\"教\""));
        MyFileResponse<List<IMyFile>> level = shown.get(0);
        // The level counts 1 sort plus 2 resources, giving 3 entries: the sort at index 0 and
        // resid 11 at index 1.
        assertEquals(3, level.getData().size());
        assertTrue(level.getData().get(0) instanceof Sort);
        assertEquals(11, ((Resource) level.getData().get(1)).getResid());
        // getFolders holds just the one sort, while getItemCount repeats the reply's 3.
        assertEquals(1, level.getFolders().size());
        assertEquals(3, level.getItemCount());
    }

    /**
     * The view records showMyFile and ignores every other callback, so a delete or error callback
     * here would not fail a test.
     */
    private class View implements MyFileContract.View {
        @Override
        public void showMyFile(MyFileResponse<List<IMyFile>> myFileResponse) {
            shown.add(myFileResponse);
        }

        @Override
        public void deleteResourceSuccess(BaseRespose baseRespose) {
        }

        @Override
        public void deleteCourseSuccess(BaseRespose baseRespose) {
        }

        @Override
        public void deleteTinyClassSuccess(DeleteTinyClassResponse baseRespose) {
        }

        @Override
        public void deleteQuestionSuccess(BaseRespose baseRespose) {
        }

        @Override
        public void deleteLiveSuccess(BaseRespose baseRespose) {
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
    }
}
