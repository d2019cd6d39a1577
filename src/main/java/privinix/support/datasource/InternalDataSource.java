/*
 * Base class that gives each media source a shared lifecycle: a one-way closed flag, size and
 * header offset bookkeeping, an optional local HTTP proxy request and a lazily created decryptor.
 * The public open, read, getSize, copy and close methods are final wrappers that check state and
 * then call the subclass's onOpen, onRead, onGetSize, onCopy and onClose. close sets the flag and
 * notifies waiters on this object's monitor before onClose runs, which lets blocked sources wake
 * up and stop.
 */
package privinix.support.datasource;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.Logger;

import java.io.IOException;

import privinix.support.localserver.services.LocalHttpRequest;
import privinix.support.utils.KtvCryptor;

abstract class InternalDataSource implements MediaDataSource {
    /**
     * Stream position where this source's own data begins; subclasses use it to map whole-stream
     * positions onto their own.
     */
    private int headerOffset;
    /**
     * Explicit total size; 0 means none was set, and getSize then falls back to onGetSize.
     */
    private int size                             = 0;
    /**
     * Set by close; after that, read returns end of input and open returns true without opening
     * anything.
     */
    private boolean isClose                      = false;
    private LocalHttpRequest localHttpRequest = null;
    private Logger.TagLogger LOG              = Logger.tag(InternalDataSource.class.getSimpleName()).disable();
    private String name;
    private KtvCryptor decrypt;


    @Override
    public final void proxy(String publicUri) {
        if (publicUri == null) {
            return ;
        }

        // The proxy request reads from this source; a null URI leaves any existing proxy in place.
        this.localHttpRequest = LocalHttpRequest.newBuilder().mediaDataSource(this).build(publicUri);
    }

    @Override
    public boolean isProxy() {
        return localHttpRequest != null;
    }

    @Override
    public void shutdownProxy() {
        if (localHttpRequest != null) {
            CloseUtils.closeQuietly(localHttpRequest);
            localHttpRequest = null;
        }
    }

    @Override
    public final LocalHttpRequest getLocalHttpRequest() {
        return localHttpRequest;
    }


    /**
     * Serialized with close, which releases the cryptor under the same lock.
     */
    protected final synchronized int decrypt(int totalRead, byte[] buffer, int len) {
        return getKtvCryptor().decrypt(totalRead, buffer, len);
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name != null ? name : getClass().getSimpleName();
    }

    @Override
    public final boolean open(int offset) throws IOException {
        // A closed source reports success without opening, so callers carry on and then get end of
        // input from read.
        if (isClose) {
            LOG.log("open " + offset + " ignore by isClosed");
            return true;
        }
        LOG.log("open " + offset);
        boolean ret = onOpen(offset);
        LOG.log("open result = " + ret);
        // If the source was closed while onOpen ran, this also reports true and ignores onOpen's
        // result.
        if(isClose) {
            LOG.log("open " + offset + " ignore by isClosed");
            return true;
        }
        synchronized (this) {
            if (ret) {
                isClose = false;
            }
            return ret;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (isClose) { // 优化,实际读取后可能更改isClosed。但没影响
            LOG.log(getName() + " read eof by isClosed");
            return -1;
        }
        int ret = onRead(buffer, offset, readLength);
        LOG.log(getName() + " read size = " + ret + " @" + Integer.toHexString(hashCode()));
        return ret;
    }

    private KtvCryptor getKtvCryptor() {
        if (decrypt == null) {
            decrypt = new KtvCryptor();
        }
        return decrypt;
    }

    protected abstract int onRead(byte[] buffer, int offset, int readLength) throws IOException;

    @Override
    public final MediaDataSource setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
        return this;
    }

    protected final int getHeaderOffset() {
        return headerOffset;
    }

    @Override
    public final void close() {
        LOG.log("call close " + this);
        synchronized (this) {
            // Only the first close proceeds; repeated calls return at once.
            if (isClose) {
                return;
            }
            this.isClose = true;
            // Wakes threads waiting on this monitor, such as BlockingMediaSource's retry waits,
            // before the subclass releases its resources.
            notifyAll();
        }
        onClose();
        synchronized (this) {
            CloseUtils.closeQuietly(decrypt);
            decrypt = null;
        }
    }

    protected abstract void onClose();

    protected abstract boolean onOpen(int offset) throws IOException;

    @Override
    public final boolean isClose() {
        return isClose;
    }

    @Override
    public MediaDataSource setSize(int size) {
        // Zero or negative sizes are ignored, so a known size cannot be reset to unknown.
        if (size <= 0) {
            return this;
        }
        this.size = size;
        onSetSize(size);
        return this;
    }

    protected void onSetSize(int size) {

    }

    @Override
    public final int getSize() {
        // An explicit size takes precedence over the subclass's own figure.
        return this.size > 0 ? this.size : onGetSize();
    }

    protected int onGetSize() {
        return 0;
    }

    protected abstract MediaDataSource onCopy();

    @Override
    public final MediaDataSource copy() {
        MediaDataSource ret = onCopy();
        if (ret != null) {
            // Carries over the explicit size and header offset. An unset size of 0 is ignored by
            // setSize, so the copy works out its own size.
            ret.setSize(size).setHeaderOffset(headerOffset);
        }
        return ret;
    }
}
