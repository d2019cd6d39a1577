/*
 * Routes download tasks to worker processors on a dedicated handler thread. The constructor starts
 * that thread and builds a default processor plus one processor per task type given a positive
 * thread count, all sharing the router's looper. submit wraps a task in a message. handleMessage
 * then runs on the router thread, picks the processor for the task's type or falls back to the
 * default, and forwards the task by message code.
 */
package quavolix.common.download.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;

import quavolix.common.download.DownloadManager;
import quavolix.common.download.DownloadTask;

public class DownloadRouter implements Handler.Callback {
	/**
	 * Thread count for the default processor, kept when the constructor gets zero or a negative
	 * count.
	 */
	private int threadCount = 2;
	private DownloadRequestProcessor defaultProcessor;
	private SparseArray<DownloadRequestProcessor> processors = new SparseArray<DownloadRequestProcessor>();
	private Handler handler;

	/**
	 * threads2type maps a task type to the number of threads its own processor gets.
	 */
	public DownloadRouter(SparseIntArray threads2type, int ThreadCount) {
		HandlerThread ht = new HandlerThread("DownloadRouter");
		// The thread must be started before getLooper, which otherwise has no looper to return.
		ht.start();
		Looper looper = ht.getLooper();
		handler = new Handler(looper, this);
		if (ThreadCount > 0) {
			threadCount = ThreadCount;
		}
		defaultProcessor = new DownloadRequestProcessor(looper, threadCount,
				"Download_DefaultType");

		int size = threads2type.size();
		for (int i = 0; i < size; i++) {
			int type = threads2type.keyAt(i);
			int countThread = threads2type.valueAt(i);
			// Types given zero or fewer threads get no processor and so fall through to the
			// default one.
			if (countThread > 0) {
				DownloadRequestProcessor processor = new DownloadRequestProcessor(
						looper, countThread, "Download_Type $" + typeName(type));
				processors.put(type, processor);
			}
		}
	}

	/**
	 * Only labels processors, so type 2 gives "Download_Type $_TYPE_AUDIO" and any unlisted type
	 * ends in "_UNKOWN".
	 */
	private String typeName(int type) {
		switch (type) {
		case 1:
			return "_TYPE_VIDEO";
		case 2:
			return "_TYPE_AUDIO";
		case 3:
			return "_TYPE_APK";
		case 4:
			return "_TYPE_TEXT";
		}
		return "_UNKOWN";
	}

	public final void submit(DownloadTask request) {
		if (request == null)
			return;
		// The task travels as the message object and is handled later on the router thread, so
		// submit returns before any processor sees it.
		Message msg = handler.obtainMessage(REQUEST_OFFER, request);
		msg.sendToTarget();
	}

	private static final int REQUEST_OFFER = 0x00000001;
	private static final int REQUEST_RESUME = 0x00000002;
	private static final int REQUEST_PAUSE = 0x00000003;
	private static final int REQUEST_CANCEL = 0x00000004;

	private DownloadRequestProcessor selectProcessor(DownloadTask request) {
		DownloadRequestProcessor processor = processors.get(request.getType());
		return processor == null ? defaultProcessor : processor;
	}

	@Override
	public boolean handleMessage(Message msg) {
		DownloadManager dm = DownloadManager.getInstance();
		DownloadTask request = null;
		if (msg.obj != null) {
			request = (DownloadTask) msg.obj;
		}
		if (request != null) {
			dm.log("DownloadRouter accept request = " + request.getName());
			DownloadRequestProcessor processor = selectProcessor(request);
			dm.log("use processor = " + processor);
			if (processor == null)
				return false;
			switch (msg.what) {
			case REQUEST_OFFER:
				dm.log("offer " + request);
				processor.offerRequest(request);
				break;
			case REQUEST_RESUME:
				dm.log("resume " + request);
				processor.resumeRequest(request);
				break;
			case REQUEST_PAUSE:
				dm.log("pause " + request);
				processor.pauseRequest(request);
				break;
			case REQUEST_CANCEL:
				dm.log("cancel " + request);
				processor.cancelRequest(request);
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing for
		// the plain Handler built here.
		return false;
	}
}
