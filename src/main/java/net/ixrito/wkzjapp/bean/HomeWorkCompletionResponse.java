package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Reply of a homework's completion list, paged through BaseRespose's page count; T is the list. Adds no members to BaseRespose.
 */
public class HomeWorkCompletionResponse<T> extends BaseRespose<T> {
}
