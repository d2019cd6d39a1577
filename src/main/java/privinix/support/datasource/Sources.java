/*
 * Builds media data sources: a URL accepted by ProxyUrlChecker becomes an HTTP-backed source
 * wrapped in a LocalHttpRequest, and the source overloads pair a file-backed cache with a network
 * or local file source inside a BufferingMediaDataSource. Every HTTP source made here shares the
 * one OkHttpClient in CLIENT.
 */
package privinix.support.datasource;

import quavolix.common.utils.Logger;

import privinix.support.localserver.services.LocalHttpRequest;

import okhttp3.OkHttpClient;

public final class Sources {

    private static final Logger.TagLogger LOG = Logger.tag("MediaDataSource");

    private static OkHttpClient.Builder BUILDER = new OkHttpClient.Builder();
    /**
     * Built once from a default builder when the class loads; it is public and not final, so
     * reassigning it changes only sources created afterwards.
     */
    public static OkHttpClient CLIENT = BUILDER.build();

    public static LocalHttpRequest proxy(String url) {
        // Other URLs, and null, return null, so the caller must fall back to using the URL
        // directly.
        if (ProxyUrlChecker.isKtvFormat(url)) {
            return LocalHttpRequest.newBuilder()
                    .mediaDataSource(source(url))
                    .build(url);
        }
        return null;
    }


    /**
     * 从 文件 与 网络数据 创建一个MediaDataSource
     *
     * @param file 文件数据源
     * @param url  网络数据源
     */
    public static MediaDataSource source(FileMediaDataSource file, HttpMediaDataSource url) {
        LOG.log("BufferingMediaDataSource (FileMediaDataSource,HttpMediaDataSource)");
        return new BufferingMediaDataSource(file, url);
    }


    public static MediaDataSource source(String netUrl) {
        LOG.log("HttpMediaDataSource (String)");
        return new HttpMediaDataSource(CLIENT, netUrl);
    }


    public static MediaDataSource source(BufferingFile file) {
        LOG.log("FileMediaDataSource (BufferingFile)");
        return new FileMediaDataSource(file);
    }


    /**
     * The cache file is always passed first and the network source second, in the same order as
     * the (file, http) overload.
     */
    public static MediaDataSource source(BufferingFile cache, String netUrl) {
        LOG.log("BufferingMediaDataSource (BufferingFile，String)");
        return new BufferingMediaDataSource(new FileMediaDataSource(cache),
                new HttpMediaDataSource(CLIENT, netUrl));
    }


    public static MediaDataSource source(BufferingFile cache, BufferingFile local) {
        LOG.log("BufferingMediaDataSource (BufferingFile，LruDiskFile)");
        return new BufferingMediaDataSource(new FileMediaDataSource(cache),
                new FileMediaDataSource(local));
    }


    public static MediaDataSource blocking(MediaDataSource dataSource) {
        if (dataSource == null) {
            return null;
        }
        // Already-blocking sources are returned as they are, so repeated calls never nest
        // wrappers; null passes through unchanged.
        if (dataSource instanceof BlockingMediaSource) {
            return dataSource;
        }
        return new BlockingMediaSource(dataSource);
    }
}
