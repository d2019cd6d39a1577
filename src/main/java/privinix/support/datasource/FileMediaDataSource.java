/*
 * Reads media from a local BufferingFile through a RandomAccessFile that is opened lazily on the
 * first open. Positions given to open are whole-stream positions and are shifted back by the
 * header offset before seeking. While the file is still buffering and no total size has been set,
 * getSize is 0, so every read returns 0 instead of end of input until buffering ends.
 */
package privinix.support.datasource;

import android.util.Log;

import quavolix.common.utils.CloseUtils;
import quavolix.common.utils.FileUtils;
import quavolix.common.utils.Logger;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 本地文件或者已缓存文件的读取
 */
final class FileMediaDataSource extends InternalDataSource {
    private static final Logger.TagLogger LOG = Logger.tag(FileMediaDataSource.class.getSimpleName());
    private BufferingFile diskFile;
    private RandomAccessFile randomAccessFile;

    public FileMediaDataSource(BufferingFile diskFile) {
        this.diskFile = diskFile;
    }

    @Override
    protected void onClose() {
        LOG.log("onClose " + diskFile);
        CloseUtils.closeQuietly(randomAccessFile);
        randomAccessFile = null;
    }

    @Override
    public boolean onOpen(int offset) throws IOException {
        // The file handle is reused across opens; only the seek position changes.
        if (randomAccessFile == null) {
            try {
                randomAccessFile = new RandomAccessFile(diskFile, "r");
            } catch (Throwable e) {
                LOG.log("open random file error :" + diskFile + " throw " + Log.getStackTraceString(e));
                CloseUtils.closeQuietly(randomAccessFile);
                randomAccessFile = null;
            }
        }
        if (randomAccessFile == null) {
            return false;
        }
        // For example, with header offset 1024, open(5000) seeks to 3976. A position beyond the
        // file's current length fails instead of seeking past the end.
        if (offset - getHeaderOffset() > FileUtils.getSize(diskFile)) {
            LOG.log("offset > Files.getLength(this.diskFile)");
            return false;
        }
        randomAccessFile.seek(offset - getHeaderOffset());

        return true;
    }

    @Override
    public int onRead(byte[] buffer, int offset, int count) throws IOException {
        if (randomAccessFile == null) {
            return RESULT_END_OF_INPUT;
        }
        if (isClose()) { //优化，减少无用操作
            return 0; //不能为EOF，否者会被认为是读取ok
        }
        // getSize is 0 during buffering unless a size was set, so this branch is taken on every
        // read until the size is known or buffering ends.
        if (randomAccessFile.getFilePointer() >= getSize()) {
            if (isLoading()) {
                return 0;
            }
            return RESULT_END_OF_INPUT;
        }
        return randomAccessFile.read(buffer, offset, count);
    }

    @Override
    public int onGetSize() {
        // The length is reported only once the file is complete; 0 means unknown.
        if (!diskFile.isBuffering()) {
            return (int) FileUtils.getSize(diskFile);
        }
        return 0;
    }

    @Override
    public boolean isLoading() {
        return diskFile.isBuffering();
    }

    @Override
    public MediaDataSource onCopy() {
        // The copy opens its own RandomAccessFile on its first open.
        return new FileMediaDataSource(diskFile);
    }

    @Override
    public String toString() {
        return "FileMediaDataSource{" +
                "diskFile=" + diskFile +
                '}';
    }
}
