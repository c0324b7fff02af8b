// Stand-in for ShareSDK (cn.sharesdk, distributed from Mob's own repository, not served; sharing is not
// rebuilt): gives the platform of a name.
package cn.sharesdk.framework;

public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
