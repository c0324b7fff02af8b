/*
 * Bundles a question with one answer and the viewer's state around it: favourite and praise flags
 * as strings, their two counts, a share link, and whether comments are allowed along with the
 * matching message.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import net.ixrito.wkzjapp.bean.QuestionAnswerBean;

public class AnswerDetail {
    private QuestionAnswerBean question;
    private AnswerInfo answer;
    private String favstate;
    private String praisestate;
    private int collectnum;
    private int praisenum;
    private String shareurl;
    private String allowcomment;
    private String allowcommentmsg;

    public QuestionAnswerBean getQuestion() {
        return question;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public String getFavstate() {
        return favstate;
    }

    public String getPraisestate() {
        return praisestate;
    }

    public int getCollectnum() {
        return collectnum;
    }

    /**
     * Only the two counters have setters, so code can change collectnum and praisenum in place
     * while favstate and praisestate keep their first values.
     */
    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getShareurl() {
        return shareurl;
    }

    /**
     * allowcomment and allowcommentmsg come as a pair, as they also do in CommentWithData.
     */
    public String getAllowcomment() {
        return allowcomment;
    }

    public String getAllowcommentmsg() {
        return allowcommentmsg;
    }
}
