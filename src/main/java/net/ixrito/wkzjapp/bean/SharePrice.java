package net.ixrito.wkzjapp.bean;

public class SharePrice {
    private float fee;

    public float getFee() {
        return fee;
    }
}
