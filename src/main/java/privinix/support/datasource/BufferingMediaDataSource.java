/*
 * Presents a header source followed by a buffering source as one stream. The header's size at
 * construction becomes headerOffset, and the buffering source is given that offset so it can map
 * whole-stream positions onto its own data. open picks the part that holds the requested position.
 * read starts in the header and, when the header ends, opens the buffering part at headerOffset
 * and continues there within the same call.
 */
package privinix.support.datasource;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.IOException;

/**
 * 边下边播
 */
final class BufferingMediaDataSource extends InternalDataSource {

    private static final Logger.TagLogger LOG = Logger.tag(BufferingMediaDataSource.class.getSimpleName()).disable();

    private MediaDataSource headerSource;
    private MediaDataSource bufferingSource;
    private MediaDataSource currentSource;
    private int headerOffset                = 0;
    private boolean isDumpRead              = true;

    BufferingMediaDataSource(MediaDataSource headerSource, MediaDataSource bufferingSource) {
        this.headerSource = headerSource;
        this.bufferingSource = bufferingSource;
        // The header size must be known here; if it reports 0, every position is routed to the
        // buffering source.
        this.headerOffset = headerSource.getSize();
        this.bufferingSource.setHeaderOffset(this.headerOffset);
    }

    @Override
    public String toString() {
        return "BufferingMediaDataSource{" +
                "headerSource=" + headerSource +
                ", bufferingSource=" + bufferingSource +
                '}';
    }

    @Override
    protected void onClose() {
        CloseUtils.closeQuietly(headerSource);
        CloseUtils.closeQuietly(bufferingSource);
        // After this, onRead finds no current source and returns end of input.
        currentSource = null;
    }

    @Override
    public boolean onOpen(int position) throws IOException {
        LOG.log("open " + position + " ,headerOffset = " + headerOffset + " begin... size = " + getSize());
        // For example, with a 1024-byte header, open(500) reads from the header, while open(2048)
        // goes to the buffering source, which receives the whole-stream position.
        if (position < headerOffset) {
            currentSource = headerSource;
        } else {
            currentSource = bufferingSource;
        }
        boolean ret = currentSource.open(position);
        LOG.log("open finish ret = " + ret);
        return ret;
    }

    @Override
    public final int onGetSize() {
        // Size stays unknown (0) until both parts report one; the whole size is then the header
        // followed by the buffering part, which counts from headerOffset.
        if (headerSource.getSize() > 0 && bufferingSource.getSize() > 0) {
            return headerSource.getSize() + bufferingSource.getSize();
        }
        return 0;
    }

    @Override
    public boolean isLoading() {
        return headerSource.isLoading() || bufferingSource.isLoading();
    }

    @Override
    public int onRead(byte[] buffer, int offset, int length) throws IOException {
        // Local copy so the whole call works on one source even if close clears the field at the
        // same time.
        MediaDataSource currentSource = this.currentSource;
        if (currentSource == null) {
            return RESULT_END_OF_INPUT;
        }

        int ret = currentSource.read(buffer, offset, length);
        // The header is exhausted, so this switches once to the buffering part at headerOffset and
        // fills the same buffer from it; the caller never sees the header's end of input.
        if (ret == RESULT_END_OF_INPUT && this.currentSource == headerSource) {
            LOG.log("switch to buffering source");
            this.currentSource = bufferingSource;
            isDumpRead = true;
            if (this.currentSource.open(headerOffset)) {
                if (isDumpRead) {
                    LOG.log("open buffering source finish " + headerOffset);
                }
                ret = this.currentSource.read(buffer, offset, length);
                if (isDumpRead) {
                    LOG.log("read ret = " + ret);
                }
            } else {
                // ret stays end of input, so the caller sees the stream end.
                LOG.log("open buffering source fail ");
            }
        }
        if (isDumpRead) {
            LOG.log("read ret = " + ret);
        }
        return ret;
    }

    @Override
    public MediaDataSource onCopy() {
        // Copies both parts; the new instance reads the header size again to set its own offset.
        return new BufferingMediaDataSource(headerSource.copy(), bufferingSource.copy());
    }

    @Override
    protected void onSetSize(int size) {
        // A known total size is passed only to the buffering part; the header keeps its own size.
        bufferingSource.setSize(size);
    }
}
