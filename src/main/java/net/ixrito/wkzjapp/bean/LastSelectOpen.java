package net.ixrito.wkzjapp.bean;

/**
 * Sharing choice of a micro lesson as the edit call sends it and as the last-choice call returns
 * it; the same "public" object as EditTinyClassDetail.PublicBean.
 */
public class LastSelectOpen extends EditTinyClassDetail.PublicBean {
}
