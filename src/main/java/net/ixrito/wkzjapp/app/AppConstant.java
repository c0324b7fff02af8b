package net.ixrito.wkzjapp.app;

/**
 * The app's fixed choice lists and settings.
 */
public class AppConstant {
    /**
     * Base URL of the backend when neither the system property wkzj.api.base nor the factory
     * mode's ip_switch names one: a server on this machine.
     */
    public static final String DEFAULT_API_BASE = "http://127.0.0.1:8080/";

    /** school stages; each one after 全部 has its grade list: ONE .. FOUR */
    public static final String[] GRADE_TYPE = {"全部", "小学", "初中", "高中", "其他"};
    /** the grades of 全部 */
    public static final String[] ZERO = {"全部"};
    public static final String[] ONE = {"全部", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
    public static final String[] TWO = {"全部", "七年级", "八年级", "九年级"};
    public static final String[] THREE = {"全部", "高一", "高二", "高三"};
    public static final String[] FOUR = {"全部", "其他"};
    public static final String[] SUBJECT = {"全部", "语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理",
            "思想政治", "品德与生活", "音乐", "体育", "科学", "其他"};
    /** volume of a textbook */
    public static final String[] VOLUME = {"全部", "上册", "下册", "全册"};
    /** kind of a paper */
    public static final String[] TYPE = {"全部", "真卷", "模拟卷", "其他"};
    /** who may see what a student chose */
    public static final String[] AUTHORITY = {"全部", "公开", "私有"};
    /** who may see a paper (私有 is permittype 90, the rest 10) */
    public static final String[] RESOURCE_AUTHORITY = {"全部", "公开", "私有"};
}
