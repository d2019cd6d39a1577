/*
 * Contract for launching a text-input screen through startActivityForResult and reading the
 * entered String back from the returned Intent, with the mode and source passed as extras.
 */
package privinix.support.compats.ime;

import android.app.Activity;
import android.content.Intent;

import privinix.support.compats.CompatModule;

/**
 * 输入法
 */
public interface IImeService extends CompatModule {

    /**
     * Request code for the input round trip, distinct from the photo codes 2001 and 2002.
     */
    int REQUEST_CODE_IME = 2003;

    /**
     * startInput的参数key，string类型
     **/
    String KEY_MODE = "mode";

    /**
     * 来源，string类型
     */
    String KEY_SRC = "src";

    /**
     * 启动输入法
     *
     * @param key    用于startActivityForResult
     */
    void startInput(Activity key, Intent intent);

    /**
     * 获取输入的结果，String类型
     */
    String getResult(int requestCode, int resultCode, Intent data);

}
