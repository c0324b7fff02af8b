/*
 * Declares no fields or methods, so an instance carries no data.
 */
package net.ixrito.wkzjapp.bean;

public class TribeClassThumb {
}
