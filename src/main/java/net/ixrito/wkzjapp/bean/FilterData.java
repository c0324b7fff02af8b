package net.ixrito.wkzjapp.bean;

/**
 * Filter option of the AI drill and question lists, turned into the filter popup by its helper.
 * Each entry is one valid combination of grade, textbook version, booklet and subject.
 */
public class FilterData {
    private String grade;
    private String version;
    private String booklet;
    private String subject;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBooklet() {
        return booklet;
    }

    public void setBooklet(String booklet) {
        this.booklet = booklet;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
