/*
 * Plain holder for a record with materials, a status, two chapter counts and price, deduction and
 * remain values kept as strings. It has only getters and setters, with no logic and no Parcel
 * support.
 */
package net.ixrito.wkzjapp.bean;

public class ReBackInfo {

    private String materials;
    private String status;
    /**
     * Stored as given. The class computes nothing from chapternum and finishednum, so callers must
     * work out any ratio or remainder themselves.
     */
    private int chapternum;
    private int finishednum;
    /**
     * Kept as strings and returned as stored, possibly null. Any arithmetic needs parsing by the
     * caller.
     */
    private String price;
    private String deduction;
    private String remain;

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    public int getFinishednum() {
        return finishednum;
    }

    public void setFinishednum(int finishednum) {
        this.finishednum = finishednum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
