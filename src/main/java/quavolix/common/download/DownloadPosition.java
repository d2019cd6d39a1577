package quavolix.common.download;

/**
 * Where a chunk lies in the downloaded file.
 */
public class DownloadPosition {
    private final int offset;

    public DownloadPosition(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }
}
