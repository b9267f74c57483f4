/* Stand-in for the Acp library: asks for permissions and calls onGranted or onDenied. */
package com.mylhyl.acp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * All granted: onGranted at once. Otherwise, from an androidx FragmentActivity, Android is asked
 * (through RxPermissions) and the answer decides; from any other activity Android is asked and
 * onDenied follows at once (the user may try again once granted).
 */
public class Acp {

    private static final int REQUEST_CODE = 0x0acb;

    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        if (denied(options).isEmpty()) {
            listener.onGranted();
            return;
        }
        Activity activity = activity(mContext);
        if (activity instanceof FragmentActivity) {
            new RxPermissions((FragmentActivity) activity).request(options.permissions)
                    .subscribe(granted -> answer(options, listener));
            return;
        }
        // The library asks through an activity of its own, so any Context works there; here a
        // Context with no activity gets onDenied without asking.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, options.permissions, REQUEST_CODE);
        }
        answer(options, listener);
    }

    private void answer(AcpOptions options, AcpListener listener) {
        List<String> denied = denied(options);
        if (denied.isEmpty()) {
            listener.onGranted();
            return;
        }
        if (!TextUtils.isEmpty(options.deniedMessage)) {
            Toast.makeText(mContext, options.deniedMessage, Toast.LENGTH_SHORT).show();
        }
        listener.onDenied(denied);
    }

    private List<String> denied(AcpOptions options) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
