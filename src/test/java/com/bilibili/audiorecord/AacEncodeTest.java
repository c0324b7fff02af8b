package com.bilibili.audiorecord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class AacEncodeTest {

    @Test
    public void theAdtsHeaderCarriesTheFrameLengthAndTheStreamFormat() {
        byte[] packet = new byte[300];
        AacEncode.addADTStoPacket(packet, 300);
        assertEquals((byte) 0xFF, packet[0]);
        assertEquals((byte) 0xF9, packet[1]);
        // AAC-LC (profile 1), 44.1 kHz (index 4), one channel
        assertEquals(0x50, packet[2] & 0xFF);
        // the 13-bit frame length 300 spread over bytes 3 to 5
        int length = ((packet[3] & 0x03) << 11) | ((packet[4] & 0xFF) << 3) | ((packet[5] & 0xE0) >> 5);
        assertEquals(300, length);
        assertEquals(0x40, packet[3] & 0xC0);
    }

    @Test(expected = FileNotFoundException.class)
    public void anEncoderWhoseFileCannotBeOpenedTellsItsCaller() throws Exception {
        // the folder is not there, so the recording could not be saved
        new Encoder(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/voice.aac"));
    }
}
