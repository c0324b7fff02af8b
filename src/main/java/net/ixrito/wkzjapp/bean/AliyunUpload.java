/*
 * Carries the signed parameters for a form-based upload to Aliyun OSS and turns them into the maps
 * an uploader posts. The values arrive through chained setters, each returning this, and are read
 * back through the IUpload getters. getTextParams builds the text form fields from those values
 * plus a file name and suffix, and getFilesParams gives the file part keyed as file. The inner
 * Callback class is a separate fluent holder for details of an uploaded file.
 */
package net.ixrito.wkzjapp.bean;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;

public class AliyunUpload implements IUpload {
    private String accessid;
    private String host;
    private String policy;
    private String signature;
    private String expire;
    private String callback;
    private String dir;
    private String uuid;

    @Override
    public String getAccessid() {
        return accessid;
    }

    public AliyunUpload setAccessid(String accessid) {
        this.accessid = accessid;
        return this;
    }

    @Override
    public String getHost() {
        return host;
    }

    public AliyunUpload setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public String getPolicy() {
        return policy;
    }

    public AliyunUpload setPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    public AliyunUpload setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    @Override
    public String getExpire() {
        return expire;
    }

    public AliyunUpload setExpire(String expire) {
        this.expire = expire;
        return this;
    }

    @Override
    public String getCallback() {
        return callback;
    }

    public AliyunUpload setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public String getDir() {
        return dir;
    }

    public AliyunUpload setDir(String dir) {
        this.dir = dir;
        return this;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public AliyunUpload setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * Builds a new map on each call, and any field still unset goes in as a null value, which
     * HashMap accepts. The object key is dir, a slash, the filename and then the suffix appended
     * directly. For dir img, filename abc and suffix .png, the key is img/abc.png, so the suffix
     * must carry its own dot.
     */
    public Map<String, String> getTextParams(String filename, String suffix) {
        Map<String, String> textMap = new HashMap<>();
        textMap.put("OSSAccessKeyId", accessid);
        textMap.put("Signature", signature);
        textMap.put("policy", policy);
        // The suffix is joined into the format pattern itself rather than passed as an argument,
        // so it is read as part of the pattern.
        textMap.put("key", String.format("%s/%s" + suffix, dir, filename));
        // Requests HTTP 200 as the status the storage service returns for a successful form
        // upload.
        textMap.put("success_action_status", "200");
        textMap.put("callback", callback);
        return textMap;
    }

    /**
     * Maps the form's file part to the local path string, and a fresh map is built per call.
     * Opening the file is left to whoever consumes the map.
     */
    public Map<String, String> getFilesParams(String filepath) {
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("file", filepath);
        return fileMap;
    }


    /**
     * An inner, non-static class, so each instance needs an enclosing AliyunUpload. Its fields are
     * package-private and every setter returns this for chaining. Width and height are ints, while
     * size is kept as a String.
     */
    public class Callback {
        String filename;
        String size;
        String mimeType;
        int height;
        int width;
        String format;
        String signature;
        String path;

        public String getFilename() {
            return filename;
        }

        public Callback setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public String getSize() {
            return size;
        }

        public Callback setSize(String size) {
            this.size = size;
            return this;
        }

        public String getMimeType() {
            return mimeType;
        }

        public Callback setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public Callback setHeight(int height) {
            this.height = height;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public Callback setWidth(int width) {
            this.width = width;
            return this;
        }

        public String getFormat() {
            return format;
        }

        public Callback setFormat(String format) {
            this.format = format;
            return this;
        }

        public String getSignature() {
            return signature;
        }

        public Callback setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public String getPath() {
            return path;
        }

        public Callback setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
