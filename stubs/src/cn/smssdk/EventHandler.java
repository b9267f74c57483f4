/* Stand-in for SMSSDK (SMS code service, not rebuilt): told of each SMS event. */
package cn.smssdk;

public class EventHandler {

    /** event 2 = code sent, 3 = code checked; result -1 = ok, 0 = error (data is a Throwable). */
    public void afterEvent(int event, int result, Object data) {
    }
}
