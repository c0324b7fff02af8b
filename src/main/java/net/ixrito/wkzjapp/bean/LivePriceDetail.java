/*
 * Carries the pricing part of a live session (current price, original price, a resume-time string
 * and share ratio) and makes it Parcelable. writeToParcel and the Parcel constructor must keep the
 * four values in the same order and types: float, float, String, float. LiveInfo holds the same
 * four fields at other positions in its own parcel layout, so the two formats cannot be read as
 * each other.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePriceDetail implements Parcelable {
    private float price;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(float originalprice) {
        this.originalprice = originalprice;
    }

    public String getPriceresumetime() {
        return priceresumetime;
    }

    public void setPriceresumetime(String priceresumetime) {
        this.priceresumetime = priceresumetime;
    }

    public float getShareratio() {
        return shareratio;
    }

    public void setShareratio(float shareratio) {
        this.shareratio = shareratio;
    }

    private float originalprice;
    private String priceresumetime;
    private float shareratio;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalprice);
        dest.writeString(this.priceresumetime);
        dest.writeFloat(this.shareratio);
    }

    /**
     * Leaves both prices and the ratio at 0 and the resume time null until the setters run.
     */
    public LivePriceDetail() {
    }

    protected LivePriceDetail(Parcel in) {
        this.price = in.readFloat();
        this.originalprice = in.readFloat();
        this.priceresumetime = in.readString();
        this.shareratio = in.readFloat();
    }

    public static final Parcelable.Creator<LivePriceDetail> CREATOR = new Parcelable.Creator<LivePriceDetail>() {
        @Override
        public LivePriceDetail createFromParcel(Parcel source) {
            return new LivePriceDetail(source);
        }

        @Override
        public LivePriceDetail[] newArray(int size) {
            return new LivePriceDetail[size];
        }
    };
}
