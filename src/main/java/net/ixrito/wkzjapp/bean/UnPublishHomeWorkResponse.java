package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * The reply listing a class's unpublished homework.
 */
public class UnPublishHomeWorkResponse<T> extends BaseRespose<T> {
}
