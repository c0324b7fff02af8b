package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.DepositInfo;

/**
 * Event pairing a type string with a DepositInfo.DepositTypeInfo; both are fixed at construction,
 * and the info object is shared by reference, not copied.
 */
public class DepositAccountEven {
    private String type;
    private DepositInfo.DepositTypeInfo depositTypeInfo;

    public DepositAccountEven(String type, DepositInfo.DepositTypeInfo depositTypeInfo) {
        this.type = type;
        this.depositTypeInfo = depositTypeInfo;
    }

    public String getType() {
        return type;
    }

    public DepositInfo.DepositTypeInfo getDepositTypeInfo() {
        return depositTypeInfo;
    }
}
