package net.ixrito.wkzjapp.bean;

/**
 * Cover frame taken from a video before upload. Filled by the upload helpers.
 */
public class CoverMsg {
}
