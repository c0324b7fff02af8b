package net.ixrito.wkzjapp.bean;

/**
 * Reply of the home recommendations; nothing is read from it yet.
 */
public class HomeRecommend {
}
