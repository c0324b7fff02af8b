package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

/**
 * What a tab of the course area is refreshed with.
 */
public interface IData {
}
