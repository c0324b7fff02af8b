/*
 * Carries one image audit entry (an integer resultid, a data string and a list of integer file
 * ids) with fields marked by Gson's @Expose, and moves it through an Android Parcel.
 * HomeWorkAuditInfo parcels lists of these entries through CREATOR. writeToParcel and the Parcel
 * constructor process the fields in the same order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ImageAuditInfo implements Parcelable {
    @Expose
    private int resultid;
    @Expose
    private String data;
    @Expose
    private List<Integer> fileid;

    public int getResultid() {
        return resultid;
    }

    public void setResultid(int resultid) {
        this.resultid = resultid;
    }

    public String getData() {
        // Returns an empty string in place of null. The parcel still writes the raw field.
        return data == null ? "" : data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<Integer> getFileid() {
        return fileid;
    }

    public void setFileid(List<Integer> fileid) {
        this.fileid = fileid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultid);
        dest.writeString(this.data);
        // Written with writeList, which marks a null list as absent. The reader always fills a
        // fresh ArrayList, so a null fileid comes back as an empty list.
        dest.writeList(this.fileid);
    }

    public ImageAuditInfo() {
    }

    /**
     * Reads resultid, then data, then the list, mirroring writeToParcel.
     */
    protected ImageAuditInfo(Parcel in) {
        this.resultid = in.readInt();
        this.data = in.readString();
        this.fileid = new ArrayList<Integer>();
        in.readList(this.fileid, Integer.class.getClassLoader());
    }

    public static final Creator<ImageAuditInfo> CREATOR = new Creator<ImageAuditInfo>() {
        @Override
        public ImageAuditInfo createFromParcel(Parcel source) {
            return new ImageAuditInfo(source);
        }

        @Override
        public ImageAuditInfo[] newArray(int size) {
            return new ImageAuditInfo[size];
        }
    };
}
