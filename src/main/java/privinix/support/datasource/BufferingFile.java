/*
 * A File with a flag saying whether its content is still being written. FileMediaDataSource reads
 * this flag to report an unknown size and to return 0, not end of input, at the current end.
 */
package privinix.support.datasource;

import java.io.File;

/**
 * 支持边下载边播放的文件
 */
public class BufferingFile extends File {

    /**
     * 当前文件是否正在缓存中!
     */
    private boolean isBuffering = false;

    public BufferingFile(String path) {
        super(path);
    }

    /**
     * 设置当前文件是否正在缓存中
     *
     * @param isBuffering <code>true</code> 当前文件是否正在加载中，否则<code>false</code>
     */
    public final void setBuffering(boolean isBuffering) {
        this.isBuffering = isBuffering;
    }

    /**
     * 当前文件是否正在加载中
     *
     * @return <code>true</code> 当前文件是否正在加载中，否则<code>false</code>
     */
    public final boolean isBuffering() {
        return isBuffering;
    }
}
