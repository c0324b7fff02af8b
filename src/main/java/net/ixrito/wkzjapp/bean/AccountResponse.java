package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * Reply of the account records; T is the record list. Adds no members to BaseRespose.
 */
public class AccountResponse<T> extends BaseRespose<T> {
}
