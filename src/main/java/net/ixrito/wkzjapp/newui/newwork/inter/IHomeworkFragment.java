/*
 * An empty interface that declares no methods.
 */
package net.ixrito.wkzjapp.newui.newwork.inter;

public interface IHomeworkFragment {

}
