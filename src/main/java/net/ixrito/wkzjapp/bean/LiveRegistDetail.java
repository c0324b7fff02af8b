package net.ixrito.wkzjapp.bean;

/**
 * Reply whose fields nothing reads yet.
 */
public class LiveRegistDetail {
}
