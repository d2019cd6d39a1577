/*
 * Caches hostname lookups for OkHttp: the first lookup of a host resolves it synchronously through
 * the system resolver, and later lookups return the cached addresses at once. When a cached entry
 * is older than the timeout, the lookup still returns it but posts the record to a background
 * handler thread, which resolves the host again and replaces the map entry with a fresh record.
 * The refreshing flag on a record keeps more than one refresh per record from being queued. A
 * single instance is shared through getInstance.
 */
package com.lordaren.karaokewatch.dns;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import quavolix.common.utils.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

public class DnsPool implements Handler.Callback, Dns {

    private static final DnsPool INSTANCE = new DnsPool();

    /**
     * Keyed by hostname and guarded by its own monitor, which lookup holds across a first-time
     * resolution, so concurrent lookups wait for it.
     */
    private Map<String, DnsRecord> cache = new HashMap<>();
    private Dns systemDns = Dns.SYSTEM;

    private HandlerThread refreshThread = new HandlerThread("dns_refresh");
    private Handler refreshHandler = null;

    private Logger.TagLogger LOG = Logger.tag("DnsPool");

    private static final long MINUTE = 60000;
    /**
     * Five minutes, 300000 ms: a record stored at uptime 1000000 is refreshed on the first lookup
     * at or after 1300000.
     */
    private static final long RECORD_TIME_OUT = MINUTE * 5;

    private static final int HANDLER_REFRESH = 1;

    private DnsPool() {
        refreshThread.start();
        refreshHandler = new Handler(refreshThread.getLooper(), this);
    }

    public static DnsPool getInstance(){
        return INSTANCE;
    }

    private static final class DnsRecord {
        String host;
        List<InetAddress> addresses;
        long timestamp;
        boolean refreshing = false;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("host:").append(host);
            for (InetAddress address: addresses) {
                builder.append("[").append(address).append("]");
            }
            return builder.toString();
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        LOG.log("lookup " + hostname);
        DnsRecord record;
        synchronized (cache) {
            record = cache.get(hostname);
            if (record != null) {
               synchronized (record) {
                   if (!record.refreshing
                           && SystemClock.uptimeMillis() - record.timestamp >= RECORD_TIME_OUT) {
                       LOG.log("update host = " + hostname);
                       record.refreshing = true;
                       Message.obtain(refreshHandler, HANDLER_REFRESH, record).sendToTarget();
                   }
               }
                LOG.log("get host addr from cache " + hostname);
               return record.addresses;
            } else {
                LOG.log("performRefreshDns " + hostname);
                // Any resolver failure is swallowed in refreshDns and leaves no entry, so the
                // lookup falls through to UnknownHostException.
                refreshDns(hostname);
                record = cache.get(hostname);
                LOG.log("AddressRecord -> " + hostname + " = " + record);
                if (record != null) {
                    return record.addresses;
                }
            }
        }
        throw new UnknownHostException(hostname);
    }

    private void refreshDns(String host) {
        try {
            List<InetAddress> addresses = systemDns.lookup(host);
            DnsRecord record = new DnsRecord();
            record.host = host;
            record.addresses = addresses;
            record.timestamp = SystemClock.uptimeMillis();
            record.refreshing = false;
            synchronized (cache) {
                cache.put(host, record);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.getTarget() == refreshHandler) {
            DnsRecord record = (DnsRecord) (msg.obj);
            refreshDns(record.host);
            // A failed refresh keeps the old record and timestamp, and clearing the flag lets the
            // next lookup queue another try.
            synchronized (record) {
                record.refreshing = false;
            }
            return true;
        }
        return false;
    }


}
