/*
 * Holds a productno, a price and a description, all strings with getters only.
 */
package net.ixrito.wkzjapp.bean;

public class VipDetailBean {
    private String productno;
    private String price;
    private String description;

    public String getProductno() {
        return productno;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

}
