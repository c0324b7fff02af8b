/*
 * Six strings for a postal address that can be handed between screens in a Parcel. Nothing is
 * checked: any field may be null or empty, and the class does not join province, city, region and
 * address into one line.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the materials of a live lesson are posted: receiver, phone and address.
 */
public class LiveDataAddress implements Parcelable {
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String region;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings in this order, which the Parcel constructor reads back in exactly the same
        // order. Since every field is a String, a swapped pair would load silently into the wrong
        // fields rather than fail.
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.address);
    }

    public LiveDataAddress() {
    }

    /**
     * Mirrors writeToParcel. writeString and readString keep null, so an unset field stays null
     * after the trip.
     */
    protected LiveDataAddress(Parcel in) {
        this.name = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.region = in.readString();
        this.address = in.readString();
    }

    /**
     * Looked up by name when the address is unparcelled, for example from Intent extras.
     */
    public static final Creator<LiveDataAddress> CREATOR = new Creator<LiveDataAddress>() {
        @Override
        public LiveDataAddress createFromParcel(Parcel source) {
            return new LiveDataAddress(source);
        }

        @Override
        public LiveDataAddress[] newArray(int size) {
            return new LiveDataAddress[size];
        }
    };
}
