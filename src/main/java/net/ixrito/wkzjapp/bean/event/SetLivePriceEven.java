/*
 * Carries two float prices, lineprice and price, with an end time kept as a string. All three are
 * stored exactly as passed to the constructor or setters, with no range or format checks.
 */
package net.ixrito.wkzjapp.bean.event;

public class SetLivePriceEven {
    private float lineprice;
    private float price;
    private String endtime;

    public SetLivePriceEven(float lineprice, float price, String endtime) {
        this.lineprice = lineprice;
        this.price = price;
        this.endtime = endtime;
    }

    public float getLineprice() {
        return lineprice;
    }

    public void setLineprice(float lineprice) {
        this.lineprice = lineprice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
