/*
 * Declares an interface with no members, so it serves only as a type.
 */
package net.ixrito.wkzjapp.ui.upload.interf;

public interface IParent {
}
