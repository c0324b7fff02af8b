/*
 * Plain holder of one entry in the message list, with its codes kept as strings and an Extra that
 * names the class or lesson involved. It is not Parcelable, unlike JPushMessage, which carries the
 * same Extra type.
 */
package net.ixrito.wkzjapp.bean;

/**
 * Message of the message list. type "10" system, "20" class message (actiontype says which);
 * readflag "0" unread. choose marks a row picked in edit mode.
 */
public class Message {
    private int msgid;
    /**
     * type, actiontype and readflag are string codes, so checks must use equals, for example
     * "0".equals(readflag) for an unread row. A null readflag matches no code.
     */
    private String type;
    private String actiontype;
    private String fromusername;
    private String content;
    private String createtime;
    private String readflag;
    /**
     * extradata has the same Extra type as JPushMessage.extra.
     */
    private Extra extradata;
    /**
     * choose starts false, and the class itself never sets it.
     */
    private boolean choose;

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getFromusername() {
        return fromusername;
    }

    public void setFromusername(String fromusername) {
        this.fromusername = fromusername;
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

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getReadflag() {
        return readflag;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public Extra getExtradata() {
        return extradata;
    }

    public void setExtradata(Extra extradata) {
        this.extradata = extradata;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
