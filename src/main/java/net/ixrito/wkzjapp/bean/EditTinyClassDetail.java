package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * What the upload and edit screens of a micro lesson or resource need: last choices, the grades
 * and subjects to choose from, and who it is shared with ("public").
 */
public class EditTinyClassDetail {
    private LastselectBean lastselect;
    private List<String> grade;
    private LastSelectSubject subject;
    @SerializedName("public")
    private PublicBean publicX;

    public LastselectBean getLastselect() {
        return lastselect;
    }

    public void setLastselect(LastselectBean lastselect) {
        this.lastselect = lastselect;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }

    public PublicBean getPublicX() {
        return publicX;
    }

    public void setPublicX(PublicBean publicX) {
        this.publicX = publicX;
    }


    /**
     * Grade, volume and subject picked last time.
     */
    public static class LastselectBean {
        private String gradedesc;
        private String bookletdesc;
        private String subjectdesc;

        public String getGradedesc() {
            return gradedesc;
        }

        public void setGradedesc(String gradedesc) {
            this.gradedesc = gradedesc;
        }

        public String getBookletdesc() {
            return bookletdesc;
        }

        public void setBookletdesc(String bookletdesc) {
            this.bookletdesc = bookletdesc;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public void setSubjectdesc(String subjectdesc) {
            this.subjectdesc = subjectdesc;
        }

    }

    /**
     * Sharing of a file: platform, school ("0" none), and the classes and groups. The reply lists
     * SchoolClass and GroupClass rows; a request carries their ids.
     */
    public static class PublicBean {
        private String platform;
        private String school;
        @SerializedName("class")
        private List<SchoolClass> classX;
        private List<GroupClass> group;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public List<SchoolClass> getClassX() {
            return classX;
        }

        public List<GroupClass> getGroup() {
            return group;
        }

        /**
         * Requests put the picked ids here, replies the class rows; both are sent as "class".
         */
        @SuppressWarnings("unchecked")
        public void setClassX(List<?> classX) {
            this.classX = (List<SchoolClass>) classX;
        }

        /**
         * Requests put the picked ids here, replies the group rows; both are sent as "group".
         */
        @SuppressWarnings("unchecked")
        public void setGroup(List<?> group) {
            this.group = (List<GroupClass>) group;
        }

        /**
         * Picked class of a request.
         */
        public static class Classbean {
        }

        /**
         * Picked group of a request.
         */
        public static class Group {
        }
    }
}
