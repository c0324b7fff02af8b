package net.ixrito.wkzjapp.ui.upload.interf.impl;

/**
 * The request that a TinyClassFill builds up from the upload pages. The pages fill nothing into
 * it yet: TinyClassFill only logs what it is given.
 */
public class TestRequest {
}
