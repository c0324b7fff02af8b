/*
 * Holds one purchase record: a username, a price kept as text, and a purchasetime kept as text.
 */
package net.ixrito.wkzjapp.bean;

public class SoldDetail {
    private String username;
    private String price;
    private String purchasetime;

    public String getUsername() {
        return username;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchasetime() {
        return purchasetime;
    }

}
