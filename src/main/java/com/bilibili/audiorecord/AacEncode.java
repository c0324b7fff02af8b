/*
 * Wraps an Android MediaCodec AAC-LC encoder: prepare() configures and starts it, offerEncoder()
 * is then called repeatedly with PCM blocks, and close() stops and releases it. Each
 * offerEncoder() call queues one input block, then drains whatever encoded output is already
 * ready. Before each frame goes out, addADTStoPacket writes a 7-byte ADTS header in front of it,
 * so the returned chunks can simply be appended to one stream. prepare() must run before
 * offerEncoder(), and after close() the codec field is null again.
 */
package com.bilibili.audiorecord;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes PCM (16-bit mono, 44.1 kHz) into AAC-LC frames, each with its 7-byte ADTS header, so the
 * bytes written one after another make a playable .aac file.
 */
public class AacEncode {
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final int FREQ_INDEX = 4; // 44100 Hz in the ADTS table
    private MediaCodec mediaCodec;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public void prepare() {
        try {
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            // Requests input buffers of up to 1024*1024 bytes, so a large PCM block passed to
            // offerEncoder can fit into one input buffer.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException e) {
            // If creation or configuration throws, the error is only printed, and mediaCodec may
            // stay null or unstarted; close() accepts a null codec.
            e.printStackTrace();
        }
    }

    /** feeds one block of PCM and returns the AAC frames ready so far (maybe none) */
    public byte[] offerEncoder(byte[] input) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A timeout of -1 blocks the caller until the codec frees an input buffer.
        int inputIndex = mediaCodec.dequeueInputBuffer(-1);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
            inputBuffer.clear();
            inputBuffer.put(input);
            // The presentation time is the system clock in microseconds, since nanoTime is divided
            // by 1000.
            mediaCodec.queueInputBuffer(inputIndex, 0, input.length, System.nanoTime() / 1000, 0);
        }
        // A timeout of 0 takes only output that is already finished, so encoded frames can trail
        // the input and one call may return an empty array.
        int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        while (outputIndex >= 0) {
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0) {
                ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
                outputBuffer.position(bufferInfo.offset);
                // The array holds the header plus the payload, e.g. a 200-byte frame gives 207
                // bytes, and the header's length field counts all 207.
                byte[] frame = new byte[bufferInfo.size + 7];
                addADTStoPacket(frame, frame.length);
                outputBuffer.get(frame, 7, bufferInfo.size);
                out.write(frame, 0, frame.length);
            }
            // Every dequeued buffer is handed back, including skipped codec-config ones; otherwise
            // the codec would run out of output buffers.
            mediaCodec.releaseOutputBuffer(outputIndex, false);
            outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
        return out.toByteArray();
    }

    /** the ADTS header of one frame: AAC-LC, 44.1 kHz, one channel, packetLen including the header */
    static void addADTStoPacket(byte[] packet, int packetLen) {
        int profile = 2; // AAC LC
        int chanCfg = 1;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        // The ADTS object type is profile minus 1, so LC (2) becomes 1. A channel count of 1
        // contributes 0 through chanCfg >> 2.
        packet[2] = (byte) (((profile - 1) << 6) + (FREQ_INDEX << 2) + (chanCfg >> 2));
        // The frame length is a 13-bit field split over bytes 3 to 5. For 207: 207 >> 11 = 0 goes
        // here, (207 & 0x7FF) >> 3 = 25 goes into byte 4, and ((207 & 7) << 5) + 0x1F = 255 goes
        // into byte 5.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public void close() {
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
    }
}
