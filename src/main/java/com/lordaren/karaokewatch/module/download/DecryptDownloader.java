package com.lordaren.karaokewatch.module.download;

import com.lordaren.karaokewatch.module.play.crypto.MediaDecryptor;

import quavolix.common.download.DownloadPosition;
import quavolix.common.download.DownloadTask;
import quavolix.common.download.Downloader;
import quavolix.common.download.data.DownloadData;
import quavolix.common.utils.CloseUtils;

/**
 * Downloader that decrypts .tkv and .tkm chunks in place before passing them on. Chunks from any
 * other URL go through the base processing unchanged.
 */
public class DecryptDownloader extends Downloader {

    private MediaDecryptor decryptor = new MediaDecryptor();

    @Override
    protected DownloadData processData(DownloadTask task, DownloadPosition position, DownloadData data) {
        String url = task.getUrl();
        // .tkv/.tkm 资源需要解密
        if (url.contains(".tkv") || url.contains(".tkm")) {
            return decrypt(task, position, data);
        } else {
            return super.processData(task, position, data);
        }
    }

    protected DownloadData decrypt(DownloadTask task, DownloadPosition position, DownloadData data) {
        // Empty or negative-length chunks are passed through without touching the decryptor.
        if (data.length <= 0) {
            return data;
        }
        try {
            if (decryptor != null) {
                // Decryption works in place on data.data and is keyed by the chunk's offset in the
                // whole file, so chunks can be handled at any position.
                int ret = decryptor.decrypt(position.getOffset(), data.data, data.length);
                if (ret < 0) {
                    throw new Exception("decrypt exception!");
                }
            }
        } catch (Throwable e) {
            // 解密失败时重建解密器
            CloseUtils.closeQuietly(decryptor);
            decryptor = new MediaDecryptor();
        }
        // The chunk is returned even when decryption failed, so that chunk is passed on as it is.
        return data;
    }

}
