/*
 * Builds click-report records that hold a snapshot of the device and network, plus eight numeric
 * and eight text slots, and turns them into a flat string map or a JSON string. The constructor
 * captures the source, network, carrier, time and device id once. Callers and subclasses then fill
 * the int and str slots through setters. toMap() renders the fields as strings, while serialize()
 * feeds the pending-report store through the SerializeProvider callbacks, which also return the
 * row id set through setSerializedId(). A retry counter, raised by fail(), tells callers when a
 * report has failed more than MAX_RETRY_TIMES times.
 */
package privinix.report;

import android.text.TextUtils;

import com.tencent.base.os.SystemInfo;
import com.tencent.base.os.info.NetworkType;
import com.tencent.base.os.info.ServiceProvider;
import com.lordaren.base.common.ServiceLocator;

import quavolix.common.proguard.NoProguard;
import quavolix.common.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import privinix.storage.database.entity.report.PendingReportCacheData;
import privinix.support.utils.JsonUtil;

public abstract class AbstractClickReport implements NoProguard, PendingReportCacheData.SerializeProvider {

    /**
     * Placeholders for empty values; valueOf(String) puts STRING_NULL in place of null or empty
     * text, so toMap() never stores null for the str slots.
     */
    public static final String STRING_NULL = "";
    public static final double DOUBLE_NULL = 0.0;
    public static final int INT_NULL = 0;
    /**
     * Values for mSource; the constructor defaults to PARAMS_SOURCE_TYPE_MANUAL, and setSource()
     * may replace it.
     */
    public static final String PARAMS_SOURCE_TYPE_MANUAL = "1"; // 用户主动触发
    public static final String PARAMS_SOURCE_TYPE_PUSH = "2"; // 被动触发
    public static final String PARAMS_SOURCE_TYPE_HTML = "3"; //WEB HTML调用
    public static final int MAX_RETRY_TIMES = 3;
    /**
     * Codes that covertFromNetworkType() writes to the network field; 2G maps to the GPRS code,
     * and any type not listed falls back to the no-network code.
     */
    public static final String PARAMS_NETWORK_TYPE_NO_NETWORK = "0";
    public static final String PARAMS_NETWORK_TYPE_WIFI = "1";
    public static final String PARAMS_NETWORK_TYPE_3G = "2";
    public static final String PARAMS_NETWORK_TYPE_GPRS = "3";
    public static final String PARAMS_NETWORK_TYPE_4G = "4";
    public static boolean NEED_GET_QIMEI = true;
    public static String QIMEI;
    /**
     * Codes that covertFromNetworkProvider() writes to the mnc field; any carrier outside the
     * three recognised ones gives the unknown code.
     */
    public static final String PARAMS_PROVIDER_TYPE_UNKNOWN = "0";
    public static final String PARAMS_PROVIDER_TYPE_MOBILE = "1";
    public static final String PARAMS_PROVIDER_TYPE_UNICOM = "2";
    public static final String PARAMS_PROVIDER_TYPE_TELECOM = "3";
    private static final String TAG = "AbstractClickReport";
    /**
     * Key names used by toMap(); the map is keyed by these strings, not by the Java field names.
     */
    private static final String FIELDS_IMEI = "imei";
    private static final String FIELDS_OPERATION_TIME = "opertime";
    private static final String FIELDS_SOURCE = "source";
    private static final String FIELDS_NETWORK = "network";
    private static final String FIELDS_PROVIDER = "mnc";
    protected static final String FIELDS_INT_1 = "int1";
    protected static final String FIELDS_INT_2 = "int2";
    protected static final String FIELDS_INT_3 = "int3";
    protected static final String FIELDS_INT_4 = "int4";
    protected static final String FIELDS_INT_5 = "int5";
    protected static final String FIELDS_INT_6 = "int6";
    protected static final String FIELDS_INT_7 = "int7";
    protected static final String FIELDS_INT_8 = "int8";
    protected static final String FIELDS_STR_1 = "str1";
    protected static final String FIELDS_STR_2 = "str2";
    protected static final String FIELDS_STR_3 = "str3";
    protected static final String FIELDS_STR_4 = "str4";
    protected static final String FIELDS_STR_5 = "str5";
    protected static final String FIELDS_STR_6 = "str6";
    protected static final String FIELDS_STR_7 = "str7";
    protected static final String FIELDS_STR_8 = "str8";
    /**
     * Report type id; it is kept on the object, but toMap() does not emit it.
     */
    private int mType;
    /**
     * Generic numeric slots; toMap() writes them as decimal strings, so an unset slot appears as
     * "0".
     */
    private long mInt1;
    private long mInt2;
    private long mInt3;
    private long mInt4;
    private long mInt5;
    private long mInt6;
    private long mInt7;
    private long mInt8;
    /**
     * Generic text slots; toMap() writes a null or empty value as STRING_NULL.
     */
    private String mStr1;
    private String mStr2;
    private String mStr3;
    private String mStr4;
    private String mStr5;
    private String mStr6;
    private String mStr7;
    private String mStr8;
    private String mSource;
    private String mNetwork;
    private String mProvider;
    /**
     * Epoch seconds as a decimal string, taken when the object is built.
     */
    private String mOperationTime;
    private String mImei;
    /**
     * Starts false in the constructor and changes only through setShouldReportNow().
     */
    private boolean mShouldReportNow;
    private int mRetryTimes = 0;

