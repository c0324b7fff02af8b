package net.ixrito.wkzjapp.manager.upload.okupload.bean;

/**
 * Reply of the course and live cover signature endpoints: the same credentials as every other
 * signature endpoint.
 */
public class CommImgUpLoad extends UpLoadSignature {
}
