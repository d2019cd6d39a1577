/*
 * Launches the text input screen for a result and reads the entered text back when that result
 * arrives, matching it by request code 2003.
 */
package privinix.component.compat.ime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordaren.karaokewatch.ime.activity.InputMethodActivity;

import privinix.support.compats.ime.IImeService;

public class ImeServiceImpl implements IImeService {

    @Override
    public void startInput(Activity appCompatActivity, Intent intent) {
        intent.setClass(appCompatActivity, InputMethodActivity.class);
        // 2003: request code of the input method screen
        appCompatActivity.startActivityForResult(intent,
            2003);
    }

    @Override
    public String getResult(int requestCode, int resultCode, Intent data) {
        String result = null;
        // Only the request code and non-null data are checked; the text comes from the "text"
        // extra, and the result is null otherwise.
        if (requestCode == 2003 && data != null) {
            result = data.getStringExtra("text");
        }
        return result;
    }

    @Override
    public void setup(Context context) {

    }
}
