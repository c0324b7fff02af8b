package net.ixrito.wkzjapp.bean;

/**
 * A saved image as the upload service returns it: file id, url, local path and size.
 */
public class SaveImg extends QImage {
}
