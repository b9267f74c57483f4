/* Stand-in for the feichongtech PermissionsManager: asks for permissions (through the Acp stand-in) and reports true or false. */
package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.app.Activity;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class PermissionsManager {

    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private String mMessage;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mSdList;

    private PermissionsManager() {
    }

    /** Starts a new request setup. */
    public PermissionsManager init() {
        mMessage = null;
        mPermissions.clear();
        mSdList = false;
        return this;
    }

    /** message is shown on a refusal; the String entries of permissions are asked for. */
    public PermissionsManager setPermissionsData(String message, ArrayList<?> permissions) {
        mMessage = message;
        for (Object permission : permissions) {
            if (permission instanceof String) {
                mPermissions.add((String) permission);
            }
        }
        return this;
    }

    /** true adds the storage (SD card) permissions. */
    public PermissionsManager setPermissionsSdList(boolean sdList) {
        mSdList = sdList;
        return this;
    }

    /** callback gets true when every permission is granted; what it returns is ignored. */
    public void request(Activity activity, Function<Boolean, ?> callback) {
        List<String> permissions = new ArrayList<>(mPermissions);
        if (mSdList) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Acp.getInstance(activity).request(new AcpOptions.Builder()
                        .setPermissions(permissions.toArray(new String[0]))
                        .setDeniedMessage(mMessage)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        callback.apply(true);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        callback.apply(false);
                    }
                });
    }
}
