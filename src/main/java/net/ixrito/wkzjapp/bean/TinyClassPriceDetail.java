/*
 * Holds a price, an originalprice, a priceresumetime string and a shareratio, all read-only; the
 * three numbers are floats.
 */
package net.ixrito.wkzjapp.bean;

public class TinyClassPriceDetail {
    private float price;
    private float originalprice;
    private String priceresumetime;
    private float shareratio;

    public float getPrice() {
        return price;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public float getShareratio() {
        return shareratio;
    }
}
