/*
 * Groups a list of LogCoreBean entries, a list of subject strings and a CoreLogDate report. The
 * log list is exposed through getLogBean and setLogBean even though the field itself is named log.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class CoreLogBean {
    private ArrayList<LogCoreBean> log;
    private ArrayList<String> subjectlist;
    private CoreLogDate report;

    public ArrayList<LogCoreBean> getLogBean() {
        return log;
    }

    public void setLogBean(ArrayList<LogCoreBean> log) {
        this.log = log;
    }

    public ArrayList<String> getSubjectlist() {
        return subjectlist;
    }

    public void setSubjectlist(ArrayList<String> subjectlist) {
        this.subjectlist = subjectlist;
    }

    public CoreLogDate getReport() {
        return report;
    }

    public void setReport(CoreLogDate report) {
        this.report = report;
    }

    /**
     * Prints only the log list, under the label logBean, and subjectlist; report is not included.
     */
    @Override
    public String toString() {
        return "CoreLogBean{" +
                "logBean=" + log +
                ", subjectlist=" + subjectlist +
                '}';
    }
}
