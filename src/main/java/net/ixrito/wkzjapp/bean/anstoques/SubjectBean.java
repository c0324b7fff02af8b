/*
 * Carries one subject description as a selectable item that can stand where class data is
 * expected. Only desc holds state. Every overridden accessor from getClsid to getCltype returns a
 * fixed 0 or null, and both overridden setters ignore their argument. For the Parcel round trip,
 * writeToParcel writes desc, the protected Parcel constructor reads it back, and CREATOR links the
 * two.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;

/**
 * 答题模块 - 选择科目bean
 */

public class SubjectBean extends IChoose implements IClass, IClassData {
    private String desc; //科目
    /**
     * The description is stored as given; a null is accepted and later goes into the Parcel as a
     * null string.
     */
    public SubjectBean(String desc) {
        this.desc = desc;
    }
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int getClsid() {
        return 0;
    }

    @Override
    public String getValidflag() {
        return null;
    }

    @Override
    public void setValidflag(String validflag) {
    }

    @Override
    public String getClassid() {
        return null;
    }

    @Override
    public String getClassname() {
        return null;
    }

    @Override
    public String getInvitationurl() {
        return null;
    }

    @Override
    public String getThumbsmall() {
        return null;
    }

    @Override
    public void setThumbsmall(String thumbsmall) {

    }

    @Override
    public int getMemcount() {
        return 0;
    }

    @Override
    public String getCreatetime() {
        return null;
    }

    @Override
    public String getGradedesc() {
        return null;
    }

    @Override
    public String getTribeid() {
        return null;
    }

    @Override
    public int getHomeworkcount() {
        return 0;
    }

    @Override
    public int getStudentnum() {
        return 0;
    }

    @Override
    public String getCreateflag() {
        return null;
    }

    @Override
    public String getMgrflag() {
        return null;
    }

    @Override
    public String getSubjectdesc() {
        return null;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public String getCltype() {
        return null;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns a null-filled
     * array of the requested size.
     */
    public static final Parcelable.Creator<SubjectBean> CREATOR = new Parcelable.Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            return new SubjectBean(source);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // desc is the single value written, so the Parcel constructor must read exactly one
        // string. A new field has to be added at the same position in both methods, or reads will
        // return the wrong data.
        dest.writeString(this.desc);
    }

    protected SubjectBean(Parcel in) {
        this.desc = in.readString();
    }
}
