/*
 * Runs one download task on a worker thread. execute prepares the client and the disk writer, then
 * calls tryDownload until it runs out of retries. tryDownload walks a list of candidate URLs and
 * calls downloadFromHost for each one. downloadFromHost sends an OkHttp request, with a range
 * header when the task is resumable, and streams the body through the chunk interceptors into the
 * writer. Outcomes travel as thrown Event objects rather than return values: FAIL moves on to the
 * next host or attempt, while SUCCESS, CANCEL and PAUSE propagate to the caller. The current call
 * and response stream are kept in fields so releaseResources and close can abort them.
 */
package quavolix.common.download.core;

import android.os.SystemClock;
import android.util.Log;

import quavolix.common.download.ClientProvider;
import quavolix.common.download.DiskWriter;
import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadTask;
import quavolix.common.download.Playlist;
import quavolix.common.download.disk.NullDiskWriter;
import quavolix.common.download.log.Dumper;
import quavolix.common.download.util.BufferPool;
import quavolix.common.download.util.Chunk;
import quavolix.common.download.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
  下载一个Task
  使用网络连接 下载一个任务
  每次读取一块，然后写到磁盘
 */

final class DownloadCommand implements Closeable {
    private DownloadRequestProcessor    processor               = null;  //consturct
    private DownloadTask request                 = null;  //consturct
    /**
     * Used only when DownloadManager supplies no ClientProvider.
     */
    private OkHttpClient.Builder            clientBuilder = new OkHttpClient.Builder();      //construct
    private OkHttpClient               client                  = null;
    /**
     * Set in execute to the task's writer, or to NullDiskWriter when the task has none; every
     * later step writes through it.
     */
    private DiskWriter        writer    = null;
    /**
     * Call for the host being tried; kept so releaseResources can cancel it between hosts and on
     * close.
     */
    private Call    call            = null;
    /**
     * Bytes read over all hosts and attempts of this command, never reset per host; it is reported
     * as the downloaded length and in the success message.
     */
    private long                        totalReadSizeFromNetwork = 0;
    private Dumper                  logger                  = null;
    /**
     * Failure recorded by execute across retries; after the loop it decides between throwing an
     * IOException and throwing a FAIL event.
     */
    private Throwable lastError = null;
    private InputStream responseInputStream = null;
    /**
     * Read once at construction; buildUrlList only checks it for null and fetches the playlist
     * again to get the URLs.
     */
    private Playlist hostProvider = null;
    /**
     * Debug failure injection runs only while debug is true, and throws at most debugFailCount
     * times.
     */
    private int debugFailCount = 10;
    private boolean debug = false;
    /**
     * Counts reads for the current host so that progress is published only every twentieth read.
     */
    private int writeTimes = 0;


    DownloadCommand(DownloadTask request, DownloadRequestProcessor processor, Dumper logger) {
        this.request = request;
        this.processor = processor;
        hostProvider = DownloadManager.getInstance().getPlaylist();
        this.logger = logger;
    }

    //优先使用外部提供的client，否则使用默认配置
    private void initClient() {
        ClientProvider clientProvider = DownloadManager.getInstance().getClientProvider();

        if( clientProvider != null ){
            client = clientProvider.getClient();
        }else{
            client = clientBuilder.build();
        }
    }

    //通过List弹性实现补包
    private List<HttpUrl> buildUrlList(){
        List<HttpUrl> urlList = new ArrayList<>();

        int downloadMode = request.getDownloadMode();

        // Because && binds tighter than ||, the host list is used when mode is 1 and the playlist
        // was present at construction, or when mode is 2, or when the task asks for it. Alternate
        // hosts come first and the original URL is always appended last, so two playlist URLs give
        // the order alt1, alt2, original.
        if( hostProvider != null && downloadMode == 1
                || downloadMode ==  2
                || request.isUseHostList()) {
            Playlist hosts = DownloadManager.getInstance().getPlaylist();
            if (hosts != null) {
                List<HttpUrl> otherList = hosts.getUrls( request.getUrl() );
                if (otherList != null) {
                    urlList.addAll(otherList);
                }
            }
        }

        //request source
        //source Uri use original uri
        HttpUrl uri = HttpUrl.parse( request.getUrl() );
        urlList.add(uri);

        return urlList;
    }


