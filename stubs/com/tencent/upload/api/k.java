// Stand-in for the upload SDK's production server address: the backend stand-in named by the karaoke.backend setting (host:port).
package com.tencent.upload.api;

public class k {
    private static final String[] ADDRESS = System.getProperty("karaoke.backend", "127.0.0.1:0").split(":");
    public static final String a = ADDRESS[0];
    public static final int b = Integer.parseInt(ADDRESS[1]);
}
