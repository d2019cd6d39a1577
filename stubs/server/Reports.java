// Part of the backend stand-in: extra.dcreport and extra.data_report keep the report items they receive, and /log keeps
// uploaded log archives with the files inside them.
package server;

import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import dravitia.DataReportItem;
import dravitia.DataReportReq;
import dravitia.DataReportRsp;
import dravitia.DcReportReq;
import dravitia.DcReportRsp;
import dravitia.ReportItem;

public final class Reports {
    static final int CODE_EMPTY = -20001;

    /** One click report: its type and fields. */
    public static final class Click {
        public final int type;
        public final Map<String, String> fields;

        Click(int type, Map<String, String> fields) {
            this.type = type;
            this.fields = fields;
        }
    }

    /** One log upload: its header values and the files of its archive by name. */
    public static final class LogUpload {
        public final String uid;
        public final String title;
        public final String content;
        public final Map<String, byte[]> files;

        LogUpload(String uid, String title, String content, Map<String, byte[]> files) {
            this.uid = uid;
            this.title = title;
            this.content = content;
            this.files = files;
        }
    }

    private final List<Click> clicks = new ArrayList<>();
    private final List<List<Map<String, String>>> data = new ArrayList<>();
    private final List<LogUpload> logs = new ArrayList<>();

    synchronized JceStruct click(String uid, DcReportReq req) throws BackendServer.BizError {
        if (req.strReq == null || req.strReq.isEmpty()) {
            throw new BackendServer.BizError(CODE_EMPTY, "no report items");
        }
        int count = 0;
        for (ReportItem item : req.strReq) {
            for (Map<String, String> fields : item.vecData) {
                clicks.add(new Click(item.iType, fields));
                count++;
            }
        }
        DcReportRsp rsp = new DcReportRsp();
        rsp.iRetCode = 0;
        rsp.strInfo = "kept " + count;
        return rsp;
    }

    synchronized JceStruct data(String uid, DataReportReq req) {
        DataReportRsp rsp = new DataReportRsp();
        if (req.vecReportItem == null || req.vecReportItem.isEmpty()) {
            rsp.iCode = CODE_EMPTY;
            rsp.strErrInfo = "no report items";
            return rsp;
        }
        List<Map<String, String>> batch = new ArrayList<>();
        for (DataReportItem item : req.vecReportItem) {
            batch.add(item.mData);
        }
        data.add(batch);
        rsp.iCode = 0;
        rsp.strErrInfo = "";
        return rsp;
    }

    /** The archive is the body, the header values come in the query; a body that is no zip with files is refused. */
    Properties log(Map<String, String> query, byte[] body) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                files.put(e.getName(), zip.readAllBytes());
            }
        } catch (IOException e) {
            return Accounts.reply(Accounts.CODE_BAD_ARGS, "bad archive: " + e);
        }
        if (files.isEmpty()) {
            return Accounts.reply(Accounts.CODE_BAD_ARGS, "empty archive");
        }
        synchronized (this) {
            logs.add(new LogUpload(query.get("uid"), query.get("title"), query.get("content"), files));
        }
        return Accounts.reply(0, null);
    }

    public synchronized List<Click> clicks() {
        return new ArrayList<>(clicks);
    }

    /** The data reports by request, one list of items each. */
    public synchronized List<List<Map<String, String>>> data() {
        return new ArrayList<>(data);
    }

    public synchronized List<LogUpload> logs() {
        return new ArrayList<>(logs);
    }
}
