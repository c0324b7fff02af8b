/*
 * Holds one page of group question content as two lists, the folders and the questions, each
 * stored and returned by reference.
 */
package net.ixrito.wkzjapp.bean.group;

import java.util.List;

public class GroupQuestionAll{


    private List<GroupFolder> folder;
    private List<GroupQuestion> question;

    public List<GroupFolder> getFolder() {
        return folder;
    }

    public void setFolder(List<GroupFolder> folder) {
        this.folder = folder;
    }

    public List<GroupQuestion> getQuestion() {
        return question;
    }

    public void setQuestion(List<GroupQuestion> question) {
        this.question = question;
    }
}