    /**
     * nextInt() % 3 is 0 for about one value in three, negative values included, so each call
     * throws with roughly that chance until the count runs out.
     */
    private void maybeInjectDebugFailure(){
        if( !debug ) return;
        if( debugFailCount > 0 && new Random().nextInt() % 3 == 0 ){
            --debugFailCount;
            throw new RuntimeException("Debug!");
        }
    }

    //从网络读取数据
    public final void execute() {
        DownloadManager.getInstance().log( "DownloadCommand.start" );

        // Resets the task, then sets status 0 and control state 3; state 3 is what shouldRequeue
        // looks for, and checkInterrupt reacts to state 2.
        request.reset();
        request.setStatus(0);
        request.setControlState(3);

        initClient();

        // A non-positive retry count falls back to 10. With a count of 3 the loop calls
        // tryDownload three times: after each pass the finally block lowers it to 2, 1 and then 0,
        // and the loop stops.
        int maxRetry = request.getMaxRetryCount() > 0 ? request.getMaxRetryCount() : 10;

        //setDiskWriter
        DiskWriter diskWriter = request.getDiskWriter();
        diskWriter = diskWriter != null ? diskWriter : NullDiskWriter.getInstance();

        writer = diskWriter;
        logger.dump("prepare writer finish " + diskWriter );
        DownloadManager.getInstance().log( "DownloadCommand.prepare writer finish " );

        // noRetry only suppresses the retry log on the first pass. onceTry is passed as firstTry
        // and stays true until a tryDownload call returns without throwing; it only adds extra
        // logging.
        boolean noRetry = true;
        boolean onceTry = true;

        do{
            try{
                if (!noRetry) {
                    logger.dump("call retry!! " + maxRetry);
                }

                DownloadManager.getInstance().log("DownloadCommand.tryDownloadInternal");
                tryDownload(maxRetry, onceTry );
                onceTry = false;

                logger.dump("tryDownloadInternal finish" );
            }
            catch( Event event ) {
                logger.dump("tryDownloadInternal accept event = " + event );

                // Only FAIL is absorbed and retried; SUCCESS, CANCEL, PAUSE and PROGRESS leave
                // execute at once, which is how a successful download ends the loop.
                EventType e = event.getEventType();
                switch ( e ){
                    case FAIL:
                        //记录异常
                        lastError = event;
                        break;
                    default:
                        throw event;
                }
            }catch( Throwable e ){
                // Any other throwable, including IOExceptions from the network or the writer, is
                // recorded and the loop tries again.
                lastError = e;
            }
            finally {
                --maxRetry;
                noRetry = false;
            }
        }while( maxRetry > 0 );

        //有错误就抛出
        if( lastError != null ){
            // The cause is wrapped in an IOException and thrown unchecked through
            // rethrowUnchecked; if no error was recorded, the task ends with a FAIL event instead.
            throw rethrowUnchecked(new IOException(lastError));
        }
        else{
            Event.happen( EventType.FAIL,"write fail" );
        }
    }

    /**
     * Cancels the current call and closes its body stream, clearing both fields so a repeated call
     * does nothing more. It runs before each host, in tryDownload's finally block and from close.
     */
    private void releaseResources(){
        if (call != null) {
            call.cancel();
            call = null;
        }

        IoUtils.closeQuietly(responseInputStream);
        responseInputStream = null;
    }

