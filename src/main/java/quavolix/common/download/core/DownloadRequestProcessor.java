/*
 * Schedules download tasks over a fixed set of worker threads that share one pending queue,
 * guarded by this object's monitor. Callers enqueue through offerRequest or resumeRequest. Each
 * worker blocks in takeRequest, runs a DownloadCommand, and maps the thrown Event onto the task's
 * status: 100 for success, 101 for cancel, 102 for fail. The worker then posts the task to a
 * Handler on the given Looper, whose handleMessage calls finishRequest to detach it and requeue it
 * if its control state is still 3. Pause and resume only change the control state, which the
 * running command checks.
 */
package quavolix.common.download.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadTask;
import quavolix.common.download.log.Dumper;
import quavolix.common.download.util.IoUtils;

import java.util.LinkedList;
import java.util.List;

//下载请求调度：维护待处理队列，由多个工作线程取出执行
public class DownloadRequestProcessor implements Handler.Callback,Runnable {
    private Thread[] threads = null;
    /**
     * Guarded by this; the contains check keeps each task in the queue at most once.
     */
    private List<DownloadTask> pendingRequests =
            new LinkedList<DownloadTask>();
    private Handler handler;
    private Looper looper = null;
    private String name = null;

    /**
     * Starts count threads at once, each named name plus its index; they start waiting for work
     * immediately.
     */
    public DownloadRequestProcessor(Looper looper, int count, String name) {
        this.looper = looper;
        this.name = name;

        handler = new Handler(this.looper,this);

        threads = new Thread[count];
        for (int i = 0; i < count; ++i) {
            threads[i] = new Thread(this);
            threads[i].setName(name + i);
            threads[i].start();
        }
    }

    @Override
    public String toString(){
        return "DownloadRequestProcessor " + name;
    }

    /**
     * Runs on the looper thread. A task that is not finished and still has control state 3 is
     * queued again. For example, a resume that arrives while the task is processing only sets
     * state 3, and this is where the task is re-offered once the worker hands it back.
     */
    final void finishRequest(DownloadTask request) {
        if( request == null ){
            DownloadManager.getInstance().log("executeFinish null");
            return;
        }

        synchronized (this) {
            request.setProcessor( null );

            if( !request.isFinished() ){
                if( shouldRequeue(request) ){

                    offerRequest( request );

                }
            }
        }
    }

    //添加请求进来分发执行
    final void offerRequest(DownloadTask request) {
        if( request == null ){
            DownloadManager.getInstance().log("offer null");
            return;
        }

        synchronized (this) {
            // Finished or processing tasks are ignored, so offering a running task again does
            // nothing.
            if( request.isFinished() || request.isProcessing() ){
                DownloadManager.getInstance().log(" ignore request by finish or isProcessing");
                return;
            }

            //重复请求，不处理
            if( !pendingRequests.contains( request ) ){
                pendingRequests.add(request);
                // notify wakes one waiting worker for the one task just added.
                notify();
            }else{
                DownloadManager.getInstance().log( " ignore request by request in pend list" );
            }
        }
    }

    private boolean shouldRequeue( DownloadTask request ){
        return request.getControlState()
                == 3;
    }

    final void resumeRequest( DownloadTask request ) {
        if( request == null ){
            DownloadManager.getInstance().log("resume null");
            return;
        }

        synchronized (this) {
            if( !request.isFinished() ){
                // State 3 is set even for a processing task, so finishRequest requeues it when the
                // worker hands it back.
                request.setControlState(3);

                if( request.isProcessing() ){
                    return;
                }

                offerRequest( request );
            }
            else{
                return;
            }
        }
    }

    final void pauseRequest(DownloadTask request) {
        if( request == null ){
            DownloadManager.getInstance().log("pause null");
            return;
        }

        synchronized (this) {
            if( !request.isFinished() ) {
                // Only the state changes; the running command sees state 2 at its next
                // checkInterrupt and throws PAUSE.
                request.setControlState(2);
            }
        }
    }

    final void cancelRequest(DownloadTask request) {
        if( request == null ){
            DownloadManager.getInstance().log("pause null");
            return;
        }

        synchronized (this) {
            if( !request.isFinished() ) {
                // Only a task still in the queue is removed and marked 101; a task that is already
                // running is not touched here.
                if( pendingRequests.remove( request ) ){
                    request.setStatus( 101 );
                }
            }
        }
    }

