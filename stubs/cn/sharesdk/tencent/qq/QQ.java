// Stand-in for ShareSDK (cn.sharesdk, distributed from Mob's own repository, not served; sharing is not
// rebuilt): the QQ platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