    /**
     * Tries each candidate URL once, in order. A FAIL event or any other throwable from one host
     * marks that host as failed and the next one is tried; SUCCESS and the other events stop the
     * loop and propagate. The writer is opened once before the loop and always ended in finally
     * with the success flag, and the pooled buffer is returned there.
     */
    private void tryDownload( int maxRetryCount, boolean firstTry) throws Exception {
        // A non-positive count makes this a no-op; execute only calls it with a positive count.
        if (maxRetryCount <= 0) {
            return;
        }

        // Cancel and pause are checked here and again before a buffer is taken, so an interrupted
        // task never opens the writer.
        checkInterrupt();
        List<HttpUrl> urlList = buildUrlList();

        if( !logger.isMuted() ){
            logger.dump("tryDownloadInternal mock urls" );

            for( HttpUrl u : urlList ){
                logger.dump(" - " + u.host() );
            }
        }

        //下面是可能出现的不确定过程，比如发现已经fail了等等
        checkInterrupt();
        maybeInjectDebugFailure();

        //获取buffer
        BufferPool.Buffer buffer = BufferPool.getInstance().obtain();
        boolean downloadSuccess = false;

        Throwable throwable = null;

        try{
            logger.dump("onWriteStart " + writer );

            // Opened once for all hosts; for a resumable task a later host continues from where
            // the writer stands, because downloadFromHost asks the writer for the resume offset.
            writer.onWriteStart( request );

            if( firstTry ){
                DownloadManager.getInstance().log("DownloadCommand onWriteStart finish");
            }

            String host = null;

            for ( HttpUrl urlChoice : urlList ) {
                long downloadStart = SystemClock.uptimeMillis();

                try {
                    releaseResources();

                    // A non-resumable task starts over from offset 0, so the writer is restarted
                    // after a host has failed.
                    if( throwable != null && !request.isResumable() ){
                        writer.onWriteEnd( false );
                        writer.onWriteStart( request );
                    }

                    host = urlChoice.host();

                    if( firstTry ){
                        DownloadManager.getInstance().log("DownloadCommand download host "+ host);
                    }

                    logger.dump("select " + host + " to download");

                    downloadFromHost( urlChoice, buffer,firstTry);
                } catch (Event e) {
                    logger.dump("happen " + e  );

                    if( e.getEventType() == EventType.FAIL ){
                        throwable = lastError;
                        logger.dump("download fail " + host + " use " + ( SystemClock.uptimeMillis() - downloadStart ) + " ms" );
                        logger.dump("Event.detail :" + Log.getStackTraceString(e));
                    }
                    else if( e.getEventType() == EventType.SUCCESS ){
                        // The flag feeds onWriteEnd in finally before the SUCCESS event is
                        // rethrown to execute.
                        downloadSuccess = true;
                        logger.dump("download success " + host + " use " + ( SystemClock.uptimeMillis() - downloadStart ) + " ms");
                        throw e;
                    }
                    else{
                        // CANCEL, PAUSE and PROGRESS stop the search for further hosts.
                        throw e;
                    }

                } catch (Throwable e) {
                    throwable = e;
                    logger.dump("download fail " + host  );
                    logger.dump("Throwable.detail :"  + Log.getStackTraceString( throwable )  );
                }
            }

        }
        finally{
            //释放网络请求
            releaseResources();

            //归还buffer
            BufferPool.getInstance().recycle( buffer );

            //onWriteEnd
            logger.dump("onWriteEnd " + downloadSuccess );

            // Runs on every exit path, so the writer is ended even when cancel or pause is thrown;
            // only a SUCCESS event passes true.
            writer.onWriteEnd(downloadSuccess);
        }

        // Reached after every host has failed. An Event is rethrown as is, another Exception is
        // rethrown unchanged, and any other throwable is wrapped in an IOException.
        if( throwable != null ){
            if( throwable instanceof Event ){
                throw (Event)throwable;
            }
            else if( throwable instanceof Exception ){
                throw (Exception)throwable;
            }
            else{
                throw new IOException( throwable );
            }
        }

    }

