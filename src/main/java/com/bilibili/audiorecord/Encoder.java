/*
 * Encodes raw PCM chunks to AAC and appends them to a file: the constructor prepares the codec
 * before opening the output, encodeAndSave runs per chunk, and destroy closes both.
 */
package com.bilibili.audiorecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Encoder {
    private static final String TAG = "Encoder";
    private AacEncode aacEncode;  //将pcm编码成aac必须要用的类
    private OutputStream outputStream;  //需要将编码后的数据写入到文件中

    public Encoder(File file) throws FileNotFoundException {
        aacEncode = new AacEncode();
        aacEncode.prepare();  //初始化编码器

        try {
            // If opening fails, the encoder is released and the caller gets the exception.
            outputStream = new FileOutputStream(file);  //初始化输出文件
        } catch (FileNotFoundException e) {
            aacEncode.close();
            throw e;
        }
    }

    public void encodeAndSave(byte[] input) {
        // Empty chunks are skipped before reaching the codec.
        if (input.length == 0) {
            return;
        }

        try {
            byte[] encodedData = aacEncode.offerEncoder(input);  //编码成aac数据
            // The codec can return no bytes for a chunk, and then nothing is written.
            if (encodedData.length != 0) {
                outputStream.write(encodedData);  //写到文件中
            }
        } catch (Exception e) {
            // Encode or write failures are only printed, so that chunk is lost and later chunks
            // continue.
            e.printStackTrace();
        }
    }

    //释放资源
    public void destroy() {
        if (outputStream != null) {
            try {
                outputStream.close();  //释放文件资源
                aacEncode.close();  //释放编码
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
