/*
 * Keeps accounts of type T in one SharedPreferences file, each Java-serialized and Base64-encoded
 * under account:id: plus its ID. The active account ID is kept under account:active. An in-memory
 * map, guarded by its own monitor, mirrors the stored accounts and loads lazily on first access.
 * The active ID is cached separately under mActiveLock. Each mutation updates memory and writes
 * through with commit(), so the change is on disk before the method returns.
 */
package tencent.component.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AccountManager<T extends Account> {

    private static final String TAG = "AccountManager";

    /**
     * The account key is this prefix plus the ID. For example, ID 42 is stored under
     * account:id:42.
     */
    private static final String PREF_ACCOUNT_PREFIX = "account:id:";
    private static final String PREF_ACTIVE = "account:active";
    private static final String PREF_PREFIX = "account:";

    public interface LogPrinter {
        void print(String tag, String msg);
    }

    private final Context mContext;
    private final String mName;
    private volatile SharedPreferences mPreferences;
    /**
     * Decoded accounts keyed by ID. Every access holds this map's monitor and calls
     * initAccountIfNeedLocked first.
     */
    private final HashMap<String, T> mAccountMap = new HashMap<>();
    private final Object mActiveLock = new Object();
    private volatile String mActiveId;
    private volatile boolean mActiveInitialized = false;
    private volatile boolean mAccountInitialized = false;
    private static LogPrinter sPrinter;

    public AccountManager(Context context, String name) {
        mContext = context.getApplicationContext();
        mName = name;
    }

    public boolean hasActiveAccount() {
        return getActiveId() != null;
    }

    public String getActiveAccountId() {
        return getActiveId();
    }

    /**
     * Uses two separate lock scopes: the ID under mActiveLock, then the account under the map
     * lock. It returns null if the active ID has no stored account.
     */
    public T getActiveAccount() {
        T account = null;
        final String id = getActiveId();
        log(TAG,"getActiveAccount id " + id);
        if (id != null) {
            account = getAccount(id);
        }
        return account;
    }

    public T getAccount(String id) {
        T account = null;
        synchronized (mAccountMap) {
            initAccountIfNeedLocked();
            account = mAccountMap.get(id);
        }
        return account;
    }

    /**
     * A new ID is cached and stored as given. For an existing ID, the cached object is updated in
     * place and re-stored, so the passed-in object is not cached. References obtained earlier from
     * getAccount see the change.
     */
    public void addAccount(T account) {
        log(TAG,"addAccount account " + account);
        if (account != null) {
            synchronized (mAccountMap) {
                initAccountIfNeedLocked();
                Account oldAccount = mAccountMap.get(account.getId());
                if (oldAccount == null) {
                    mAccountMap.put(account.getId(), account);
                    storeAccount(account);
                } else if (oldAccount.update(account)) {
                    storeAccount((T) oldAccount);
                }
            }
        }
    }

    /**
     * Stores the account before activating it. The active ID is written only when it differs from
     * the current one.
     */
    public void addActiveAccount(T account) {
        if (account != null) {
            addAccount(account);
            activateAccount(account.getId());
        }
    }

    /**
     * Also clears the active ID when it equals the removed one. The map lock is released before
     * removeActiveId takes mActiveLock.
     */
    public void removeAccount(String id) {
        if (id != null) {
            synchronized (mAccountMap) {
                initAccountIfNeedLocked();
                mAccountMap.remove(id);
                deleteAccount(id);
            }
            removeActiveId(id);
        }
    }

    /**
     * Unlike addAccount, an unknown ID is ignored.
     */
    public void updateAccount(T account) {
        if (account != null) {
            synchronized (mAccountMap) {
                initAccountIfNeedLocked();
                Account oldAccount = mAccountMap.get(account.getId());
                if (oldAccount != null && oldAccount.update(account)) {
                    storeAccount((T) oldAccount);
                }
            }
        }
    }

    public void activateAccount(String id) {
        setActiveId(id);
    }

    /**
     * initActiveIfNeedLocked has already loaded the stored ID. The extra read therefore re-reads
     * the preference on every call while the cached ID is null, for example after removal.
     */
    private String getActiveId() {
        synchronized (mActiveLock) {
            initActiveIfNeedLocked();
            if (mActiveId == null) {
                mActiveId = retrieveActiveId();
            }
            return mActiveId;
        }
    }

    /**
     * Skips the write when the ID is unchanged. A null ID clears the stored active entry.
     */
    private void setActiveId(String id) {
        synchronized (mActiveLock) {
            initActiveIfNeedLocked();
            if (!equals(mActiveId, id)) {
                mActiveId = id;
                storeActiveId(id);
            }
        }
    }

    private void removeActiveId(String id) {
        synchronized (mActiveLock) {
            initActiveIfNeedLocked();
            if (equals(mActiveId, id)) {
                mActiveId = null;
                storeActiveId(null);
            }
        }
    }

    private String retrieveActiveId() {
        String id = obtainPreferences().getString(PREF_ACTIVE, null);
        return id;
    }

    private void storeActiveId(String id) {
        obtainPreferences().edit().putString(PREF_ACTIVE, id).commit();
    }

    private void initActiveIfNeedLocked() {
        if (mActiveInitialized) {
            return;
        }
        log(TAG,"initActiveIfNeedLocked");
        mActiveInitialized = true;
        mActiveId = retrieveActiveId();
        log(TAG,"initActiveIfNeedLocked mActiveId " + mActiveId);
    }

    /**
     * If encoding fails, nothing is written, and any older stored value stays in place.
     */
    private void storeAccount(T account) {
        final String value = encodeAccount(account);
        if (value != null) {
            obtainPreferences().edit().putString(PREF_ACCOUNT_PREFIX + account.getId(), value).commit();
        }
    }

    private void deleteAccount(String id) {
        obtainPreferences().edit().remove(PREF_ACCOUNT_PREFIX + id).commit();
    }

    /**
     * The caller must hold the mAccountMap monitor. Scans every preference and decodes String
     * values whose key has the account prefix. Entries that fail to decode are deleted after the
     * scan, one commit each.
     */
    private void initAccountIfNeedLocked() {
        if (mAccountInitialized) {
            return;
        }
        mAccountInitialized = true;
        log(TAG,"initAccountIfNeedLocked");
        HashSet<String> failKeys = null;
        final Map<String, ?> values = obtainPreferences().getAll();
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                final String key = e.getKey();
                final Object value = e.getValue();
                // The decoded account's own ID, not the key suffix, becomes the map key.
                if (key != null && value != null && value instanceof String && key.startsWith(PREF_ACCOUNT_PREFIX)) {
                    final T account = decodeAccount((String) value);
                    if (account != null) {
                        mAccountMap.put(account.getId(), account);
                    } else {
                        if (failKeys == null) {
                            failKeys = new HashSet<>();
                        }
                        failKeys.add(key);
                    }
                }
            }
        }
        if (failKeys != null) {
            for (String key : failKeys) {
                obtainPreferences().edit().remove(key).commit();
                log(TAG,"clean failed account with " + key);
            }
        }
    }

    /**
     * Opens the file named after the package plus _preferences, with _ and mName appended when
     * mName is non-empty. For example, package app.pkg with name main gives
     * app.pkg_preferences_main. Mode 0 is private.
     */
    private SharedPreferences obtainPreferences() {
        if (mPreferences == null) {
            synchronized (this) {
                if (mPreferences == null) {
                    String preferencesName = mContext.getPackageName() + "_preferences";
                    if (!TextUtils.isEmpty(mName)) {
                        preferencesName += "_" + mName;
                    }
                    mPreferences = mContext.getSharedPreferences(preferencesName, 0);
                }
            }
        }
        return mPreferences;
    }

    /**
     * Returns null for null input or any serialization failure, and storeAccount then writes
     * nothing.
     */
    private String encodeAccount(T account) {
        if (account == null) {
            return null;
        }
        String value = null;

        ObjectOutputStream output = null;
        try {
            final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            output = new ObjectOutputStream(byteOutput);
            output.writeObject(account);
            final byte[] bytes = byteOutput.toByteArray();
            if (bytes != null) {
                value = Base64.encodeToString(bytes, 0);
            }
        } catch (Throwable tr) {
            log(TAG,"fail to encode account", tr);
        } finally {
            closeSilently(output);
        }
        return value;
    }

    /**
     * Errors inside the try are logged and yield null, which initAccountIfNeedLocked treats as an
     * entry to delete.
     */
    private T decodeAccount(String value) {
        if (value == null) {
            return null;
        }
        T account = null;
        final byte[] bytes = Base64.decode(value, 0);
        if (bytes != null) {
            ObjectInputStream input = null;
            try {
                input = new ObjectInputStream(new ByteArrayInputStream(bytes));
                account = (T) input.readObject();
            } catch (Throwable tr) {
                log(TAG,"fail to decode account", tr);
            } finally {
                closeSilently(input);
            }
        }
        return account;
    }

    private static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable tr) {
                // ignore
            }
        }
    }

    private static <T> boolean equals(T one, T other) {
        if (one == null) {
            return other == null;
        }
        return one.equals(other);
    }

    public static void setLogPrinter(LogPrinter printer) {
        sPrinter = printer;
    }

    public static void log(String tag, String msg) {
        if (sPrinter != null) {
            sPrinter.print(tag, msg);
        }
    }

    /**
     * Appends the stack trace to msg and logs only when tr is non-null. Without a throwable,
     * nothing is printed.
     */
    public static void log(String tag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }
        if (tr != null) {
            log(tag, msg + Log.getStackTraceString(tr));
        }
    }
}
