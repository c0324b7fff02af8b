/*
 * Drives UploadManager's voice upload end to end against BackendStub. The signature reply names
 * the stub itself as the storage host, so the file upload lands on the same server, which then
 * answers the save call. The test writes a small file, uploads it and inspects the body of the
 * savevideofile request.
 */
package net.ixrito.wkzjapp.manager.upload;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A recorded voice uploaded through UploadManager: signature, the file sent to the storage host,
 * then the saved record with the file's MD5.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aVoiceIsSavedWithItsFullChecksum() throws Exception {
        s = BackendStub.start();
        s.reply("service/upload/homeworkaudiosignature", "{\"code\":1,\"data\":{\"host\":\"" + s.url() + "\",\"dir\":\"hw\","
                + "\"uuid\":\"u1\",\"accessid\":\"k\",\"signature\":\"g\",\"policy\":\"p\",\"callback\":\"c\"}}");
        // The empty path stands for the stub's root, which is where the signature's host sends the
        // file; its reply reports a size of 8.
        s.reply("", "{\"code\":1,\"data\":{\"filename\":\"u1.aac\",\"size\":\"8\",\"signature\":\"sig\",\"mimeType\":\"audio/mpeg\"}}");
        s.reply("service/upload/savevideofile", "{\"code\":1,\"data\":{\"fileid\":\"f9\"}}");
        // a recording whose MD5 digest begins with the byte 0x0e
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.aac");
        FileOutputStream out = new FileOutputStream(voice);
        // The eight bytes written here match the size 8 given in the storage reply.
        out.write("voice 15".getBytes("UTF-8"));
        out.close();

        // The outcome is checked through the stub's recorded requests rather than through anything
        // upload returns.
        UploadManager.getInstance().upload(RuntimeEnvironment.getApplication(), voice.getPath(), FileType.VOICE, false, 0);

        String saved = MineTestSupport.await(s, "service/upload/savevideofile", 1).get(0).body;
        // All 32 hex digits are expected, the leading 0 included, so an encoding that drops
        // leading zeros of the digest would not match.
        assertTrue(saved, saved.contains("\"md5\":\"0e88789c78c9fa441e2921990f85159a\""));
    }
}
