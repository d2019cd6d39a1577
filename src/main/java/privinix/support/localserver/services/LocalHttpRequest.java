/*
 * Registers a media source under a generated key so the local proxy server can stream it to
 * several clients. getLocalHttpUri() asks KtvLocalServer to map the key to a proxy URL and, once
 * that URL is non-empty, stores this object in a static pool where processors look it up by key.
 * getSource() hands out sources and records each one, so close() can unregister the request and
 * close all of them.
 */
package privinix.support.localserver.services;

import android.text.TextUtils;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import privinix.support.datasource.MediaDataSource;
import privinix.support.localserver.KtvLocalServer;

public final class LocalHttpRequest implements Closeable {

    private static final Map<String, LocalHttpRequest> requestsPool = new HashMap<>();
    private static final Logger.TagLogger LOG = Logger.tag("LocalHttpRequest");

    private String uri;
    private String key;
    private MediaDataSource source;

    private String localHttpUri;

    private boolean isRootSourceUsing = false;

    private List<MediaDataSource> usingSources = new LinkedList<>();


    private LocalHttpRequest(Builder builder, String uri) {
        this.source = builder.mediaDataSource;
        this.uri = uri;
        // The key is the hex identity hash, so a hash of 0x1f4 gives proxy_1f4; two live requests
        // with equal hashes would share one pool entry.
        this.key = "proxy_" + Integer.toHexString(hashCode());
        this.isRootSourceUsing = false;
        // Requires the builder to have been given a source, since getSize() is called on it here.
        LOG.log("create LocalHttpRequest source = " + source
                + ",size = " + source.getSize());
    }

    private MediaDataSource take() {
        synchronized (this) {
            MediaDataSource copy;
            // The first caller gets the root source itself and later callers get copies, so
            // concurrent clients read from separate sources.
            if (!isRootSourceUsing) {
                copy = source;
                isRootSourceUsing = true;
            } else {
                copy = source.copy();
            }
            usingSources.add(copy);
            return copy;
        }
    }

    public static LocalHttpRequest get(String key) {
        synchronized (requestsPool) {
            return requestsPool.get(key);
        }
    }


    private void removeInternal() {
        // Only requests that received a non-empty proxy URL were pooled, so others have nothing to
        // remove.
        if (TextUtils.isEmpty(localHttpUri)) {
            return;
        }
        synchronized (requestsPool) {
            requestsPool.remove(key);
        }
    }

    private void saveInternal() {
        if (TextUtils.isEmpty(localHttpUri)) {
            return;
        }
        synchronized (requestsPool) {
            requestsPool.put(key, this);
        }
    }



    public MediaDataSource getSource() {
        return take();
    }

    public synchronized String getLocalHttpUri() {
        // Resolved once; this may wait in KtvLocalServer.proxy() until the server is built, and if
        // the build failed the key itself comes back and is still pooled.
        if (localHttpUri == null) {
            localHttpUri = KtvLocalServer.get().proxy(key);
            saveInternal();
        }
        return localHttpUri;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUri() {
        return uri;
    }

    @Override
    public void close() {
        // Unregistering first means new processors can no longer find this request before its
        // sources are closed.
        removeInternal();

        synchronized (this) {
            Iterator<MediaDataSource> ite = usingSources.iterator();
            while (ite.hasNext()) {
                MediaDataSource s = ite.next();
                CloseUtils.closeQuietly(s);
            }
            usingSources.clear();
        }
    }


    public static class Builder {

        private Builder() {
        }

        private MediaDataSource mediaDataSource;


        public Builder mediaDataSource(MediaDataSource source) {
            this.mediaDataSource = source;
            return this;
        }


        public LocalHttpRequest build(String uri) {
            return new LocalHttpRequest(this, uri);
        }
    }

}
