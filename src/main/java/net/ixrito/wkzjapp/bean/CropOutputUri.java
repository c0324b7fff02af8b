/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package net.ixrito.wkzjapp.bean;

public class CropOutputUri {
}
