package net.ixrito.wkzjapp.bean;

import java.io.Serializable;

/**
 * Reply of the phone-binding call. It travels to the merge screens through an Intent.
 */
public class AccountBindPhone implements Serializable {
    private String mergeflag;   //"1": the phone belongs to another account, which can be merged
    private String username;   //name of that other account

    public String getMergeflag() {
        return mergeflag;
    }

    public String getUsername() {
        return username;
    }
}
