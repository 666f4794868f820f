/*
 * Queues named events from any thread and hands them in order to the listeners registered for each
 * name. Delivery runs on one daemon thread, started with the single instance. The queue and the
 * listener map have separate locks, so firing never waits on delivery or registration.
 */
package jedi.v7.client.station.api.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the listeners of each event name and delivers the events on its own thread.
 */
public class API_IDEventCaptain implements Runnable {

	private static API_IDEventCaptain invoker = new API_IDEventCaptain();

	private Map<String, List<API_IDEventListener>> listeners = new HashMap<String, List<API_IDEventListener>>();
	private List<API_IDEvent> queue = new ArrayList<API_IDEvent>();

	private API_IDEventCaptain() {
		Thread t = new Thread(this, "API_IDEvent");
		t.setDaemon(true);
		// The field initialisers have run before this body, so the thread finds the queue in
		// place.
		t.start();
	}

	public static API_IDEventCaptain getIDEventInvoker() {
		return invoker;
	}

	/** A repeat of the same listener and name is ignored. */
	public synchronized void addListener(API_IDEventListener listener, String eventName) {
		List<API_IDEventListener> list = listeners.get(eventName);
		if (list == null) {
			list = new ArrayList<API_IDEventListener>();
			listeners.put(eventName, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	/** Removes the listener from every name. */
	public synchronized void removeListener(API_IDEventListener listener) {
		for (List<API_IDEventListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	public void fireEvent(String eventName, Object... data) {
		synchronized (queue) {
			queue.add(new API_IDEvent(eventName, data));
			queue.notifyAll();
		}
	}

	public void run() {
		while (true) {
			API_IDEvent event;
			synchronized (queue) {
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Oldest first, so events arrive in the order they were fired.
				event = queue.remove(0);
			}
			List<API_IDEventListener> list;
			// A copy taken under the lock lets listeners add or remove listeners while being
			// called. An event that nobody listens to is dropped.
			synchronized (this) {
				List<API_IDEventListener> named = listeners.get(event.getEventName());
				list = named == null ? new ArrayList<API_IDEventListener>() : new ArrayList<API_IDEventListener>(named);
			}
			for (API_IDEventListener listener : list) {
				try {
					listener.onStationEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
