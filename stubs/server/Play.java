// Part of the backend stand-in: song details with their lyrics (ksonginfo.get), the file URLs (ksonginfo.geturl) and the
// audio files behind them (/audio/), all computed from the catalogue and play.properties: the audio is a WAV of tones
// timed like the song's lyric lines (accompaniment: one low note a line; vocal: one note a character over it).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.zip.Deflater;

import bratarel.Content;
import bratarel.GetPriviNixInfoReq;
import bratarel.GetPriviNixInfoRsp;
import bratarel.PriviNixGetUrlReq;
import bratarel.PriviNixGetUrlRsp;

final class Play {
    static final int CODE_NO_SONG = -1101;
    static final int LINE_START_MS = 2000;
    static final int LINE_STEP_MS = 3000;
    static final int LINE_MS = 2600;
    private static final int RATE = 44100;
    private static final double[] SCALE = {261.63, 293.66, 329.63, 392.00, 440.00, 523.25, 587.33, 659.25};
    private static final String ACCOM = ".accom";
    private static final String ORI = ".ori";

    private final Properties data = new Properties();
    private final Supplier<String> address;
    private final Map<String, byte[]> files = new HashMap<>();

    Play(Properties catalogue, Properties play, Supplier<String> address) {
        data.putAll(catalogue);
        data.putAll(play);
        this.address = address;
    }

    boolean has(String mid) {
        return mid != null && data.getProperty("song." + mid) != null;
    }

    /** name and singer */
    String[] song(String mid) {
        return data.getProperty("song." + mid, "|").split("\\|", 2);
    }

    private String[] lines(String mid) {
        String v = data.getProperty("lyric." + mid, "");
        return v.isEmpty() ? new String[0] : v.split("/");
    }

    /** ksonginfo.get: name, singer, file mids and the lyric contents asked for (0 LRC text, 1 QRC as hex of its zlib data). */
    GetPriviNixInfoRsp info(GetPriviNixInfoReq req) throws BackendServer.BizError {
        if (!has(req.strPriviNixMid)) {
            throw new BackendServer.BizError(CODE_NO_SONG, "no song " + req.strPriviNixMid);
        }
        String mid = req.strPriviNixMid;
        GetPriviNixInfoRsp rsp = new GetPriviNixInfoRsp();
        rsp.strPriviNixMid = mid;
        rsp.iStatus = 1;
        rsp.strPriviNixName = song(mid)[0];
        rsp.strSingerName = song(mid)[1];
        rsp.strAccompanyFileMid = mid + ACCOM;
        rsp.strSongFileMid = mid + ORI;
        rsp.iFileTotalSize = audio(mid, false).length;
        rsp.mapContent = new HashMap<>();
        if (req.mapContent != null) {
            for (Integer type : req.mapContent.keySet()) {
                byte[] text = type == 0 ? lrc(mid) : type == 1 ? qrc(mid) : type == 4 ? note(mid) : null;
                if (text != null) {
                    rsp.mapContent.put(type, new Content(text, (int) (System.currentTimeMillis() / 1000), 0, 0, "1"));
                } else {
                    rsp.mapContent.put(type, new Content(null, 0, 0, -1, ""));
                }
            }
        }
        return rsp;
    }

    /** ksonginfo.geturl: URLs of the accompaniment and vocal files named, on this server. */
    PriviNixGetUrlRsp urls(PriviNixGetUrlReq req) throws BackendServer.BizError {
        if (!has(req.privinix_mid)) {
            throw new BackendServer.BizError(CODE_NO_SONG, "no song " + req.privinix_mid);
        }
        PriviNixGetUrlRsp rsp = new PriviNixGetUrlRsp();
        rsp.accompany_url = fileUrl(req.privinix_mid, req.accompany_filemid);
        rsp.song_url = fileUrl(req.privinix_mid, req.song_filemid);
        rsp.bIsEncrypted = false;
        return rsp;
    }

    private String fileUrl(String mid, String fileMid) {
        if (fileMid == null || fileMid.isEmpty()) {
            fileMid = mid + ACCOM;
        }
        return fileMid.equals(mid + ACCOM) || fileMid.equals(mid + ORI) ? audioUrl(fileMid) : null;
    }

    String audioUrl(String name) {
        return "http://" + address.get() + "/audio/" + name + ".wav";
    }

