/*
 * An interface with no methods, so implementing it adds no behavior.
 */
package net.ixrito.wkzjapp.widegt.buybutton;

public interface IBuyClickListener {
}
