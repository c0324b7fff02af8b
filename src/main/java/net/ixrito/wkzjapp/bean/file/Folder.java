/*
 * Holds a folder record with its id, name, add time, item count and an optional list of child
 * folders. It fits the shared IChoose and IMyFile contract: getId maps to folderid, getTitle maps
 * to foldername, and the file type, real type and work fields return fixed values. Only folderid,
 * addtime, foldername and itemnum go into a Parcel, so a copy rebuilt through CREATOR has null
 * children.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.base.IMyFile;

public class Folder extends IChoose implements IMyFile {

    private List<Folder> children;
    private int folderid;
    private String addtime;
    private String foldername;
    private int itemnum;

    public List<Folder> getChildren() {
        return children;
    }

    public void setChildren(List<Folder> children) {
        this.children = children;
    }


    public int getFolderid() {
        return folderid;
    }

    public void setFolderid(int folderid) {
        this.folderid = folderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four values in a fixed order, mirrored by the Parcel constructor. The choice flag used
        // by isChoose is not written, so the selection state is not carried into the copy.
        dest.writeInt(this.folderid);
        dest.writeString(this.addtime);
        dest.writeString(this.foldername);
        dest.writeInt(this.itemnum);
    }

    public Folder() {
    }

    protected Folder(Parcel in) {
        this.folderid = in.readInt();
        this.addtime = in.readString();
        this.foldername = in.readString();
        this.itemnum = in.readInt();
    }

    @Override
    public int getWorkType() {
        // Always 0, because setType below has an empty body and nothing else changes it.
        return 0;
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public int getFileType() {
        return MY_FILE_TYPE_FOLDER;
    }

    @Override
    public int getId() {
        return folderid;
    }

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel source) {
            return new Folder(source);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    @Override
    public String getTitle() {
        return foldername;
    }

    @Override
    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public void setChoose(boolean choose) {
        isChoose=choose;
    }

    @Override
    public String getHomeWorkType() {
        // Folders return null and 0 for the homework pair, while the file classes supply a code
        // and their resid.
        return null;
    }

    @Override
    public int getHomeWorkResid() {
        return 0;
    }

    @Override
    public int getRealType() {
        return TYPE_FOLDER;
    }
}
