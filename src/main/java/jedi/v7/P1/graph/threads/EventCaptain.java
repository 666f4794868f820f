package jedi.v7.P1.graph.threads;

import java.util.HashMap;

/**
 * 事件管理器
 */
public class EventCaptain {
	
	private static HashMap<String,Thread> eventMap = new HashMap<String, Thread>();
	private static boolean isDestroy = false;
	
	public EventCaptain() {
	}
	
	static class EventRunnable implements Runnable{

		private EventInterface event;
		private int gap;
		public EventRunnable(EventInterface event,int gap){
			this.event=event;
			this.gap=gap;
		}
		@Override
		public void run() {
			// Every event thread checks this one shared flag, so destroy() ends all loops, each
			// after its current sleep.
			while(!isDestroy){
				if(event!=null){
					try {
						event.doEvent();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(gap);
				} catch (Exception e) {
				}
			}
			
		}
		
	}
	
	
	/**
	 * 开放一个定时事件
	 * @param eventName 事件名称
	 * @param event 事件处理类
	 * @param gap 时间间隔(ms)
	 */
	public static void startEvent(String eventName,EventInterface event,int gap){
		if(event!=null){
			Thread thread = new Thread(new EventRunnable(event,gap),eventName);
			// Reusing a name replaces the map entry but leaves the earlier thread running.
			eventMap.put(eventName, thread);
			thread.start();
		}
	}
	
	public static boolean init(){
		// This only clears the flag and restarts no stopped threads.
		isDestroy = false;
		return true;
	}
	
	public static void destroy(){
		isDestroy = true;
		eventMap.clear();
	}
}
