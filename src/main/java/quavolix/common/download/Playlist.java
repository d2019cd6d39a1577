package quavolix.common.download;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Mirror hosts of a URL, tried before the URL itself.
 */
public interface Playlist {
    List<HttpUrl> getUrls(String url);
}
