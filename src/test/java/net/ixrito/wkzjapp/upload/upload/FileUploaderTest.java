/*
 * Uploads a three-byte pdf through the single uploader with a stubbed temp signature whose host
 * points back at the stub's store path. It then reads the posted form and requires the object key
 * to sit under the signature's dir hw, with a 36-character name of hex digits and dashes that ends
 * in .pdf.
 */
package net.ixrito.wkzjapp.upload.upload;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.builder.SingleUploaderBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A plain file uploaded through the generic file uploader: signature, then the form posted to the
 * storage host under a key that keeps the file's type.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aPdfIsStoredUnderAPdfKey() throws Exception {
        s = BackendStub.start();
        // The host is built from s.url(), so the storage upload comes back to the same stub and is
        // recorded under store. The other signature fields are only opaque values.
        s.reply("service/upload/tempsignature", "{\"code\":1,\"data\":{\"host\":\"" + s.url() + "store\",\"dir\":\"hw\","
                + "\"accessid\":\"k\",\"signature\":\"g\",\"policy\":\"p\",\"callback\":\"c\"}}");
        s.reply("store", "{\"code\":1}");
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write(new byte[]{1, 2, 3});
        out.close();

        // setSignatureUrl gets the path only, so the signature request goes to the backend on the
        // same path that was stubbed above.
        new SingleUploaderBuilder().setFile(pdf).setFileType(FileType.FILE).setSignatureUrl("tempsignature").build().upload();

        String form = MineTestSupport.await(s, "store", 1).get(0).body;
        // The key is hw/, then 36 hex-or-dash characters (the length of a standard UUID in text
        // form), then .pdf. The CRLF right after it ends that multipart field's value, so the
        // extension must be the key's true ending.
        assertTrue(form, Pattern.compile("hw/[0-9a-f-]{36}\\.pdf\\r\\n").matcher(form).find());
    }
}
