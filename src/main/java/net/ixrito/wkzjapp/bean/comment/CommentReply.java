package net.ixrito.wkzjapp.bean.comment;

public class CommentReply {
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    private String content;
    private String createtime;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

}