    private transient int mSerializedId;// row id in the pending report table, not serialized

    /**
     * The snapshot fields are filled here, so they describe the moment of construction rather than
     * any later moment. For example, 12345678 ms since the epoch becomes "12345" because the
     * integer division truncates.
     */
    protected AbstractClickReport() {
        mSource = PARAMS_SOURCE_TYPE_MANUAL;
        mNetwork = covertFromNetworkType(SystemInfo.AppStateUtil.getNetworkType());
        mProvider = covertFromNetworkProvider(SystemInfo.AppStateUtil.getServiceProvider());
        mOperationTime = String.valueOf(System.currentTimeMillis() / 1_000L);
        mImei = DeviceInfo.getDeviceId();
        mShouldReportNow = false;
    }

    /**
     * Resolves a stored class name back to a report subclass. Class.forName throws
     * ClassNotFoundException for an unknown name, and asSubclass throws ClassCastException if the
     * class does not extend AbstractClickReport.
     */
    public static Class<? extends AbstractClickReport> subclassOf(String className) throws ClassNotFoundException {
        return Class.forName(className).asSubclass(AbstractClickReport.class);
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getNetwork() {
        return mNetwork;
    }

    public void setNetwork(String network) {
        mNetwork = network;
    }

    public boolean shouldReportNow() {
        return mShouldReportNow;
    }

    /**
     * Strict greater-than: with MAX_RETRY_TIMES of 3, this is false for 0 to 3 failures and true
     * from the fourth fail() call on.
     */
    public boolean isOverRetryLimit() {
        return mRetryTimes > MAX_RETRY_TIMES;
    }

    /**
     * Records one failed attempt; nothing in this class resets the count.
     */
    public void fail() {
        mRetryTimes++;
    }


    public void setShouldReportNow(boolean shouldReportNow) {
        mShouldReportNow = shouldReportNow;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setFieldsInt1(long fieldsInt1) {
        mInt1 = fieldsInt1;
    }

    public void setFieldsInt2(long fieldsInt2) {
        mInt2 = fieldsInt2;
    }

    public void setFieldsStr1(String fieldsStr1) {
        mStr1 = fieldsStr1;
    }

    public void setFieldsStr2(String fieldsStr2) {
        mStr2 = fieldsStr2;
    }

    public long getInt1() {
        return mInt1;
    }

    public long getInt2() {
        return mInt2;
    }

    public String getStr1() {
        return mStr1;
    }

    public String getStr2() {
        return mStr2;
    }

    public long getInt3() {
        return mInt3;
    }

    public void setFieldsInt3(long fieldsInt3) {
        mInt3 = fieldsInt3;
    }

    public String getStr3() {
        return mStr3;
    }

    public void setFieldsStr3(String fieldsStr3) {
        mStr3 = fieldsStr3;
    }

    public long getInt4() {
        return mInt4;
    }

    public void setFieldsInt4(long fieldsInt4) {
        mInt4 = fieldsInt4;
    }

    public String getStr4() {
        return mStr4;
    }

    public void setFieldsStr4(String fieldsStr4) {
        mStr4 = fieldsStr4;
    }

    public long getInt5() {
        return mInt5;
    }

    public void setFieldsInt5(long fieldsInt5) {
        mInt5 = fieldsInt5;
    }

    public long getInt6() {
        return mInt6;
    }

    public void setFieldsInt6(long fieldsInt6) {
        mInt6 = fieldsInt6;
    }

    public long getInt7() {
        return mInt7;
    }

    public void setFieldsInt7(long fieldsInt7) {
        mInt7 = fieldsInt7;
    }

    public long getInt8() {
        return mInt8;
    }

    public void setFieldsInt8(long fieldsInt8) {
        mInt8 = fieldsInt8;
    }

    public String getStr5() {
        return mStr5;
    }

    public void setFieldsStr5(String fieldsStr5) {
        mStr5 = fieldsStr5;
    }

    public String getStr6() {
        return mStr6;
    }

    public void setFieldsStr6(String fieldsStr6) {
        mStr6 = fieldsStr6;
    }

    public String getStr7() {
        return mStr7;
    }

    public void setFieldsStr7(String fieldsStr7) {
        mStr7 = fieldsStr7;
    }

    public String getStr8() {
        return mStr8;
    }

    public void setFieldsStr8(String fieldsStr8) {
        mStr8 = fieldsStr8;
    }


    /**
     * Builds a new HashMap on each call, holding the five snapshot fields and all sixteen slots as
     * strings; the type, retry count, report-now flag and row id are left out. Snapshot fields go
     * in unchanged, so a null passed to setSource, setNetwork or setProvider stays null here.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(FIELDS_OPERATION_TIME, mOperationTime);
        map.put(FIELDS_SOURCE, mSource);
        map.put(FIELDS_NETWORK, mNetwork);
        map.put(FIELDS_PROVIDER, mProvider);
        map.put(FIELDS_IMEI, mImei);
        map.put(FIELDS_INT_1, valueOf(mInt1));
        map.put(FIELDS_INT_2, valueOf(mInt2));
        map.put(FIELDS_INT_3, valueOf(mInt3));
        map.put(FIELDS_INT_4, valueOf(mInt4));
        map.put(FIELDS_INT_5, valueOf(mInt5));
        map.put(FIELDS_INT_6, valueOf(mInt6));
        map.put(FIELDS_INT_7, valueOf(mInt7));
        map.put(FIELDS_INT_8, valueOf(mInt8));
        map.put(FIELDS_STR_1, valueOf(mStr1));
        map.put(FIELDS_STR_2, valueOf(mStr2));
        map.put(FIELDS_STR_3, valueOf(mStr3));
        map.put(FIELDS_STR_4, valueOf(mStr4));
        map.put(FIELDS_STR_5, valueOf(mStr5));
        map.put(FIELDS_STR_6, valueOf(mStr6));
        map.put(FIELDS_STR_7, valueOf(mStr7));
        map.put(FIELDS_STR_8, valueOf(mStr8));
        return map;
    }

    /**
     * Does not throw: when JSON conversion fails, it prints the stack trace and returns the
     * initial empty string.
     */
    public String serialize() {
        String json = "";
        try {
            json = JsonUtil.toJsonString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public int serializedId() {
        return mSerializedId;
    }

    public void setSerializedId(int id) {
        mSerializedId = id;
    }

    /**
     * Gives the same output as toSimpleString(); both print the map built by toMap().
     */
    @Override
    public String toString() {
        return toMap().toString();
    }

    public String toSimpleString() {
        return toMap().toString();
    }

    /**
     * Maps the platform network type onto the report's codes; for example, MOBILE_3G gives "2" and
     * an unlisted type gives "0".
     */
    public static String covertFromNetworkType(NetworkType type) {
        switch (type) {
            case MOBILE_2G:
                return PARAMS_NETWORK_TYPE_GPRS;
            case MOBILE_3G:
                return PARAMS_NETWORK_TYPE_3G;
            case MOBILE_4G:
                return PARAMS_NETWORK_TYPE_4G;
            case WIFI:
                return PARAMS_NETWORK_TYPE_WIFI;
            default:
                return PARAMS_NETWORK_TYPE_NO_NETWORK;
        }
    }

    /**
     * Maps the carrier enum onto provider codes "1" to "3", with "0" for any other value.
     */
    public static String covertFromNetworkProvider(ServiceProvider type) {
        switch (type) {
            case CHINA_MOBILE:
                return PARAMS_PROVIDER_TYPE_MOBILE;
            case CHINA_UNICOM:
                return PARAMS_PROVIDER_TYPE_UNICOM;
            case CHINA_TELECOM:
                return PARAMS_PROVIDER_TYPE_TELECOM;
            default:
                return PARAMS_PROVIDER_TYPE_UNKNOWN;
        }
    }

    /**
     * The overload is picked by argument type; an int is widened to long, so both render the same
     * digits.
     */
    protected static String valueOf(int v) {
        return valueOf((long) v);
    }

    protected static String valueOf(long v) {
        return String.valueOf(v);
    }

    /**
     * Null and empty strings both become STRING_NULL.
     */
    protected static String valueOf(String v) {
        return TextUtils.isEmpty(v) ? STRING_NULL : v;
    }

    /**
     * Uses Java's default double formatting; for example, 1.5 becomes "1.5" and 0.0 becomes "0.0".
     */
    protected static String valueOf(double v) {
        return String.valueOf(v);
    }

    /**
     * Booleans become "1" or "0".
     */
    protected static String valueOf(boolean v) {
        return v ? "1" : "0";
    }


    /**
     * Store callback: returns the id last set through setSerializedId(), or 0 until one is set.
     */
    @Override
    public int onCreateSerializeId() {
        return serializedId();
    }

    /**
     * Store callback: returns the JSON from serialize(), which is empty on failure.
     */
    @Override
    public String onCreateSerializeContent() {
        return serialize();
    }
}
