package privinix.support.datasource;

import java.io.Closeable;
import java.io.IOException;

import privinix.support.localserver.services.LocalHttpRequest;

/**
 * 媒体数据源接口
 *
 */
public interface MediaDataSource extends Closeable {
    int LENGTH_UNSET = -1;
    /**
     * read returns -1 at end of input and 0 when no data is ready yet; BlockingMediaSource waits
     * and retries on 0.
     */
    int RESULT_END_OF_INPUT = -1;
    /**
     * Shared by all instances as scratch space for skipped bytes; its contents are never used.
     */
    byte[] SKIP_BUFFER = new byte[4096];

    boolean isClose();

    MediaDataSource setHeaderOffset(int headerSize);

    /**
     * Opens the source to read the specified data.
     *
     * @param offset 读取文件偏移
     * @return 成功返回{@code true}, 否则{@code false}
     * @throws IOException
     */
    boolean open(int offset) throws IOException;

    /**
     * @param name 流名称
     */
    void setName(String name);

    int getSize();

    MediaDataSource setSize(int size);

    MediaDataSource copy();

    boolean isLoading();

    boolean isProxy();

    void proxy(String path);

    void shutdownProxy();

    /**
     * @return 本地代理请求，未代理时为null
     */
    LocalHttpRequest getLocalHttpRequest();

    int read(byte[] buffer, int offset, int readLength) throws IOException;

}
