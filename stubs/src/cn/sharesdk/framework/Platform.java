/* Stand-in for ShareSDK (not rebuilt): a sign-in platform whose app (WeChat, QQ) is not installed here. */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    Platform(String name) {
        this.name = name;
    }

    /** No WeChat or QQ client on this machine. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is ignored here; in ShareSDK true turns off sign-in through the installed
     * client.
     */
    public void SSOSetting(boolean disable) {
    }

    /** Reports an error: without the client nothing can be authorised. */
    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new Throwable(name + " client is not installed"));
        }
    }

    /** Nobody is signed in, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return db;
    }
}
