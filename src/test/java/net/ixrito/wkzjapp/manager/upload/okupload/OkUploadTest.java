/*
 * Exercises OkUploadManager's signature, upload and save sequence against an in-process com.sun
 * HttpServer on a free local port. The app is pointed at that server through the
 * Api.BASE_URL_PROPERTY system property. Each handler stores the request body it received in
 * bodies, keyed by path, so tests can check what was sent and which steps were reached. A Recorder
 * listener collects the callbacks, and waitFor polls it while draining the Robolectric main
 * looper. The tests cover a successful upload, a storage failure that must stop before saving, and
 * two back-to-back single-path uploads.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUploadFile;
import net.ixrito.wkzjapp.manager.upload.okupload.factory.OkUploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three-step upload of a group logo through OkUploadManager against a local server standing
 * for the backend and the storage host: signature, the file sent as a form with progress, the
 * saved image handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class OkUploadTest {

    private HttpServer server;
    private String base;
    /**
     * Request bodies by context path, written on the server's thread and read on the test thread,
     * hence the concurrent map.
     */
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /**
     * Status the /store handler answers with; volatile because a test sets it while the server
     * thread reads it, and 500 makes the storage step fail.
     */
    private volatile int uploadStatus = 200;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The signature's host is base plus store, so the file goes to the /store context below;
        // the form is later checked for grp/u1.jpg, which matches this dir and uuid.
        reply("/service/upload/classgrouplogosignature", 200, "{\"code\":1,\"data\":{\"accessid\":\"ak\",\"host\":\"" + base
                + "store\",\"policy\":\"p\",\"signature\":\"s\",\"callback\":\"cb\",\"dir\":\"grp\",\"uuid\":\"u1\"}}");
        // Not registered through reply() because its status is read from uploadStatus on each
        // request rather than fixed when the handler is created.
        server.createContext("/store", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                bodies.put("/store", read(exchange.getRequestBody()));
                send(exchange, uploadStatus, "{\"code\":1,\"data\":{\"filename\":\"u1.jpg\",\"path\":\"grp/u1.jpg\","
                        + "\"mimeType\":\"image/jpeg\",\"size\":\"3000\",\"signature\":\"sig\",\"width\":\"64\",\"height\":\"48\"}}");
            }
        });
        // Its path becomes the SaveImg uri; this reply carries no width, so the width of 64 the
        // test reads must come from the storage reply.
        reply("/service/upload/tempsavefile", 200, "{\"code\":1,\"data\":{\"fileid\":\"f9\",\"path\":\"http://img/grp/u1.jpg\"}}");
        // Started only after every context exists, so no request can reach an unregistered path.
        server.start();
        // Cleared again in tearDown so the override cannot leak into other test classes.
        System.setProperty(Api.BASE_URL_PROPERTY, base);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        System.clearProperty(Api.BASE_URL_PROPERTY);
    }

    @Test
    public void sendsFileReportsProgressAndHandsOnSavedImage() throws Exception {
        File file = logoFile();
        OkUploadManager.getInstance().with(context()).setOnOkUploadListener(recorder)
                .upload(Collections.singletonList(entry(file.getPath())));
        // Stops waiting on either outcome, so a failure shows up in the assertions instead of
        // after the full wait of about 10 s.
        waitFor(new Done() {
            @Override
            public boolean done() {
                return recorder.allFinished || recorder.failure != null;
            }
        });

        assertNull(recorder.failure);
        // ISO-8859-1 maps every byte to exactly one char, so the multipart body and the raw file
        // bytes can be compared as strings without decoding errors.
        String form = new String(bodies.get("/store"), "ISO-8859-1");
        assertTrue(form.contains("grp/u1.jpg"));
        // All 3000 file bytes must appear unchanged inside the form.
        assertTrue(form.contains(new String(content(), "ISO-8859-1")));
        assertTrue(bodies.containsKey("/service/upload/tempsavefile"));
        assertTrue(recorder.steps.contains("signature") && recorder.steps.contains("uploading") && recorder.steps.contains("save"));
        // The last progress value must be 1, meaning the final progress callback reported the
        // whole body written.
        assertEquals(1f, recorder.lastProgress, 0.0001f);
        assertEquals(FileType.GROUP_LOGO, recorder.finishedType);
        // The object handed to onSingleFinished is the SaveImg built from the save step, with its
        // uri from tempsavefile and its width from the storage reply.
        SaveImg saveImg = (SaveImg) recorder.finished;
        assertEquals("http://img/grp/u1.jpg", saveImg.getUri());
        assertEquals(64, saveImg.getWidth());
    }

    @Test
    public void storageRefusalFailsWithoutSaving() throws Exception {
        // The storage host answers 500, so the upload step should report a failure.
        uploadStatus = 500;
        File file = logoFile();
        OkUploadManager.getInstance().with(context()).setOnOkUploadListener(recorder)
                .upload(Collections.singletonList(entry(file.getPath())));
        waitFor(new Done() {
            @Override
            public boolean done() {
                return recorder.allFinished || recorder.failure != null;
            }
        });

        assertNotNull(recorder.failure);
        // On failure, neither a single finish nor the overall finish may be reported, and
        // tempsavefile must never be called.
        assertNull(recorder.finished);
        assertTrue(!recorder.allFinished);
        assertTrue(!bodies.containsKey("/service/upload/tempsavefile"));
    }

    @Test
    public void secondSinglePathUploadSendsOnlyItsOwnFile() throws Exception {
        File file = logoFile();
        // The same manager singleton and file are used twice; the second run should upload only
        // its own path, not anything left over from the first.
        for (int run = 0; run < 2; run++) {
            // Both counters are reset on each run, so a final singles of 1 means the second run
            // finished exactly one file.
            recorder.allFinished = false;
            recorder.singles = 0;
            OkUploadManager.getInstance().with(context()).setOnOkUploadListener(recorder)
                    .upload(file.getPath(), FileType.GROUP_LOGO);
            waitFor(new Done() {
                @Override
                public boolean done() {
                    return recorder.allFinished || recorder.failure != null;
                }
            });
        }

        assertNull(recorder.failure);
        assertEquals(1, recorder.singles);
    }

    /**
     * Registers a handler with a fixed status and JSON body that also stores each request body
     * under its path.
     */
    private void reply(final String path, final int status, final String json) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                bodies.put(path, read(exchange.getRequestBody()));
                send(exchange, status, json);
            }
        });
    }

    /**
     * sendResponseHeaders needs the exact byte length, so the UTF-8 byte count is used rather than
     * the string's char count.
     */
    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] out = json.getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * Reads the stream to its end in 4 KiB chunks; read returns -1 only at end of stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 3000 bytes cycling through a to z, where index 26 wraps back to a; all printable, so the
     * form check can compare them as text, and the size matches the 3000 in the storage reply.
     */
    private static byte[] content() {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ('a' + i % 26);
        }
        return data;
    }

    /**
     * Rewritten on every call in the cache dir, so each upload sends the same 3000 bytes.
     */
    private File logoFile() throws IOException {
        File file = new File(context().getCacheDir(), "logo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content());
        out.close();
        return file;
    }

    /**
     * Every entry is typed as a group logo, and classgrouplogosignature is the only signature
     * endpoint this server answers.
     */
    private static IUploadFile entry(final String path) {
        return new IUploadFile() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public FileType getFileType() {
                return FileType.GROUP_LOGO;
            }
        };
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private interface Done {
        boolean done();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s in total, idling the main looper each time so
     * callbacks posted to it run; on timeout it returns quietly and leaves the assertions to fail.
     */
    private static void waitFor(Done done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.done(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Listener whose fields are written by the upload callbacks and read by the test after
     * waitFor.
     */
    private static class Recorder implements OkUploadManager.OnOkUploadListener {
        final List<String> steps = new ArrayList<>();
        /**
         * Stays at -1 until the first progress callback arrives.
         */
        float lastProgress = -1;
        FileType finishedType;
        ISaveSuccessCallback finished;
        /**
         * Count of onSingleFinished calls; the two-run test resets it before each run.
         */
        int singles;
        Exception failure;
        boolean allFinished;

        @Override
        public void onGetSignature() {
            steps.add("signature");
        }

        @Override
        public void onUploading() {
            steps.add("uploading");
        }

        @Override
        public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
            lastProgress = progress;
        }

        @Override
        public void onSaveFile() {
            steps.add("save");
        }

        @Override
        public void onSingleFinished(FileType type, ISaveSuccessCallback successCallback) {
            finishedType = type;
            finished = successCallback;
            singles++;
        }

        @Override
        public void onUploaFail(Exception e) {
            failure = e;
        }

        @Override
        public void onAllFinished() {
            allFinished = true;
        }
    }
}
