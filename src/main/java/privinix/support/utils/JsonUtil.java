/*
 * Gson-based conversion between objects and JSON strings or bytes, plus reading JSON from a file
 * path or an app asset. Each call builds a new Gson. A null or empty input throws
 * InvalidParameterException, and parse and I/O errors reach the caller, with checked exceptions
 * rethrown unchanged through sneakyThrow. arrayToStringSafety is the exception: it returns null
 * instead of throwing.
 */
package privinix.support.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.base.Global;
import com.lordaren.lib_log.LogManager;

import quavolix.common.proguard.NoProguard;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.security.InvalidParameterException;

/**
 * JSON 序列化与反序列化工具
 */
public class JsonUtil {
    private static final String TAG = "JsonUtil";

    public static <T> String toJsonString(T data) {

        if (data == null) {
            throw new InvalidParameterException();
        }

        String result = null;
        try {
            Gson gson = new Gson();
            result = gson.toJson(data);
        } catch (Exception ex) {
            // The exception is printed and then rethrown, so the caller still sees the failure.
            ex.printStackTrace();
            throw ex;
        }

        return result;
    }

    public static <T> byte[] toJsonBytes(T data) {

        String result = toJsonString(data);

        // getBytes uses the platform default charset, which is UTF-8 on Android. fromJsonBytes
        // decodes with the same default.
        return (result != null ? result.getBytes() : null);
    }

    public static <T> T fromJsonString(Class<T> clazz, String json) {
        T data = null;

        if (TextUtils.isEmpty(json) || clazz == null) {
            throw new InvalidParameterException();
        }

        long ts = System.currentTimeMillis();
        try {
            Gson gson = new Gson();
            data = gson.fromJson(json, clazz);
        } catch (Exception ex) {

            throw ex;
        }
        ts = System.currentTimeMillis() - ts;

        return data;
    }

    /**
     * Use this overload for generic targets such as a TypeToken's type. T is inferred from the
     * call site without a runtime check.
     */
    public static <T> T fromJsonString(Type type, String json) {
        T data = null;

        if (TextUtils.isEmpty(json) || type == null) {
            throw new InvalidParameterException();
        }

        try {
            Gson gson = new Gson();
            data = gson.fromJson(json, type);
        } catch (Exception ex) {

            throw ex;
        }

        return data;
    }

    public static <T> T fromJsonFile(Class<T> clazz, String filePath) {
        T data = null;

        if (TextUtils.isEmpty(filePath) || clazz == null) {
            throw new InvalidParameterException();
        }

        // Try-with-resources closes the reader and its stream on both success and failure. The
        // reader decodes with the default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)))) {
            Gson gson = new Gson();
            data = gson.fromJson(reader, clazz);
        } catch (Exception ex) {

            throw sneakyThrow(ex);
        }

        return data;
    }

    /**
     * The NoProguard bound limits targets to classes that implement that marker type.
     */
    public static <T extends NoProguard> T fromJsonAsset(Class<T> clazz, String filePath) {
        T data = null;

        if (TextUtils.isEmpty(filePath) || clazz == null) {
            throw new InvalidParameterException();
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Global.getAssets().open(filePath)))) {
            Gson gson = new Gson();
            data = gson.fromJson(reader, clazz);
        } catch (Exception ex) {

            throw sneakyThrow(ex);
        }

        return data;
    }

    public static <T> T fromJsonBytes(Class<T> clazz, byte[] datas) {
        T data = null;

        if (datas == null || datas.length == 0) {
            // Empty input is rejected here before delegating to fromJsonString, which also rejects
            // empty text.
            throw new InvalidParameterException();
        }

        data = fromJsonString(clazz, new String(datas));

        return data;
    }

    /**
     * 将byte 数组转换成String。创建string时，若发生crash，会调用一次gc。用于缓解
     * java.lang.OutOfMemoryError: 发生时的崩溃
     */
    public static String arrayToStringSafety(byte[] bytes) {
        if(bytes == null){
            return null;
        }
        String result = null;
        try {
            // The first attempt catches any Throwable, including OutOfMemoryError. After one
            // System.gc() call the conversion is retried once, and a second failure returns null.
            result = new String(bytes);
        }catch (Throwable e){
            LogManager.error("BlockMessageRequest", "[arrayToStringSafety] ", e);
        }
        if(result != null) {
            return result;
        }
        System.gc();
        try {
            result = new String(bytes);
        }catch (Throwable e){
            LogManager.error("BlockMessageRequest", "[arrayToStringSafety] after gc ", e);
        }
        return result;

    }

    /**
     * 原样抛出异常，不需要声明受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no checked exception has to be
        // declared. Because generics are erased, the original exception is thrown unchanged.
        // Callers write "throw sneakyThrow(ex)" so the compiler sees that the branch ends.
        throw (T) thrown;
    }

}
