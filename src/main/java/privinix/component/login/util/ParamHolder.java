/*
 * Wraps a string map that LoginParam reads values from.
 */
package privinix.component.login.util;

import java.util.Map;

public class ParamHolder {

  public static class Params {

    private Map<String,String> params;
    /**
     * 获取值
     */
    public String getString(String key) {
      return params.get(key);
    }

    /**
     * 将选项转为int值
     */
    public int getInt(String optionName, int defaultVal) {

      try {
        return Integer.valueOf(params.get(optionName));
      } catch (Throwable e) {
        return defaultVal;
      }
    }

  }



}
