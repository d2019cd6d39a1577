package quavolix.common.download.data;

/**
 * A chunk handed to the downloader: the first length bytes of data count.
 */
public class DownloadData {
    public byte[] data;
    public int length;

    public DownloadData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
