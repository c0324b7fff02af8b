package net.ixrito.wkzjapp.manager.upload.okupload;

/**
 * Marker for the record that the server hands back once an uploaded file is saved (SaveImg,
 * SaveFile, QImage). Receivers cast it to the type that the upload kind reports.
 */
public interface ISaveSuccessCallback {
}
