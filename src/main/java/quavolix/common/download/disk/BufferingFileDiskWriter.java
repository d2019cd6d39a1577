/*
 * Writes a download into one target file through a buffered stream whose size depends on the
 * download mode. onWriteStart closes any earlier stream, creates the parent directories, deletes
 * the file when the task cannot resume, and opens a new stream. write goes to that stream, and
 * onWriteEnd closes it. The reported position counts both the bytes in the file and the bytes
 * still held in the buffer.
 */
package quavolix.common.download.disk;

import quavolix.common.download.DiskWriter;
import quavolix.common.download.DownloadTask;
import quavolix.common.download.util.BufferedFileOutputStream;
import quavolix.common.download.util.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

//用于下载并且需要合并到一个文件的写盘，用来写目标文件
//特点是提供buffer来优化性能
//合适的buffer大小是关键点
public class BufferingFileDiskWriter extends DiskWriter {
    private File            targetFile;         //完整下载的目标文件
    private BufferedFileOutputStream bufferedWriter = null;  //带缓冲的写入流

    public BufferingFileDiskWriter( File targetFile) {
        this.targetFile   = targetFile;
    }

    @Override
    public void onWriteStart(DownloadTask request) throws FileNotFoundException {
        IoUtils.closeQuietly( bufferedWriter );

        //make sure directory path is exist
        File dirPart = targetFile.getParentFile();

        dirPart.mkdirs();

        //如果不支持续传
        if (!request.isResumable()) {//delete if need
            targetFile.delete();
        }

        //make bufferedWriter
        bufferedWriter = new BufferedFileOutputStream( targetFile,bufferSizeFor(request),true );
    }

    @Override
    public String toString() {
        return "BufferingFileDiskWriter{" +
                "targetFile=" + targetFile +
                '}';
    }

    /**
     * Mode 1 gets 2 MiB, modes 2 and 3 get 1 MiB, and any other mode gets 20 KiB.
     */
    private int bufferSizeFor(DownloadTask request){
        int type = request.getDownloadMode();
        switch (type){
            case 1:
                return 1024 * 1024 * 2;
            case 3:
            case 2:
                return 1024 * 1024 ;
        }
        return 1024 * 20;
    }

    @Override
    public void write( byte[] buffer, int offset, int count ) throws IOException {
        bufferedWriter.write( buffer,offset,count );
    }

    @Override
    public void onWriteEnd( boolean refleshCache ) {
        // The flag is ignored: the stream is closed either way, and a close failure becomes a
        // RuntimeException naming the file.
        if (bufferedWriter == null) {
            return;
        }
        try {
            bufferedWriter.close();
        } catch (IOException e) {
            throw new RuntimeException( "failed to write " + targetFile, e );
        }
    }

    @Override
    public synchronized int getPosition() {
        // Adds the buffered bytes not yet flushed to the file length, so bytes already handed to
        // write are counted; the sum is cast to int.
        return (int) IoUtils.fileLength( targetFile ) + (bufferedWriter != null ? bufferedWriter.getBufferedSize() : 0);
    }
}
