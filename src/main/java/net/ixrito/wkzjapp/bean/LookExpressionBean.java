package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * A member's conduct record in a class: the rule entries, newest first as the server sends them.
 */
public class LookExpressionBean {
    private List<LogBean> log;

    public List<LogBean> getLog() {
        return log;
    }

    public void setLog(List<LogBean> log) {
        this.log = log;
    }


    /**
     * One entry: the rule, when, its score and the subject teacher who gave it.
     */
    public static class LogBean {
        private String rulename;
        private String createtime;
        private String score;
        private String subjectdesc;
        private String teachername;

        public String getRulename() {
            return rulename;
        }

        public void setRulename(String rulename) {
            this.rulename = rulename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public void setSubjectdesc(String subjectdesc) {
            this.subjectdesc = subjectdesc;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

    }
}
