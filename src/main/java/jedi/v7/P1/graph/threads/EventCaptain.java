package jedi.v7.P1.graph.threads;

import java.util.HashMap;

/**
 * 事件管理器
 */
public class EventCaptain {
	
	private static HashMap<String,Thread> eventMap = new HashMap<String, Thread>();
	private static volatile boolean isDestroy = false;
	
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
			// Every event thread checks this one shared flag and the map, so destroy() ends all
			// loops, and a new event of the same name ends the old one, each after its sleep.
			while(!isDestroy && isCurrent()){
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
			// Reusing a name replaces the map entry, which ends the earlier thread.
			synchronized (eventMap) {
				eventMap.put(eventName, thread);
			}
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
		synchronized (eventMap) {
			eventMap.clear();
		}
	}

	/** Whether the calling event thread is still the one its name is mapped to. */
	private static boolean isCurrent() {
		synchronized (eventMap) {
			return eventMap.get(Thread.currentThread().getName()) == Thread.currentThread();
		}
	}
}
