/* Stand-in for ShareSDK (not rebuilt): the signed-in account's data, always empty here. */
package cn.sharesdk.framework;

public class PlatformDb {

    /** The account data as JSON; nobody is signed in here. */
    public String exportData() {
        return "{}";
    }
}
