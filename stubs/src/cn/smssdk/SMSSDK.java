/* Stand-in for SMSSDK (SMS code service, not rebuilt): makes up a code, logs it, checks it. */
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * No SMS is sent: getVerificationCode logs the made-up code under the tag "SMSSDK" (message
 * "verification code for <country> <phone>: <code>"). Events reach the handlers on the calling
 * thread.
 */
public class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Random RANDOM = new Random();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        synchronized (CODES) {
            CODES.put(country + " " + phone, code);
        }
        Log.i("SMSSDK", "verification code for " + country + " " + phone + ": " + code);
        notify(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (CODES) {
            sent = CODES.get(country + " " + phone);
        }
        if (sent != null && sent.equals(code)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            notify(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":468,\"detail\":\"验证码错误\",\"description\":\"验证码错误\"}"));
        }
    }

    private static void notify(int event, int result, Object data) {
        List<EventHandler> handlers;
        synchronized (HANDLERS) {
            handlers = new ArrayList<>(HANDLERS);
        }
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