    private DownloadTask takeRequest() throws InterruptedException {
        synchronized (this) {
            // Waits once rather than in a loop. After a wakeup the queue may be empty again; in
            // that case null is returned and the worker loops.
            if (pendingRequests.isEmpty()) {
                wait();
            }

            DownloadTask request = null;

            if (pendingRequests.size() > 0) {
                request = pendingRequests.remove(0);
                request.setProcessor( this );
            } else {
                DownloadManager.getInstance().log("take from empty list");
            }

            return request;
        }
    }

    private boolean needsDumper( DownloadTask request ){
        // Only modes 1 and 2 get a real Dumper; other tasks log to Dumper.NONE.
        return request.getDownloadMode() == 1
                || request.getDownloadMode() == 2;
    }

    //获取请求，然后执行
    @Override
    public final void run() {
        while ( true ){
            DownloadCommand download = null;
            DownloadTask request = null;
            Dumper logger = Dumper.NONE;
            long startTime = 0;

            try{
                request = takeRequest();

                if (request != null) {
                    DownloadManager.getInstance().log( "take request " + request + " by " + Thread.currentThread().getName() );
                } else {
                    DownloadManager.getInstance().log( "take null request  by "+ Thread.currentThread().getName() );
                }

                startTime = SystemClock.uptimeMillis();

                if (request != null) {
                    // A task canceled while it was queued skips the download and is marked 101 by
                    // the catch below.
                    if (request.isCanceled()) {
                        Event.happen(EventType.CANCEL, "request cancel!");
                    }

                    if( needsDumper( request ) ){
                        logger = new Dumper();
                    }

                    DownloadManager.getInstance().log("use dumper " + logger );
                    logger.dump( Thread.currentThread() + " begin download " + request.getUrl() );

                    download = new DownloadCommand(request, this, logger );

                    request.setThread( Thread.currentThread() );
                    download.execute();
                }
            }
            catch( Event e ){
                if( request == null ) continue;

                request.setUseTime( SystemClock.uptimeMillis() - startTime );

                // PAUSE has no case, so a paused task keeps its status and is only handed back
                // through the handler.
                switch ( e.getEventType() ){
                    case SUCCESS:
                        request.setStatus( 100 );

                        logger.dump( "finish download by SUCCESS " );
                        continue;
                    case CANCEL:
                        request.setStatus( 101 );

                        logger.dump( "finish download by CANCEL " );
                        continue;
                    case FAIL:
                        request.setError( e ).setStatus( 102 );

                        logger.dump( "finish download by FAIL " + e );
                        continue;
                    case PROGRESS:
                        // A PROGRESS event carries the percentage as its message text.
                        int p = Integer.parseInt( e.getMessage() );
                        request.setProgress( p );
                        continue;
                }
            }
            catch( InterruptedException e ){
            }
            catch( Throwable e ){
                // Any other error, including the IOException from execute, marks the task as
                // failed with status 102.
                if( request != null ){
                    request.setUseTime( SystemClock.uptimeMillis() - startTime )
                    .setError( e ).setStatus( 102 );
                }
                if( logger != null ) {
                    logger.dump( "finish download by throwable " +
                            Log.getStackTraceString( e ) );
                }else{
                    DownloadManager.getInstance().log( "error " + Log.getStackTraceString(e) );
                }
            }
            finally {
                long totalUseTime = SystemClock.uptimeMillis() - startTime;

                if( logger != null ){
                    logger.dump(  "download total use time = " + totalUseTime + "ms " + request );
                    logger.flush();
                }

                if( request != null && request.isFinished() ){
                    if( !request.isFailed() ) {

                        DownloadManager.getInstance().log(
                                "DownloadRequestProcessor download finish " + totalUseTime + "ms " + request);
                    }else{

                        DownloadManager.getInstance().log(
                                "DownloadRequestProcessor download fail " + totalUseTime + "ms " + request);
                    }
                }


                // Releases the call and the stream even when execute left them open.
                IoUtils.closeQuietly( download );

                if( request != null ){
                    // Hands the task to the looper thread, where handleMessage calls
                    // finishRequest; this happens for every task taken, whatever the outcome.
                    handler.obtainMessage( 1,request ).sendToTarget();
                }
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch( msg.what ){
            case 1:
                DownloadTask r = (DownloadTask)msg.obj;
                finishRequest( r );
                break;
        }

        // Returning false leaves the Handler to go on with its own message handling.
        return false;
    }
}
