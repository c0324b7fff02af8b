/*
 * A selectable theme option, through IChoose, holding an int image value and an int theme type. It
 * has plain getters and setters and no Parcel support.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.base.IChoose;

public class ShareThemeBean extends IChoose {
    private int imgres;//图片
    private int themetype;//类型

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public int getThemetype() {
        return themetype;
    }

    public void setThemetype(int themetype) {
        this.themetype = themetype;
    }
}
