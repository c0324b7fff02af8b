package net.ixrito.wkzjapp.bean;

public class TinyClassDetail {
    private int resid;
    private String title;
    private String thumbsmall;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String permittype;
    private String createtime;
    private int userid;
    private String username;
    private String useravatar;
    private int visitnum;
    private int commentnum;

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

}
