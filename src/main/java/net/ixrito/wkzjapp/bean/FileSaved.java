package net.ixrito.wkzjapp.bean;

/**
 * Reply of saving an uploaded video or resource; nothing is read from it.
 */
public class FileSaved {
}
