/*
 * Thin singleton over the app's private SharedPreferences file, opened lazily. ScanCodeService
 * uses it to store the scan sigCode.
 */
package privinix.component.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import quavolix.common.app.AppRuntime;

public final class LoginPrefs {

    private static final LoginPrefs INSTANCE = new LoginPrefs();

    private SharedPreferences prefs;

    private LoginPrefs()
    {

    }

    public static LoginPrefs getInstance()
    {
        return INSTANCE;
    }
    /**
     * Synchronized so that concurrent first calls open the SharedPreferences only once.
     */
    private synchronized SharedPreferences getPrefs()
    {
        if (prefs== null)
        {
            prefs = AppRuntime.getInstance().getApplication().getSharedPreferences(".privinix.component.login.sp", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key,value);
        // commit() writes synchronously and blocks the caller until the write completes; its
        // boolean result is ignored.
        editor.commit();
    }
}
