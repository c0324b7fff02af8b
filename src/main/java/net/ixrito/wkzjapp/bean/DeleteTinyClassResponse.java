package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Reply of deleting items from the user's lists. Only code and msg are read; it carries no data.
 */
public class DeleteTinyClassResponse extends BaseRespose<Object> {
}
