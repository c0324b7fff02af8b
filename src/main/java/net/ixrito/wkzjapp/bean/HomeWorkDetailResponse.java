package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Reply of a homework's submission detail; T is the question list. Adds no members to BaseRespose.
 */
public class HomeWorkDetailResponse<T> extends BaseRespose<T> {
}
