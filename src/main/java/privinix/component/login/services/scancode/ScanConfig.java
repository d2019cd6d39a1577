/*
 * Loads optional login host settings once, as a singleton, from a properties file on external
 * storage. When the file does not exist, enabled is false and the other fields keep their
 * defaults: scheme null, host null and port 0.
 */
package privinix.component.login.services.scancode;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.FileUtils;

import java.io.FileReader;
import java.util.Properties;

public class ScanConfig
{

    private boolean enabled = false;

    private int port;
    private String host;
    private String scheme;

    private static final ScanConfig INSTANCE = new ScanConfig();

    /**
     * Case-insensitive, so "HTTP" counts too; a null scheme gives false.
     */
    public boolean isHttp() {
        return "http".equalsIgnoreCase(scheme);
    }

    /**
     * enabled is true as soon as the file exists, even if reading it fails. Any error is swallowed
     * and keeps the values already read. For example, a non-numeric login.port leaves scheme and
     * host set and port at 0. Missing keys give scheme "https", host null and port -1.
     */
    private ScanConfig()
    {

        enabled = FileUtils.existsPath("/sdcard/.ktv_config.properties");
        if (enabled)
        {
            FileReader reader = null;
            try
            {
                reader = new FileReader("/sdcard/.ktv_config.properties");
                Properties p = new Properties();
                p.load(reader);
                scheme = p.getProperty("login.schema", "https");
                host = p.getProperty("login.host", null);
                port = Integer.parseInt(p.getProperty("login.port", "-1"));

            }
            catch (Throwable e)
            {

            }
            finally
            {
                CloseUtils.closeQuietly(reader);
            }
        }
    }

    public static ScanConfig getInstance()
    {
        return INSTANCE;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
