// Stand-in for ShareSDK (cn.sharesdk, distributed from Mob's own repository, not served; sharing is not
// rebuilt): the QZone platform's name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
