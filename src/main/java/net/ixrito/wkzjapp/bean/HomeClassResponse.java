package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Reply of the home page's class list, in its own envelope type; T is the class list. Adds no members to BaseRespose.
 */
public class HomeClassResponse<T> extends BaseRespose<T> {
}
