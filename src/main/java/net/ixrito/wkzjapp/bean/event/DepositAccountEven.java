package net.ixrito.wkzjapp.bean.event;

public class DepositAccountEven {
    private String type;
    private String depositTypeInfo;

    public String getType() {
        return type;
    }

    public String getDepositTypeInfo() {
        return depositTypeInfo;
    }

}
