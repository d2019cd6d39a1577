// Part of the backend stand-in: the upload server. A song upload's control package, then its data package with the file;
// the file becomes the user's work in Ugc, which answers for works from then on. A photo upload's file becomes the
// user's avatar, kept and served at /upload/image/.
package server;

import FileUpload.FileUploadControlReq;
import FileUpload.PhotoUploadInfoRsp;
import FileUpload.PicUploadControlInfo;
import FileUpload.SongUploadControlInfo;
import FileUpload.SongUploadInfoRsp;
import FileUpload.SvcRequestHead;
import com.qq.a.a.e;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

final class Uploads {
    private final Accounts accounts;
    private final Profiles profiles;
    private final Ugc ugc;
    /** Control packages waiting for their file, by uid and upload id (the head's seq before '|'). */
    private final Map<String, JceStruct> pending = new HashMap<>();
    /** Uploaded photos by their name under /upload/image/. */
    private final Map<String, byte[]> images = new HashMap<>();

    Uploads(Accounts accounts, Profiles profiles, Ugc ugc) {
        this.accounts = accounts;
        this.profiles = profiles;
        this.ugc = ugc;
    }

    /** POST /upload/control: the head, then FileUploadControlReq (its last head.iDescLen bytes) holding a SongUploadControlInfo. */
    void control(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        SvcRequestHead head = (SvcRequestHead) unpack("SvcRequestHead", body);
        if (head == null || head.iDescLen <= 0 || head.iDescLen > body.length || !signedIn(head)) {
            refuse(ex, head == null ? 400 : 403);
            return;
        }
        FileUploadControlReq req = (FileUploadControlReq) unpack("FileUploadControlReq",
                Arrays.copyOfRange(body, body.length - head.iDescLen, body.length));
        JceStruct info = req == null ? null : (JceStruct) unpack("SongUploadControlInfo", req.sData);
        if (info == null && req != null) {
            info = (JceStruct) unpack("PicUploadControlInfo", req.sData);
        }
        if (info == null || info instanceof SongUploadControlInfo && ((SongUploadControlInfo) info).sSongMid.isEmpty()) {
            refuse(ex, 400);
            return;
        }
        synchronized (this) {
            pending.put(uploadId(head), info);
        }
        BackendServer.send(ex, new byte[0]);
    }

    /** POST /upload/data: the head (Package-Length bytes), then the file; the reply is the SongUploadInfoRsp packet. */
    void data(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String length = ex.getRequestHeaders().getFirst("Package-Length");
        int headLength = length == null ? -1 : Integer.parseInt(length);
        SvcRequestHead head = headLength <= 0 || headLength > body.length ? null
                : (SvcRequestHead) unpack("SvcRequestHead", Arrays.copyOf(body, headLength));
        if (head == null || !signedIn(head)) {
            refuse(ex, head == null ? 400 : 403);
            return;
        }
        byte[] audio = Arrays.copyOfRange(body, headLength, body.length);
        JceStruct info;
        synchronized (this) {
            info = audio.length == 0 || audio.length != head.iFileLen - head.iDescLen ? null : pending.remove(uploadId(head));
        }
        if (info == null) {
            refuse(ex, 400);
            return;
        }
        e packet = new e();
        if (info instanceof PicUploadControlInfo) {
            String name = head.iUid + "_" + System.nanoTime() + ".png";
            synchronized (this) {
                images.put(name, audio);
            }
            PhotoUploadInfoRsp rsp = new PhotoUploadInfoRsp();
            rsp.sUrl = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + "/upload/image/" + name;
            profiles.avatar(head.iUid, rsp.sUrl);
            packet.a(PhotoUploadInfoRsp.class.getSimpleName(), rsp);
        } else {
            SongUploadControlInfo song = (SongUploadControlInfo) info;
            byte[] rank = song.mapExt == null ? null : song.mapExt.get("score_rank");
            Ugc.Work work = ugc.publish(String.valueOf(head.iUid), profiles.nick(head.iUid), song.sSongMid, audio, song.iScore,
                    rank == null ? 0 : Integer.parseInt(new String(rank)));
            SongUploadInfoRsp rsp = new SongUploadInfoRsp();
            rsp.sVid = work.ugcId;
            rsp.sUgcId = work.ugcId;
            rsp.sShareId = work.ugcId;
            packet.a(SongUploadInfoRsp.class.getSimpleName(), rsp);
        }
        BackendServer.send(ex, packet.c());
    }

    /** GET /upload/image/<name>: an uploaded photo. */
    void image(HttpExchange ex) throws IOException {
        byte[] image;
        synchronized (this) {
            image = images.get(ex.getRequestURI().getPath().substring("/upload/image/".length()));
        }
        if (image == null) {
            refuse(ex, 404);
            return;
        }
        BackendServer.send(ex, image);
    }

    private boolean signedIn(SvcRequestHead head) {
        return accounts.sessionCode(String.valueOf(head.iUid)) == 0;
    }

    private static String uploadId(SvcRequestHead head) {
        return head.iUid + ":" + head.seq.substring(0, Math.max(0, head.seq.indexOf('|')));
    }

    private static Object unpack(String key, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            e packet = new e();
            packet.a(bytes);
            return packet.c(key);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static void refuse(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
