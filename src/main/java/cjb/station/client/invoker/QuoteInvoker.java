/*
 * A process-wide singleton thread that batches quote events. onStationEvent, subscribed to
 * "DATA_ON_NewQuote" in the constructor, keeps only the newest QuoteData per instrument in
 * quoteMap. Every second run calls doInvoke, which snapshots and clears that map and hands the
 * batch to each registered listener. Listeners therefore get at most one batch per second, with
 * one quote per instrument. quoteMap and listenerList each use their own lock, since they are
 * reached both from the event caller and from this thread.
 */
package cjb.station.client.invoker;

import java.util.ArrayList;
import java.util.HashMap;

import jedi.v7.CSTS3.comm.QuoteData;
import jedi.v7.client.station.api.event.API_IDEvent;
import jedi.v7.client.station.api.event.API_IDEventCaptain;
import jedi.v7.client.station.api.event.API_IDEventListener;

/**
 * 
 * 
 * 报价调用者
 * 
 */
public class QuoteInvoker extends Thread implements API_IDEventListener {

	/**
	 * Eager creation means the constructor subscribes to quotes and starts the thread as soon as
	 * the class is first used.
	 */
	private static final QuoteInvoker instance = new QuoteInvoker();

	public static QuoteInvoker getInstance() {
		return instance;
	}

	// 是否已经停止了
	private boolean isDestroy = false;

	// 间隔时间 一秒钟
	private static final long INVOKER_GAP = 1000;

	// 监听者报价
	private ArrayList<QuoteInvokerListener> listenerList;

	// 报价map
	private HashMap<String, QuoteData> quoteMap;

	// 最后调用的时间
	private long lastInvokeTime;

	private QuoteInvoker() {

		isDestroy = false;
		listenerList = new ArrayList<QuoteInvokerListener>();
		quoteMap = new HashMap<String, QuoteData>();

		lastInvokeTime = System.currentTimeMillis();

		// 监听报价信息
		API_IDEventCaptain.getIDEventInvoker().addListener(this,
				"DATA_ON_NewQuote");

		// start the thread
		start();
	}

	public void addInvokerListener(QuoteInvokerListener ql) {
		synchronized (listenerList) {
			// The contains check stops duplicates, so each listener is called once per batch.
			if (!listenerList.contains(ql))
				listenerList.add(ql);
		}
	}

	public void removeInvokerListener(QuoteInvokerListener ql) {
		synchronized (listenerList) {
			listenerList.remove(ql);
		}
	}

	// inside jobs
	public void run() {

		while (!isDestroy) {

			try {
				// An interrupt during the sleep is swallowed and the loop carries on.
				Thread.sleep(INVOKER_GAP);
			} catch (Exception ex) {
			}
			if (!isDestroy) {
				doInvoke();
			}
		}
	}

	// 做调用
	private void doInvoke() {
		QuoteData[] qv;
		synchronized (quoteMap) {
			if (quoteMap.size() == 0)
				return;

			// The snapshot is taken and the map cleared under the lock, so quotes arriving during
			// delivery go into the next batch; three EURUSD quotes within one second yield one
			// entry, the last.
			qv = quoteMap.values().toArray(new QuoteData[0]);

			quoteMap.clear();
		}

		if (qv == null || qv.length == 0)
			return;

		// Listeners are called while this lock is held, so add or remove calls from other threads
		// wait until the batch is delivered; an exception from one listener is printed and the
		// rest still run.
		synchronized (listenerList) {
			for (QuoteInvokerListener ql : listenerList) {
				try {
					ql.onQuoteInvoke(qv);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			this.lastInvokeTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onStationEvent(API_IDEvent eve) {
		synchronized (quoteMap) {
			Object[] objVec = eve.getEventData();
			// Entries that are not QuoteData are ignored; a later quote for the same instrument
			// overwrites the earlier one.
			for (Object obj : objVec) {
				if (obj instanceof QuoteData) {
					QuoteData qd = (QuoteData) obj;
					quoteMap.put(qd.getInstrument(), qd);
				}
			}
		}
	}
}
