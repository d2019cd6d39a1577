/*
 * Holds one shared Gson instance and a check that a string contains only digits and dots.
 */
package privinix.component.login.util;

public final class LoginUtils {
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  private static final com.google.gson.Gson gson = new com.google.gson.Gson();

  public static com.google.gson.Gson getGson() {
    return gson;
  }


  /**
   * True only for strings longer than 3 chars made entirely of digits or '.'. "1234" and "1.2.3"
   * give true, while "123" and "12a4" give false. Character.isDigit also accepts non-ASCII digits.
   */
  public static boolean isNumeric(String str) {
    boolean result = false;
    if (str != null && str.length() > 3) {
      for (int i = 0; i < str.length(); i++) {
        char ch = str.charAt(i);
        if (Character.isDigit(ch) || ch == '.') {
          result = true;
        } else {
          result = false;
          break;
        }
      }
    }
    return result;
  }

}
