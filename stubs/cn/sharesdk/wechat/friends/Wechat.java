// Stand-in for ShareSDK (cn.sharesdk, distributed from Mob's own repository, not served; sharing is not
// rebuilt): the Wechat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
