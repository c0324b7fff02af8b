/*
 * Empty class with no fields or methods; instances carry no data.
 */
package net.ixrito.wkzjapp.bean;

public class ReDoEven {
}
