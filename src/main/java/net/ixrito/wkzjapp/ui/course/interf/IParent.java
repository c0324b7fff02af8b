/*
 * Declares IParent, an interface with no members of its own.
 */
package net.ixrito.wkzjapp.ui.course.interf;

public interface IParent {
}
