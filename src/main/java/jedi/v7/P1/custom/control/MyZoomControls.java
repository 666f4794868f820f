/*
 * Zoom buttons that hide themselves about five seconds after the last show call. show starts one
 * background thread that polls the clock until the current second of the minute equals timerDate,
 * then sends CLOSE_HIDE to handler, which runs hide on the thread that built this control. While
 * that poller runs, show and timelagHide only push timerDate forward, and hide clears the thread
 * reference so the next show starts a new poller.
 */
package jedi.v7.P1.custom.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ZoomControls;

import java.util.Date;

public class MyZoomControls extends ZoomControls{
	private static final int LOAD_SHOW = 0;
	private static final int CLOSE_HIDE = 1;
	private static final int TIMER_CANCEL = 2;
	private static final int TIMER_BEGIN = 3;
	private static final int CONINUE_TIMER = 5;
	
	private volatile boolean isDestroy = true;//determine container destroy
	private volatile int timerDate;
	private EventRunnable er = null;
	private Thread thread = null;
	public Handler handler;
	
	public MyZoomControls(Context context) {
		super(context);
		this.setIsZoomInEnabled(true);
		this.setIsZoomOutEnabled(true);
		this.setIsZoomInEnabled(true);
		this.setIsZoomOutEnabled(true);
		addMessageHandler();
	}
	
	private void addMessageHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == CLOSE_HIDE){
					hide();
				}
			}	
		};
	}
	
	public void timelagHide(){
		// the seconds field wraps at 60
		timerDate = (new Date().getSeconds() + 5) % 60;
	}
	
	@Override
	public void hide() {
		super.hide();
		if(thread != null){
			thread = null;
		}
	}
	
	@Override
	public void show() {
		synchronized (this) {
			if(thread == null){
				isDestroy = true;
				super.show();
				er = new EventRunnable();
				// Example: shown at second 58 gives (58 + 5) % 60 = 3, so the hide fires at second
				// 3 of the next minute.
				timerDate = (new Date().getSeconds() + 5) % 60;
				thread = new Thread(er);
				thread.start();
			}
			else{
				timerDate = (new Date().getSeconds() + 5) % 60;
			}
		}
	}
	
	class EventRunnable implements Runnable{
		@Override
		public void run() {
			int tempTimer = 0;
				while(isDestroy){
					tempTimer = new Date().getSeconds();
					if(tempTimer == timerDate){
						isDestroy = false;
						Message msg = new Message();
						msg.what = CLOSE_HIDE;
						handler.sendMessage(msg);
					}
				}
		}
		
	}
}
