/* Stand-in for ShareSDK (sign-in and share service, not rebuilt): hands out platforms without a client. */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
