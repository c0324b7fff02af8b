/*
 * Holds the upload credentials returned by a signature endpoint and exposes them through IUpload.
 * Upload handlers read them to build the form post: AnsToQuesVideoUpload names the file from uuid,
 * while UserProtraitUpload ignores uuid and uses the user id.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.bean;

/**
 * Reply of a signature endpoint (service/upload/*signature). The file is posted to host.
 */
public class UpLoadSignature implements IUpload {
    /**
     * Every field stays null until it is set, and its getter then returns null.
     */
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

    /**
     * Each setter returns this so calls chain, as in new UpLoadSignature().setHost(h).setDir(d).
     */
    public UpLoadSignature setAccessid(String accessid) {
        this.accessid = accessid;
        return this;
    }

    @Override
    public String getHost() {
        return host;
    }

    public UpLoadSignature setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public String getPolicy() {
        return policy;
    }

    public UpLoadSignature setPolicy(String policy) {
        this.policy = policy;
        return this;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    public UpLoadSignature setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    @Override
    public String getExpire() {
        return expire;
    }

    public UpLoadSignature setExpire(String expire) {
        this.expire = expire;
        return this;
    }

    @Override
    public String getCallback() {
        return callback;
    }

    public UpLoadSignature setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public String getDir() {
        return dir;
    }

    public UpLoadSignature setDir(String dir) {
        this.dir = dir;
        return this;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * uuid becomes the stored file name in the video and answer-image handlers. For example, uuid
     * "a1" is sent as "a1.mp4".
     */
    public UpLoadSignature setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
