package net.ixrito.wkzjapp.bean;

import java.io.Serializable;

/**
 * Reply of the phone-binding call. It travels to the merge screens through an Intent.
 */
public class AccountBindPhone implements Serializable {
}