    /**
     * Downloads from one URL and never returns normally. It throws SUCCESS when the range is
     * already done, on a 416 past the end, for a length-only request, when there is nothing new,
     * or when the body is fully read. It throws FAIL for a non-2xx response, CANCEL or PAUSE from
     * checkInterrupt, and IOException from the network or the writer.
     */
    private void downloadFromHost(HttpUrl url, BufferPool.Buffer buffer, boolean firstTry ) throws IOException {
        final int diskPosition = writer.getPosition();
        // A positive range content length caps how many bytes are wanted, counted from the current
        // disk position.
        final boolean useRangeContent = request.getRangeContentLength() > 0 ? true : false;

        //断点成功后的写盘量
        logger.dump("current disk position = " + diskPosition  );

        if (useRangeContent) {
            logger.dump("useRangeContent");

            // For example, a range length of 8,000 with 8,000 bytes already on disk succeeds
            // before any request is made.
            if (diskPosition >= request.getRangeContentLength() ) {
                logger.dump("range content has been downloaded");

                Event.happen(EventType.SUCCESS, "range content has been downloaded");
            }
        }

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.removeHeader("range");

        //read from network
        boolean downloadFinish = false;

        // The resume point is the writer's resume offset plus the task offset when that offset is
        // positive. With a resume offset of 6,000 and an offset of 0 the header is bytes=6000-; a
        // non-resumable task sends no header and has range start 0.
        long expectLength = writer.getResumeOffset();

        //长度区分
        if( request.isResumable() ) {
            long offset = request.getOffset();
            expectLength += offset <= 0 ? 0 : offset;

            request.setRangeStart( expectLength );
            String rangeHeader = "bytes=" + expectLength + "-";
            reqBuilder.header("range", rangeHeader);

            logger.dump("range = " + rangeHeader);
        }else{
            request.setRangeStart( 0 );
        }

        checkInterrupt();

        Request httpRequest = reqBuilder.url(url).build();

        // Stored in the field so releaseResources can cancel it.
        call = client.newCall( httpRequest );

        long totalUse = SystemClock.uptimeMillis();

        logger.dump("connect host " + url.host() + " begin...");

        // Blocking call; an IOException from it reaches tryDownload as a host failure.
        Response response = call.execute();
        Headers headers = response.headers();

        if( headers != null && headers.size() > 0 ){
            logger.dump("response header begin...");

            for( int i = 0; i < headers.size(); ++i ){
                logger.dump("[" + i +"]: " + headers.name( i ) + " = " + headers.value( i ) );
            }

            logger.dump("response header commit ");
        }else{
            logger.dump("header empty");
        }

        // Connect time runs from just before execute until the headers have arrived.
        request.setConnectTime( SystemClock.uptimeMillis() - totalUse );

        logger.dump("connect use " + request.getConnectTime() );
        logger.dump("response = " + response );

        if( !response.isSuccessful() ){
            // A 416 on a ranged request means the start is at or past the end of the resource, so
            // the task counts as complete, with a total length equal to the range start; any other
            // error fails this host.
            if( request.getRangeStart() > 0 ){
                if( response.code() == 416 ){   //range overstep
                    request.setTotalLength( expectLength );
                    Event.happen( EventType.SUCCESS,"http request range over size " + expectLength );
                }else{
                    Event.happen( EventType.FAIL,"http response error " + response
                            + " range start = " + request.getRangeStart() );
                }
            }else{
                Event.happen( EventType.FAIL,"http response error " + response );
            }
        }

        {
            MediaType t = response.body().contentType();

            if( t != null ){
                request.setContentType( t.toString() );
            }
        }

        long length = response.body().contentLength();
        // The total is the range start plus the body length. For example, 6,000 + 4,000 gives
        // 10,000. An unknown body length (-1) leaves the total at -1.
        request.setContentLength( length ).setTotalLength( length >= 0 ? request.getRangeStart() + length : -1 );

        logger.dump("rangeStart = " + request.getRangeStart() );
        logger.dump("responseContentLength = " + length );
        logger.dump("totalLength = " + request.getTotalLength() );

        maybeInjectDebugFailure();

        request.setStatus(1);

        // A length-only task stops here, after the headers and content length are recorded and
        // before the body is read.
        if( request.isJustLength() ){
            logger.dump( "return by just length request");
            Event.happen( EventType.SUCCESS, "just length ready");
        }

        // With a known length, a total at or below what is already on disk means there is nothing
        // new, for example a total of 10,000 against a disk position of 10,000.
        if ( length >= 0 && request.getTotalLength() <= diskPosition ) {   //一开始就在本地有数据,没有新增不处理
            logger.dump("return by request.getTotalLength() <= diskPosition" );
            Event.happen( EventType.SUCCESS,"already downloaded" );
        }

        //read and calculate determine size

        responseInputStream = response.body().byteStream();

        // Bytes still wanted in range mode: a range length of 10,000 minus a disk position of
        // 4,000 leaves 6,000. The value is -1 when no range is set.
        int buferSize =  useRangeContent ? (int) (request.getRangeContentLength() - diskPosition): -1;

        writeTimes = 0;

        Chunk mockChunk = new Chunk();

        //此次总共读到了多少，读到了可能是需要下载的数据，不是-1就好不管
        while ( !downloadFinish ) {
            int willRead = buferSize;

            //make sure bufferSize free
            if( useRangeContent ){ //need use buferSize boundary
                // In range mode each read is capped by both the remaining bytes and the buffer
                // size, and the loop ends when nothing remains; otherwise each read asks for a
                // full buffer.
                if( buferSize <= 0 ){  //end
                    downloadFinish = true;
                    break;
                }

                willRead = Math.min( buferSize, buffer.size );
            }
            else{ //just use buffer size every time
                willRead = buffer.size;
            }

            checkInterrupt();
            maybeInjectDebugFailure();

            // Returns -1 at end of stream; a read of 0 bytes counts as data, and the loop goes on.
            int totalRead = responseInputStream.read(buffer.data, 0, willRead );
            checkInterrupt();

            boolean isEOF = false;
            if ( totalRead >= 0) {

                totalReadSizeFromNetwork += totalRead;

                if( useRangeContent ){
                    // Once the remaining count reaches zero this read is the last one, even if the
                    // server would send more.
                    buferSize -= totalRead;

                    if( buferSize <= 0 ){
                        isEOF = true;
                    }
                }

                // Interceptors may return a different chunk or clear its data. The returned chunk
                // is reused for the next read, and only a non-empty result is written.
                mockChunk.data = buffer.data;
                mockChunk.length = totalRead;

                maybeInjectDebugFailure();

                //调用一连串的chunk处理操作（ response包在其中）
                mockChunk = applyInterceptors( mockChunk );

                maybeInjectDebugFailure();

                checkInterrupt();

                //write to cache or disk
                if ( mockChunk.data != null && mockChunk.length > 0 ) {
                    //writer写失败了会抛出，不再处理返回结果
                    writer.write( mockChunk.data,0, mockChunk.length );
                }

                checkInterrupt();

                // Progress is published on the 1st, 21st, 41st and later reads in that pattern,
                // because the counter is compared before it is incremented.
                if( writeTimes++ % 20 == 0 ){
                    request.setDownloadedLength( totalReadSizeFromNetwork );
                }
            } else {
                isEOF = true;
            }

            if (isEOF) {
                downloadFinish = true;
            }
        }
        logger.dump( "download totalReadSizeFromNetwork = " + totalReadSizeFromNetwork );

        if( downloadFinish ){
            Event.happen( EventType.SUCCESS,"download success " + totalReadSizeFromNetwork);
        }
    }

    private Chunk applyInterceptors(final Chunk raw){

        // The chunk DownloadManager returns replaces the raw one, and it also receives this task
        // and writer.
        return DownloadManager.getInstance().interceptChunk( request,writer,raw );
    }

    /**
     * Throws CANCEL when the task is canceled, otherwise PAUSE when the control state is 2. It is
     * called between steps, so either one takes effect at the next check rather than in the middle
     * of a read.
     */
    private void checkInterrupt(){
        if (request.isCanceled()) {
            Event.happen( EventType.CANCEL,"download request is cancel" );
        }

        if ( request.getControlState() == 2 ) {
            Event.happen( EventType.PAUSE,"download request is pause" );
        }
    }

    /**
     * Called by the worker after execute, so a connection left open by a thrown event is released.
     */
    @Override public void close() {
        releaseResources();
    }

    //不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns this cast into a no-op, so a checked exception escapes without being
        // declared. The RuntimeException return type only lets callers write throw, which is never
        // reached.
        throw (T) thrown;
    }

}
