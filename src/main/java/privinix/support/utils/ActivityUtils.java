/*
 * Static helpers for Android activities: a cached read of a system Settings.Global flag, a check
 * for whether an Activity is still alive, a record-audio permission check that also asks for the
 * permission when it is missing, and a reflective collapse of the status bar panel. The only
 * shared state is the cached flag, which is read from settings on the first call and reused
 * afterwards.
 */
package privinix.support.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.base.Global;

import java.lang.reflect.Method;

public class ActivityUtils {

    private static int isCutScreen = -1;//是否卡口屏，-1：未检测， 0：否，1：是

    public static boolean isCutScreen() {

        // A negative value means the setting has not been read yet. After the first read the
        // stored value is reused, and only a stored 1 makes the method return true; an absent key
        // reads as 0.
        if (isCutScreen < 0) {
            isCutScreen = Settings.Global.getInt(Global.getContentResolver(), "com.xxun.is_special_screen", 0);
        }

        return isCutScreen == 1;
    }

    /**
     * Activity是否已回收
     *
     * @param activity
     * @return true -- 已destroy/finish, false -- 正常
     */
    public static boolean activityIsFinish(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 授权录音权限
     *
     * @param activity
     * @return
     */
    public static boolean grantedAudioRecordPermission(Activity activity) {
        // The result reflects the state before any request. When the permission is missing, a
        // request with code 0 is sent and false is returned; the user's answer arrives later
        // through the activity's permission callback.
        boolean result = ContextCompat.checkSelfPermission(Global.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
        return result;
    }

    public static void collapseStatusBar() {
        int currentApiVersion = Build.VERSION.SDK_INT;

        try {
            Object statusBarService = Global.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");

            if (statusBarService != null) {
                Method collapse = null;
                // On API 16 and below the method is named collapse(), on later versions
                // collapsePanels(). Any reflective failure is printed and otherwise ignored.
                if (currentApiVersion <= 16) {
                    collapse = statusbarManager.getMethod("collapse");
                } else {
                    collapse = statusbarManager.getMethod("collapsePanels");
                }
                collapse.setAccessible(true);
                collapse.invoke(statusBarService);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
