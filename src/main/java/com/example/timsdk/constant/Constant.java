package com.example.timsdk.constant;

/**
 * Each value is a distinct command string. Name order and value order can differ: LIVE_START is
 * "startlive" but START_MIC is "startmic", so refer to the constant rather than retyping the
 * string.
 */
public class Constant {
    public static final int SDK_APPID = 0;

    /**
     * 用户请求上麦  ---- 观众端用
     */
    public static final String APPLY_MIC = "applymic";
    /**
     * 用户收到上麦请求  ---- 主播端用
     */
    public static final String OPEN_MIC = "openmic";
    /**
     * 请求获得推流Id  ---- 主播端 和 观众用
     */
    public static final String START_MIC = "startmic";
    /**
     * 结束推流当前 ---- 主播端 用
     */
    public static final String STOP_MIC = "stopmic";

    /**
     * 允许连麦状态     ---- 观众端 用
     */
    public static final String ALLOW_MIC = "allowmic";
    /**
     * 取消连麦状态  ---- 观众端 用
     */
    public static final String CANCEL_MIC = "cancelmic";

    /**
     * 关闭连麦状态  ---- 观众端 用
     */
    public static final String CLOSE_MIC = "closemic";

    /**
     * 开始直播  ---- 主播端用
     */
    public static final String LIVE_START = "startlive";
    /**
     * 停止直播  ---- 主播端用
     */
    public static final String LIVE_END = "stoplive";
    /**
     * 观众进入直播间  ---- 直播间所有用户
     */
    public static final String LIVE_JOIN = "join";
    /**
     * 离开直播间  ---- 直播间所有用户
     */
    public static final String LIVE_QUIT = "quit";

    /**
     * 关闭本人语音权限
     */
    public static final String CAN_NOT_SPEAK = "setnospeaking";


    /**
     * 开启本人语音权限
     */
    public static final String CAN_SPEAK = "setspeaking";


    /**
     * 用户预热
     */
    public static final String START_WARM = "startwarmup";

    /**
     * 切断流  主播用
     */
    public static final String STOP_STREAM = "stopstream";





}
