package net.ixrito.wkzjapp.manager.upload.okupload.bean;

/**
 * Credentials of a form upload to object storage: where to post (host) and the form fields.
 */
public interface IUpload {
    String getAccessid();

    String getHost();

    String getPolicy();

    String getSignature();

    String getExpire();

    String getCallback();

    String getDir();

    String getUuid();
}