    /** GET /audio/<mid>.accom.wav, /audio/<mid>.ori.wav */
    void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/audio/".length()).replaceFirst("\\.wav$", "");
        int dot = name.lastIndexOf('.');
        String mid = dot > 0 ? name.substring(0, dot) : name;
        String kind = dot > 0 ? name.substring(dot) : "";
        if (!has(mid) || !(kind.equals(ACCOM) || kind.equals(ORI))) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        sendFile(ex, audio(mid, kind.equals(ORI)));
    }

    /** Sends the bytes, or the part a "Range: bytes=n-" header asks for. */
    static void sendFile(HttpExchange ex, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(body.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        }
        ex.getResponseHeaders().add("Content-Type", "audio/wav");
        if (from > 0) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            ex.sendResponseHeaders(206, body.length - from);
        } else {
            ex.sendResponseHeaders(200, body.length);
        }
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(body, from, body.length - from);
        }
    }

    private byte[] lrc(String mid) {
        String[] lines = lines(mid);
        if (lines.length == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder("[ti:" + song(mid)[0] + "]\n[ar:" + song(mid)[1] + "]\n");
        for (int i = 0; i < lines.length; i++) {
            int ms = LINE_START_MS + i * LINE_STEP_MS;
            s.append(String.format("[%02d:%02d.%02d]", ms / 60000, ms / 1000 % 60, ms % 1000 / 10)).append(lines[i]).append('\n');
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The QRC file as the app's lyric decoder reads it: hex text of the zlib-deflated QRC XML (no encryption here). */
    private byte[] qrc(String mid) {
        String[] lines = lines(mid);
        if (lines.length == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder("[ti:" + song(mid)[0] + "]\n[ar:" + song(mid)[1] + "]\n[offset:0]\n");
        for (int i = 0; i < lines.length; i++) {
            int start = LINE_START_MS + i * LINE_STEP_MS;
            int[] cps = lines[i].codePoints().toArray();
            int word = LINE_MS / cps.length;
            s.append('[').append(start).append(',').append(LINE_MS).append(']');
            for (int c = 0; c < cps.length; c++) {
                s.appendCodePoint(cps[c]).append('(').append(start + c * word).append(',').append(word).append(')');
            }
            s.append('\n');
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<QrcInfos>\n<LyricInfo LyricCount=\"1\">\n"
                + "<Lyric_1 LyricType=\"1\" LyricContent=\"" + s + "\"/>\n</LyricInfo>\n</QrcInfos>\n";
        return hexZlib(xml);
    }

    /** The note file the scorer reads, coded like the QRC: a line "start duration pitch" for each lyric line. */
    private byte[] note(String mid) {
        String[] lines = lines(mid);
        if (lines.length == 0) {
            return null;
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            s.append(LINE_START_MS + i * LINE_STEP_MS).append(' ').append(LINE_MS).append(' ').append(60 + i % SCALE.length).append('\n');
        }
        return hexZlib(s.toString());
    }

    private static byte[] hexZlib(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        StringBuilder hex = new StringBuilder();
        for (byte b : zipped.toByteArray()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The song's WAV (44.1 kHz, 16-bit, stereo): a low note through each lyric line, with the vocal a note a character. */
    synchronized byte[] audio(String mid, boolean vocal) {
        String key = mid + (vocal ? ORI : ACCOM);
        byte[] wav = files.get(key);
        if (wav != null) {
            return wav;
        }
        String[] lines = lines(mid);
        int totalMs = LINE_START_MS + Math.max(1, lines.length) * LINE_STEP_MS + 1000;
        int frames = (int) ((long) totalMs * RATE / 1000);
        short[] pcm = new short[frames];
        for (int i = 0; i < lines.length; i++) {
            int start = LINE_START_MS + i * LINE_STEP_MS;
            tone(pcm, start, LINE_MS, SCALE[i % SCALE.length] / 2, 2500);
            int[] cps = lines[i].codePoints().toArray();
            int word = LINE_MS / cps.length;
            for (int c = 0; vocal && c < cps.length; c++) {
                tone(pcm, start + c * word, word, SCALE[cps[c] % SCALE.length], 6000);
            }
        }
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + frames * 4).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 2).putInt(RATE).putInt(RATE * 4).putShort((short) 4).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(frames * 4);
        for (short s : pcm) {
            b.putShort(s).putShort(s);
        }
        files.put(key, b.array());
        return b.array();
    }

    /** Adds a sine of the frequency, faded in and out over 10 ms, from startMs for lengthMs. */
    private static void tone(short[] pcm, int startMs, int lengthMs, double freq, int amplitude) {
        int from = (int) ((long) startMs * RATE / 1000);
        int n = (int) ((long) lengthMs * RATE / 1000);
        int fade = RATE / 100;
        for (int i = 0; i < n && from + i < pcm.length; i++) {
            double env = Math.min(1.0, Math.min(i, n - i) / (double) fade);
            int v = pcm[from + i] + (int) (amplitude * env * Math.sin(2 * Math.PI * freq * i / RATE));
            pcm[from + i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
    }
}
