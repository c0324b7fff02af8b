/*
 * Holds string fields for entering a live session: audio push and play addresses, the silence and
 * micflag flags, server time, a user signature, the warm-up status and address, the live stream
 * address and a group id. Every field is a String, including the numeric-looking ones. Each
 * accessor only reads or writes one field, with no parsing or checks.
 */
package net.ixrito.wkzjapp.bean;

public class InToLive {
    private String micflag;

    public String getWarmupstatus() {
        return warmupstatus;
    }

    public void setWarmupstatus(String warmupstatus) {
        this.warmupstatus = warmupstatus;
    }

    public String getWarmupurl() {
        return warmupurl;
    }

    public void setWarmupurl(String warmupurl) {
        this.warmupurl = warmupurl;
    }

    /**
     * audiopushurl : xxx
     * audiourl : xxxxxxx
     * silence : 是否允许该用户发言 0 该用户被禁言, 1 该用户没有被禁言
     * servertime : 时间戳
     * usersig : <usersig>
     * warmupstatus : 1 暖场 ，2 直播中，3直播结束
     * warmupurl : http://admin.example/login/png
     * liveurl : http://live.example/down/45878900_1.m3u8
     * groupid : 12647374
     */

    private String audiopushurl;
    private String audiourl;
    /**
     * Holds its flag digit as text, so checks must compare against the string forms of the values
     * listed above.
     */
    private String silence;
    /**
     * Kept as text, so comparing it with a local clock needs parsing to a number first.
     */
    private String servertime;
    private String usersig;
    /**
     * The status digits arrive as text, so a switch or comparison must use strings, not ints.
     */
    private String warmupstatus;
    private String warmupurl;
    private String liveurl;

    public String getMicflag() {
        return micflag;
    }

    public void setMicflag(String micflag) {
        this.micflag = micflag;
    }
    /**
     * Declared below micflag's accessors. It is a String even though the sample value is all
     * digits.
     */
    private String groupid;

    public String getAudiopushurl() {
        return audiopushurl;
    }

    public void setAudiopushurl(String audiopushurl) {
        this.audiopushurl = audiopushurl;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getLiveurl() {
        return liveurl;
    }

    public void setLiveurl(String liveurl) {
        this.liveurl = liveurl;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
