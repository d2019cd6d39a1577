/*
 * Reports whether a URL contains .tkv or .tkm in any letter case; null gives false.
 */
package privinix.support.datasource;

public class ProxyUrlChecker {
    public static boolean isKtvFormat(String url) {
        if (null == url) {
            return false;
        }
        url = url.toLowerCase();
        return url.contains(".tkv") || url.contains(".tkm");
    }
}
