package net.ixrito.wkzjapp.bean.aidrill;

import java.util.ArrayList;

/**
 * Pairs a type string with a list of AiDrillUser; AiDrillItem keeps these in its detail list.
 */
public class AiDrillDetailData {
    private String type;
    private ArrayList<AiDrillUser> user;

    public String getType() {
        return type;
    }

    public ArrayList<AiDrillUser> getUser() {
        return user;
    }
}
