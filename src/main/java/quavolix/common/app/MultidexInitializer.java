/*
 * Runs MultiDex.install once on a dedicated high-priority worker thread. The singleton starts its
 * thread and builds the handler when the class is first loaded. startInit stores the Application
 * and listener and sends message 1. The worker installs MultiDex, calls the listener on the worker
 * thread and then quits its looper. Only the first startInit call does anything.
 */
package quavolix.common.app;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * 可以执行异步分包逻辑
 * 
 * <p>
 * <strong> 注意： 回调{@link MultidexInitListener#onMultidexInitOver()} 是不在主线程中进行 ! </strong>
 * </p>
 */
public class MultidexInitializer extends HandlerThread
{

	/*
	 * ---------------------------------------------------------------- private
	 * fields
	 * ----------------------------------------------------------------
	 */
	private InitHandler handler = null;

	/**
	 * Guards startInit so a second call, even from another thread, is ignored.
	 */
	private AtomicBoolean initStarted = new AtomicBoolean(false);

	private MultidexInitListener listener = null;

	private Application application;
	/*
	 * ---------------------------------------------------------------- private
	 * static fields
	 * ----------------------------------------------------------------
	 */
	private static final MultidexInitializer INSTANCE = new MultidexInitializer();

	/**
	 * Multidex分包完成监听器
	 */
	interface MultidexInitListener
	{
		public void onMultidexInitOver();
	}

	public static MultidexInitializer getInstance()
	{
		return INSTANCE;

	}

	private MultidexInitializer()
	{
		super("MultidexInitor");

		// Set before start, while the thread can still take a new priority.
		this.setPriority(Thread.MAX_PRIORITY);

		this.start();
		// getLooper waits until the thread started above has prepared its looper.
		handler = new InitHandler(this.getLooper());

	}

	private class InitHandler extends Handler
	{

		InitHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg)
		{
			// Overriding dispatchMessage skips the Handler's handleMessage and Message callbacks.
			// Only what == 1 does anything.
			switch (msg.what)
			{
			case 1:
				initMultidexAndQuit();
				break;

			}

		}
	}

	private void initMultidexAndQuit()
	{
		androidx.multidex.MultiDex.install(this.application);

		if (listener != null)
		{
			listener.onMultidexInitOver();
		}
		// Quits after the listener returns, so the thread cannot serve any later message.
		quit();
	}

	/**
	 * 开始进行初始化，只会执行一次;
	 */
	public void startInit(Application application, MultidexInitListener listener)
	{
		if (initStarted.getAndSet(true) == false)
		{
			// The fields are set before the message is sent, so the worker reads the values from
			// this call.
			this.listener = listener;
			this.application = application;
			handler.sendEmptyMessage(1);
		}
	}

}
