/*
 * Moves old login and log state into the current layout, each task guarded by a preference flag so
 * it finishes at most once. cleanOldLogs deletes numbered log files from the last seven daily
 * folders and then sets its flag. migrateAuth reads the encrypted client list from preferences and
 * parses each entry into a LoginInfoManager.Client. It then fills each client in from the auth
 * database and imports the survivors when WnsNative.nativeCheckFirst returns true. The outcome is
 * exposed through transStatus, checkDone and failReason; the parse and database steps assign
 * failReason directly, while migrateAuth only fills it when it is empty. The two tasks hold
 * separate locks, so they can run alongside each other but each one is serialized with itself.
 */
package com.tencent.wns.data;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.BaseGlobal;
import com.tencent.wns.auth.LoginInfoManager;
import com.tencent.wns.auth.db.AuthDb;
import com.tencent.wns.auth.db.AuthDbImpl;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.service.WnsNative;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MigrateManager {
    private static final String LOG_TAG = "WnsMigrateManager";

    /**
     * A log file is a deletion candidate only if its name ends with one of these suffixes; the
     * filter below also requires a positive number before the first dot.
     */
    private static final String[] LOG_SUFFIXES = {".wns.log", ".app.log", ".ksimsdk.log"};

    /**
     * Preference flag set to 1 once cleanOldLogs completes; while it is 1, cleanOldLogs returns at
     * once.
     */
    private static final String KEY_LOG_TRANS = "Migrate.log.clean";
    /**
     * Public and volatile so other threads can read the latest failure label; the parse and
     * database steps assign it directly, so it usually holds the most recent failure rather than
     * the first.
     */
    public volatile String failReason = "";
    private AuthDb dbAccess;
    /**
     * uid of the most recent entry parseClient got as far as reading, even if that entry was
     * rejected afterwards.
     */
    private volatile String lastUid = "";
    /**
     * Set to true once migrateAuth gets past its done-flag check.
     */
    private volatile boolean checkDone = false;
    /**
     * Outcome of the last migrateAuth run: 1 for no stored client list, 2 for no client parsed for
     * another reason, 3 when clients were kept but at least one had an empty B2 ticket, 4 when
     * none survived the database step, otherwise 0.
     */
    private volatile int transStatus = 0;
    /**
     * Zero-length array used only as the monitor for cleanOldLogs; authLock plays the same role
     * for migrateAuth.
     */
    private byte[] logLock = new byte[0];
    /**
     * Accepts names like 3.wns.log, which have a listed suffix and a positive integer before the
     * first dot; 0.app.log is rejected, and abc.app.log is rejected after its parse error is
     * logged.
     */
    private FileFilter logFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName();
            boolean validFormat = false;

            for (String logSuffix : LOG_SUFFIXES) {
                if (name.endsWith(logSuffix)) {
                    validFormat = true;
                    break;
                }
            }

            if (!validFormat) {
                return false;
            }

            try {
                // indexOf cannot return -1 here because every suffix contains a dot; for a bare
                // .wns.log the prefix is empty, parseInt throws, and the file is kept.
                int index = Integer.parseInt(name.substring(0, name.indexOf('.')));
                return index > 0;
            } catch (Exception e) {
                Log.e(LOG_TAG, "parse log block fail, " + e);
                return false;
            }
        }
    };
    private byte[] authLock = new byte[0];
    private static MigrateManager instance;

    /**
     * 单例Manager
     */
    MigrateManager() {
    }

    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static MigrateManager getInstance() {
        if (instance == null) {
            synchronized (MigrateManager.class) {
                if (instance == null) {
                    instance = new MigrateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Preference flag set to 1 after a first-run auth import; while it is 1, migrateAuth returns
     * at once.
     */
    private static final String KEY_AUTH_TRANS = "Migrate.auth.trans";

    /**
     * Cleans today's date folder and the six before it, each named yyyy-MM-dd under the log root.
     * The flag is written only after the loop, so an exception leaves it unset and the next call
     * tries again.
     */
    public void cleanOldLogs() {
        synchronized (logLock) {
            if (WnsPreferences.getInt(KEY_LOG_TRANS, 0) == 1) return;
            String rootDir = com.tencent.wns.log.LogConfig.getLogRootDir();
            File log;
            String date;
            long time = System.currentTimeMillis();
            for (int i = 0; i < 7; i++) {
                date = com.tencent.base.util.DateFormats.getFormat("yyyy-MM-dd").format(time);
                log = new File(rootDir, date);
                cleanLogDir(log);
                // 24*60*60*1000 = 86,400,000 ms, which steps back one day for the next folder
                // name.
                time -= 24 * 60 * 60 * 1000;
            }
            WnsPreferences.putInt(KEY_LOG_TRANS, 1).apply();
        }
    }

    /**
     * Deletes the matching files in one folder, then removes the folder if nothing is left.
     * listFiles returns null for a missing folder, so absent days are skipped, and any
     * non-matching file keeps its folder in place.
     */
    private void cleanLogDir(File logDir) {
        File[] files = logDir.listFiles(logFileFilter);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }

        files = logDir.listFiles();
        if (files == null || files.length == 0) {
            logDir.delete();
        }
    }

    //authman trans
    public void migrateAuth() {
        // Reads, parses and fills in the stored clients, then records the result in transStatus
        // and failReason. The import and the done flag depend on nativeCheckFirst returning true
        // for the check file; otherwise the whole process runs again on the next call. Example:
        // with two entries where one has an empty B2 ticket, one client is left, transStatus
        // becomes 3 and failReason stays b2_empty.
        synchronized (authLock) {
            if (WnsPreferences.getInt(KEY_AUTH_TRANS, 0) == 1) {
                return;
            }

            boolean isFirst = WnsNative.nativeCheckFirst(getAuthCheckPath());
            checkDone = true;
            transStatus = 0;

            // An empty map together with old_data_empty means nothing was stored, which counts as
            // status 1; any other empty result is status 2.
            HashMap<String, LoginInfoManager.Client> lastValues = readClients();
            if (lastValues.isEmpty()) {
                if ("old_data_empty".equals(failReason)) {
                    transStatus = 1;
                } else {
                    transStatus = 2;
                    setFailReasonIfEmpty("client_empty");
                }
            } else {
                // insertDbInfo changes and returns the same map; after a database exception it
                // comes back empty, which gives status 4 with the insert_catch_ label already in
                // failReason.
                lastValues = insertDbInfo(lastValues);
                if (lastValues == null || lastValues.size() <= 0) {
                    transStatus = 4;
                    setFailReasonIfEmpty("db_client_empty");
                } else {
                    if ("b2_empty".equals(failReason)) {
                        transStatus = 3;
                    } else {
                        // Clears labels left by individual entries that failed to parse, since at
                        // least one client made it through.
                        failReason = "";
                    }
                }
            }

            // lastValues may be empty here; the flag is still set, so an empty import is not
            // retried.
            if (isFirst) {
                LoginInfoManager.getInstance().importClients(lastValues);
                WnsPreferences.putInt(KEY_AUTH_TRANS, 1).apply();
            }
        }
    }

    /**
     * Keeps the first label: failReason is filled only when it is null or empty.
     */
    public void setFailReasonIfEmpty(String failReason) {
        if (TextUtils.isEmpty(this.failReason)) {
            this.failReason = failReason;
        }

    }

    /**
     * Only calls LoginInfoManager.getInstance() and discards the result.
     */
    public void flushAuthManager() {
        LoginInfoManager.getInstance();
    }

    /**
     * Creates the Auth folder under the base root directory if it is missing, ignoring the mkdirs
     * result, and returns the path of check_auth_first.dat inside it.
     */
    private String getAuthCheckPath() {
        String authPath = BaseGlobal.getRootDir() + File.separator + "Auth";
        File authDir = new File(authPath);
        if (!authDir.exists()) {
            authDir.mkdirs();
        }
        String path = authPath + File.separator + "check_auth_first.dat";
        return path;
    }

    /**
     * Decodes the AuthManager.CLIENTS preference with TextCodec, decrypts it with the
     * LoginInfoManager key, and splits the text on ';' into entries. Entries are keyed by uid, so
     * a later entry with the same uid replaces an earlier one; rejected entries are skipped but
     * leave their label in failReason.
     */
    private HashMap<String, LoginInfoManager.Client> readClients() {
        HashMap<String, LoginInfoManager.Client> clients = new HashMap<String, LoginInfoManager.Client>();
        String value = "";
        value = WnsPreferences.getString("AuthManager.CLIENTS", "");
        if (value.isEmpty()) {
            failReason = "old_data_empty";
        } else {
            //decode and decrypt the stored client list
            byte[] encrypted = com.tencent.base.codec.TextCodec.decode(value);
            com.tencent.wns.crypto.cipher.Cryptor c = new com.tencent.wns.crypto.cipher.Cryptor(LoginInfoManager.getCryptKey());
            byte[] region = c.decrypt(encrypted);
            if (region == null || region.length == 0) {
                failReason = "old_data_cryptor_empty";
            } else {
                //parse data
                String strings = new String(region);
                String[] clientsStrs = strings.split(";");

                LoginInfoManager.Client client = null;
                for (String string : clientsStrs) {
                    client = parseClient(string);
                    if (client != null) {
                        clients.put(client.uid, client);
                    }
                }
            }
        }

        return clients;
    }

    /**
     * Parses one '|'-separated entry. A trailing integer is taken as a version: without one the
     * entry needs at least seven fields, and versions above 2 are rejected. Field 0 is the login
     * type, 1 the uid, 3 the openId, 5 a boolean, 4, 7 and 8 are '#' triples, and 6 is a token
     * string read only when there is no version. Any exception returns null with client_catch_fail
     * plus the exception text.
     */
    private LoginInfoManager.Client parseClient(String clientStr) {
        if (TextUtils.isEmpty(clientStr)) {
            failReason = "client_str_empty";
            return null;
        }

        String[] fields = clientStr.split("\\|");
        if (fields == null || fields.length == 0) {
            failReason = "client_fied_empty";
            return null;
        }
        String last = fields[fields.length - 1];
        int versionCode = -1;
        try {
            versionCode = Integer.parseInt(last);
        } catch (NumberFormatException exp) {
            // no version field, keep -1
        }
        if (versionCode == -1 && fields.length < 7) {
            failReason = "versioncode_error_" + fields.length;
            return null;
        }
        if (versionCode > 2) {
            failReason = "versioncode_error_auth";
            return null;
        }

        try {
            LoginInfoManager.Client client = new LoginInfoManager.Client();

            //login type
            int type = Integer.parseInt(fields[0].trim());
            if (!isSupportedLoginType(type)) {
                failReason = "unsupport_login_type";
                return null;
            }
            client.loginType = type;

            //uid
            String uid = fields[1].trim();
            if (TextUtils.isEmpty(uid)) {
                failReason = "client_uid_empty";
                return null;
            }

            client.uid = uid;
            lastUid = uid;
            // The uid bytes go under both record keys 2 and 3, encoded with the default charset.
            client.records.put(2, uid.getBytes());
            client.records.put(3, uid.getBytes());

            //openid
            String openId = fields[3].trim();
            if (TextUtils.isEmpty(openId)) {
                failReason = "client_openid_empty";
                return null;
            }

            client.openId = openId;
            client.records.put(14, openId.getBytes());

            // Field 4 has the form value#a#b: value goes to record 15 and (a+b)/1000 to record 17.
            // Example: x#5000#3000 stores x and 8.
            String[] pack = fields[4].split("#");
            if (pack.length < 3) {
                failReason = "client_refrensh_count_error";
                return null;
            }
            client.records.put(15, pack[0].getBytes());
            long endtime = (Long.parseLong(pack[1]) + Long.parseLong(pack[2])) / 1000L;
            client.records.put(17, Long.toString(endtime).getBytes());

            String qua = fields[5].trim();
            // Only the exact text true maps to 1; anything else, including TRUE, maps to 0.
            if (qua.equals("true")) {
                qua = "1";
            } else {
                qua = "0";
            }
            client.records.put(18, qua.getBytes());

            if (versionCode == -1) {
                // When the token string parses, its qua replaces the value stored in record 18
                // just above.
                TokenInfo token = TokenInfo.parse(fields[6]);
                if (token != null) {
                    client.records.put(18, token.getQua().getBytes());
                    client.records.put(33, token.getPayToken().getBytes());
                    client.records.put(34, token.getPf().getBytes());
                    client.records.put(35, token.getPfKey().getBytes());
                    client.records.put(36, token.getVKey().getBytes());
                    client.records.put(37, token.getSKey().getBytes());
                    client.records.put(38, token.isBingo() ? "1".getBytes() : "0".getBytes());
                }
            }

            // A trailing version field is not a data field.
            int dataFields = versionCode == -1 ? fields.length : fields.length - 1;
            // Example: 9 fields ending in version 2 give 8 data fields, so field 7 is read but
            // field 8 is not; 9 fields with no version give 9, so field 8 can be read as well.
            if (dataFields > 7) {
                pack = fields[7].split("#");
                if (pack.length < 3) {
                    failReason = "client_access_count_error";
                }
                client.records.put(39, pack[0].getBytes());
                endtime = (Long.parseLong(pack[1]) + Long.parseLong(pack[2])) / 1000L;
                client.records.put(40, Long.toString(endtime).getBytes());
            }

            com.tencent.wns.client.WnsClient wnsClient = WnsGlobal.getClient();
            int clientCode = wnsClient.getAppId();
            // Records 44 and 45 are added only for these two app ids, and only for entries with
            // more than 8 fields besides the version.
            if (clientCode == 1000176 || clientCode == 1000531) {
                if (dataFields > 8) {
                    pack = fields[8].split("#");
                    if (pack.length < 3) {
                        failReason = "client_web_count_error";
                    }
                    client.records.put(44, pack[0].getBytes());
                    endtime = (Long.parseLong(pack[1]) + Long.parseLong(pack[2])) / 1000L;
                    client.records.put(45, Long.toString(endtime).getBytes());
                }
            }

            return client;
        } catch (Exception e) {
            Log.e(LOG_TAG, "parse client fail, " + e);
            failReason = "client_catch_fail" + e;
        }

        return null;
    }

    /**
     * Adds database data to each client and drops any client with no ticket or an empty B2.
     * Removals are collected and applied after the loop, because removing from the map while
     * iterating its values would throw ConcurrentModificationException. Any exception clears the
     * whole map, so one failure drops every client.
     */
    private HashMap<String, LoginInfoManager.Client> insertDbInfo(HashMap<String, LoginInfoManager.Client> clients) {
        try {
            //insert b2 info first
            List<String> removeUin = new ArrayList<String>();
            AuthDb dbAccess = getDbAccess();
            B2Ticket ticket = null;
            OpenIdRecord record = null;
            for (LoginInfoManager.Client client : clients.values()) {
                ticket = dbAccess.queryTicket(client.uid, client.loginType);
                if (ticket == null) {
                    removeUin.add(client.uid);
                    continue;
                }

                // Sets failReason to b2_empty directly; migrateAuth turns this into status 3 if
                // other clients remain.
                if (ticket.getB2() == null || ticket.getB2().length == 0) {
                    failReason = "b2_empty";
                    removeUin.add(client.uid);
                    continue;
                }

                client.records.put(29, ticket.getB2());
                client.records.put(30, ticket.getB2Key());

                // The openId record is optional; without it the client keeps only the ticket
                // records.
                record = dbAccess.queryOpenIdRecord(client.openId);
                if (record != null) {
                    client.records.put(501, Integer.toString(record.getAddressLength()).getBytes());
                    client.records.put(502, Integer.toString(record.getAddressCount()).getBytes());
                    client.records.put(503, Long.toString(record.getLatestValidTime()).getBytes());
                }

                //set client migrated
                client.records.put(1, "1".getBytes());
            }

            for (String uin : removeUin) {
                clients.remove(uin);
            }

            // Drops the cached AuthDb after a successful pass so that a later getDbAccess builds a
            // new one; the local variable above shadows this field.
            this.dbAccess = null;
        } catch (Exception e) {
            Log.e(LOG_TAG, "insert db info fail, " + e);
            this.failReason = "insert_catch_" + e;
            clients.clear();
        }

        return clients;
    }

    /**
     * Lazily builds the AuthDb on the base context and caches it in the field until insertDbInfo
     * clears it.
     */
    private AuthDb getDbAccess() {
        if (dbAccess == null) {
            dbAccess = new AuthDbImpl(BaseGlobal.getContext());
        }

        return dbAccess;
    }

    /**
     * parseClient rejects any entry whose login type is outside this set.
     */
    private boolean isSupportedLoginType(int type) {
        switch (type) {
            case 1:
            case 3:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }
}
