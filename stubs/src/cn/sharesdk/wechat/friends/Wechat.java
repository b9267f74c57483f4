/* Stand-in for ShareSDK (not rebuilt): the WeChat platform's name. */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
