/*
 * String constants naming push message type codes, each with its meaning in a trailing comment.
 * They are grouped under headers for system messages and timetable reminders, followed by a group
 * with no header. The codes are kept as strings rather than numbers, so any use must match the
 * exact digit sequence.
 */
package net.ixrito.wkzjapp.receiver;

public class JPushConstant {

    /**系统消息*/
    public static final String DEPOSIT = "512002";//充值到账
    public static final String TINY_CLASS_IS_SEEN = "501011";//老师微课被学生查看
    public static final String TINY_CLASS_IS_COLLECTED = "501010";//老师微课被学生收藏
    public static final String TINY_CLASS_IS_COMMENTED = "504002";//老师微课被学生评论
    public static final String IS_FOLLOWED = "510002";//拥有粉丝
    public static final String PUBLISH_TINY_CLASS = "501013";//1小时内同一学生发布多条微课
    public static final String PUBLISH_MICRO_LESSON = "520001";//1小时内同一学生微课点评布多条微课点评

    /**课表提醒*/
    public static final String MEMBER_PASS = "505006";//加入课程
    public static final String CLASS_DISMISS = "505004";//课表被解散
    public static final String LIVE_START = "518001";//直播开始


    public static final String ASSIGN_HOMEWORK = "508002";//作业被布置
    public static final String INVITE_TO_ANSWER = "519001";//问答提问被抢答
    public static final String CLASS_QUIT = "505014";//学生退出班级
    public static final String TINY_CLASS_RELEASE_IN_CLASS = "501014";//课程行灌课





}
