package net.ixrito.wkzjapp.bean;

/**
 * Grade choice of the grade dialog. type is the list's view type, choose marks the picked row.
 */
public class ChooseGrade {
    private String grade;
    private int type;
    private boolean choose;

    public ChooseGrade(String grade, int type, boolean choose) {
        this.grade = grade;
        this.type = type;
        this.choose = choose;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
