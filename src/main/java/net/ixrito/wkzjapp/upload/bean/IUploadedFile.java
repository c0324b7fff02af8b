/*
 * Marker interface with no members for uploaded-file types.
 */
package net.ixrito.wkzjapp.upload.bean;

public interface IUploadedFile {
}
