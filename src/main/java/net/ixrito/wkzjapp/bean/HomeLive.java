package net.ixrito.wkzjapp.bean;

/**
 * Reply of the famous teachers' live list; nothing is read from it yet.
 */
public class HomeLive {
}
