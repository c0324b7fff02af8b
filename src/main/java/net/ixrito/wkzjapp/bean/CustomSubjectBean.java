package net.ixrito.wkzjapp.bean;

/**
 * Reply of reading the user's own subjects; nothing is read from it yet.
 */
public class CustomSubjectBean {
}
