/*
 * Reads canned BackendStub replies into the app's beans through Api.getDefault(1000) and checks
 * the fields that screens use. The homework detail test also sends the parsed list through an
 * Intent written to and read from a Parcel, as it travels between two screens. The upload detail
 * test reads nested objects stored under JSON keys that are Java keywords.
 */
package net.ixrito.wkzjapp.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Replies of the backend stand-in read into the beans through Api's Gson, as the homework and
 * upload screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkBeansTest {
    private BackendStub backend;
    /**
     * The field is typed Object so that one run helper serves replies of any bean type; each test
     * casts it back to the type it requested.
     */
    private Object reply;
    private String error;

    @Before
    public void setUp() {
        backend = BackendStub.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Unlike ApiTest's helper, this one does not add io_main; each caller composes it onto its own
     * call. The waiting works the same: up to 100 rounds of 50 ms, idling the main looper each
     * time.
     */
    private <T> void run(Observable<T> call) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        call.doOnTerminate(done::countDown)
                .subscribe(new RxSubscriber<T>(AppApplication.getAppContext(), false) {
                    @Override
                    protected void _onNext(T r) {
                        reply = r;
                    }

                    @Override
                    protected void _onError(String message) {
                        error = message;
                    }
                });
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            done.await(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeworkDetailIsReadAndTravelsToTheReSeeScreen() throws Exception {
        // pageCount sits beside data in the envelope, and data holds two works. The first has
        // array answers, array correct answers and one audio answer item. The second has only a
        // text answer, so the asserts cover both shapes.
        backend.reply("service/homework/completeuser", "{\"code\":1,\"msg\":\"ok\",\"pageCount\":2,\"data\":["
                + "{\"resid\":11,\"type\":\"01\",\"questtype\":\"02\",\"status\":\"10\",\"auditstatus\":\"01\","
                + "\"optionnum\":4,\"answer\":[\"A\",\"C\"],\"correct\":[\"A\"],\"praise\":3,"
                + "\"answerdata\":[{\"type\":\"07\",\"uri\":\"http://h/a.mp3\",\"seconds\":12}]},"
                + "{\"resid\":12,\"type\":\"02\",\"status\":\"05\",\"answertext\":\"答案\"}]}");

        // The body HomeWorkDetailModel sends: {"taskid":n}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"taskid\":5}");
        run(Api.getDefault(1000).getHomeWorkDetail(body)
                .compose(RxSchedulers.<HomeWorkDetailResponse<List<BaseHomeWork>>>io_main()));

        assertNull(error);
        HomeWorkDetailResponse<List<BaseHomeWork>> detail = (HomeWorkDetailResponse<List<BaseHomeWork>>) reply;
        assertEquals(2, detail.getPageCount());
        List<BaseHomeWork> works = detail.getData();
        assertEquals(2, works.size());
        BaseHomeWork first = works.get(0);
        assertEquals("10", first.getStatus());
        assertEquals("01", first.getAuditstatus());
        assertEquals(4, first.getOptionnum());
        assertTrue(first.getAnswer().contains("C"));
        assertEquals("07", first.getAnswerdata().get(0).getType());
        assertEquals("答案", works.get(1).getAnswertext());

        // HomeWorkDetailActivity hands the list on in an Intent; OldReSeeHomeWorkActivity reads it back.
        Intent intent = new Intent();
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes one.
        // After writeToParcel, the position is reset to 0 so that reading starts at the beginning.
        // The Parcel is recycled once the Intent is rebuilt.
        intent.putParcelableArrayListExtra("baseHomeWorkList", new ArrayList<>(works));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The rebuilt extras must be given the class loader that holds BaseHomeWork, or its
        // Parcelables cannot be unmarshalled when the list is read.
        received.setExtrasClassLoader(BaseHomeWork.class.getClassLoader());
        ArrayList<BaseHomeWork> list = received.getParcelableArrayListExtra("baseHomeWorkList");
        assertEquals(12, list.get(1).getResid());
        // The JSON praise of 3 comes back from the Parcel as the float 3f, compared with no
        // tolerance.
        assertEquals(3f, list.get(0).getPraise(), 0f);
        assertEquals("http://h/a.mp3", list.get(0).getAnswerdata().get(0).getUri());
        assertEquals("A", list.get(0).getCorrect().get(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadDetailReadsTheSharingOfTheFileFromItsPublicKey() throws Exception {
        // The grade hint is nested under lastselect, and the subject has a basic list and an empty
        // custom list. The sharing targets sit under "public", which holds a school flag and a
        // "class" list and a "group" list.
        backend.reply("service/wkb/uploaddetail", "{\"code\":1,\"msg\":\"ok\",\"data\":{"
                + "\"lastselect\":{\"gradedesc\":\"三年级\",\"subjectdesc\":\"数学\"},"
                + "\"grade\":[\"一年级\",\"二年级\"],\"subject\":{\"basic\":[\"语文\"],\"custom\":[]},"
                + "\"public\":{\"school\":\"1\",\"class\":[{\"clsid\":7,\"name\":\"一班\"}],"
                + "\"group\":[{\"tgid\":3,\"name\":\"教研组\"}]}}}");

        run(Api.getDefault(1000).getUploadVideoDetail()
                .compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main()));

        assertNull(error);
        EditTinyClassDetail detail = ((BaseRespose<EditTinyClassDetail>) reply).getData();
        assertEquals("三年级", detail.getLastselect().getGradedesc());
        assertEquals("语文", detail.getSubject().getBasic().get(0));
        // Because public and class are Java keywords, the bean exposes them as getPublicX and
        // getClassX.
        assertEquals("1", detail.getPublicX().getSchool());
        assertEquals(7, detail.getPublicX().getClassX().get(0).getClsid());
        assertEquals(3, detail.getPublicX().getGroup().get(0).getTgid());
    }
}
