package net.ixrito.wkzjapp.bean;

/**
 * Leaf of the AI drill knowledge tree, held by a Level2Item. Nothing reads its fields yet.
 */
public class ChapterBean {
}
