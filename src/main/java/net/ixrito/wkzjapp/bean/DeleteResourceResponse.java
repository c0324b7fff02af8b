/*
 * Adds no members to BaseRespose. It only gives a distinct type over payload T.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

public class DeleteResourceResponse<T> extends BaseRespose<T> {
}
