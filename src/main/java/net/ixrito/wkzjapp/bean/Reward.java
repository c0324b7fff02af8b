/*
 * One option in a reward choice: a drawable int, a title, desc and type fixed by the constructor,
 * and a chosen flag that starts false and is the only field with a setter.
 */
package net.ixrito.wkzjapp.bean;

public class Reward {
    private int drawable;
    private String title;
    private String desc;
    private String type;
    private boolean isChoose;

    public Reward(int drawable, String title, String desc, String type) {
        this.drawable = drawable;
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
