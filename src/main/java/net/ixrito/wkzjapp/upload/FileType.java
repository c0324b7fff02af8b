/*
 * Upload categories that SingleUploaderBuilder maps to one uploader class each.
 */
package net.ixrito.wkzjapp.upload;

public enum FileType {
    JPG,
    AUDIO,
    VIDEO,
    FILE
}
