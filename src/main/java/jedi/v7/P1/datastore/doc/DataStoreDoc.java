/*
 * Keeps OHLC bar lists per instrument and cycle, tracks which request guids want which pair, and
 * reports changes to the DataRecInterface listener. registerHisData either reports already cached
 * data or asks DataStoreGetter to fetch it, and the fetch later lands in onNewOHLCData or
 * onNewOHLCDataRecFailed. onNewQuote merges each quote into every cached cycle of its instrument
 * through DataStoreUtil, working on copies and swapping in a new map. unregisterHisData drops a
 * pair's list once no remaining guid uses it. All map access holds lock, while the final listener
 * calls of onNewQuote and onNewOHLCData happen after releasing it.
 */
package jedi.v7.P1.datastore.doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jedi.v7.P1.datastore.entity.ChartQuoteNode;
import jedi.v7.P1.datastore.entity.OHLCDataNode;
import jedi.v7.P1.datastore.foreignCommunicateInterface.DataRecInterface;

public class DataStoreDoc {
	private final static DataStoreDoc instance = new DataStoreDoc();

	private Object lock = new Object();

	private DataRecInterface dataRecInterface = null;

	private HashMap<String, HashMap<Integer, ArrayList<OHLCDataNode>>> dataMap = new HashMap<String, HashMap<Integer, ArrayList<OHLCDataNode>>>();

	private HashMap<String, _HisDataRequestNode> hisDataRequestNodeMap = new HashMap<String, _HisDataRequestNode>();

	static DataStoreDoc getInstance() {
		return instance;
	}

	public void setDataRecInterface(DataRecInterface dataRecInterface) {
		this.dataRecInterface = dataRecInterface;
	}

	public List<OHLCDataNode> getDataList(String instrument, int cycle) throws Exception {
		synchronized (lock) {
			HashMap<Integer, ArrayList<OHLCDataNode>> map;
			ArrayList<OHLCDataNode> list;

			map = dataMap.get(instrument);
			if (map == null) {
				throw new Exception("No OHLC data for instrument " + instrument);
			}

			list = map.get(cycle);
			if (list == null) {
				throw new Exception("No OHLC data for instrument " + instrument + ",cycle =" + cycle);
			}

			// This class does not alter a stored list afterwards, since onNewQuote fills copies
			// and onNewOHLCData swaps in new lists, so the returned list keeps the bars as of this
			// call.
			return Collections.synchronizedList(list);
		}
	}

	public boolean containsData(String instrument, int cycle) {
		synchronized (lock) {
			HashMap<Integer, ArrayList<OHLCDataNode>> map = dataMap.get(instrument);
			return map == null ? false : map.containsKey(cycle);
		}
	}

	public void registerHisData(String guid, String instrument, int cycle) throws Exception {
		synchronized (lock) {
			_HisDataRequestNode hdr = new _HisDataRequestNode(guid, instrument, cycle);

			// Clears any earlier registration of this guid first; if it was the only one on the
			// same pair, the cached list is dropped and fetched again.
			unregisterHisData(guid);

			hisDataRequestNodeMap.put(guid, hdr);

			List<OHLCDataNode> list = null;

			if (containsData(instrument, cycle)) {
				try {
					list = getDataList(hdr.getInstrument(), hdr.getCycle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// With no listener set, nothing is reported and nothing is fetched.
			if (this.dataRecInterface != null) {
				if (list != null) {
					this.dataRecInterface.onHisDataRec(hdr.getInstrument(), hdr.getCycle());
				} else {
					requestOHLCData(hdr.getInstrument(), hdr.getCycle());
				}
			}
		}
	}

	public void unregisterHisData(String guid) throws Exception {
		synchronized (lock) {
			_HisDataRequestNode hdr = hisDataRequestNodeMap.remove(guid);

			if (hdr != null) {
				_HisDataRequestNode otherHdr;

				boolean hasMoreRequest = false;
				Iterator<_HisDataRequestNode> it = hisDataRequestNodeMap.values().iterator();
				while (it.hasNext()) {
					otherHdr = it.next();

					// Another guid on the same pair keeps the list alive.
					if (otherHdr.getInstrument().equals(hdr.getInstrument()) && otherHdr.getCycle() == hdr.getCycle()) {
						hasMoreRequest = true;
						break;
					}
				}

				if (!hasMoreRequest) {
					HashMap<Integer, ArrayList<OHLCDataNode>> map = dataMap.get(hdr.getInstrument());
					if (map != null) {
						map.remove(hdr.getCycle());
					}
				}
			}
		}
	}

	public void onNewQuote(ChartQuoteNode quote) {
		synchronized (lock) {
			HashMap<Integer, ArrayList<OHLCDataNode>> map = dataMap.get(quote.getInstrument());
			if (map != null && (!map.isEmpty())) {
				HashMap<Integer, ArrayList<OHLCDataNode>> newmap = new HashMap<Integer, ArrayList<OHLCDataNode>>();
				Iterator<Map.Entry<Integer, ArrayList<OHLCDataNode>>> it = map.entrySet().iterator();
				Map.Entry<Integer, ArrayList<OHLCDataNode>> entry;
				ArrayList<OHLCDataNode> newList;
				int cycle;
				ArrayList<Integer> cycleList = new ArrayList<Integer>(map.size());
				while (it.hasNext()) {
					entry = it.next();
					// Copy so lists already handed out by getDataList stay unchanged.
					newList = new ArrayList<OHLCDataNode>(entry.getValue());
					cycle = entry.getKey();

					DataStoreUtil.parseQuoteIntoOHLC(quote.getInstrument(), cycle, newList, quote);

					newmap.put(cycle, newList);

					cycleList.add(cycle);
					if (dataRecInterface != null) {
						// This call comes before the new map is stored, so a getDataList made from
						// inside it still sees the old lists; the loop below repeats the call once
						// the new map is in place.
						dataRecInterface.onHisDataRec(quote.getInstrument(), cycle);
					}
				}

				dataMap.put(quote.getInstrument(), newmap);
				if (dataRecInterface != null) {
					for (int tempcycle : cycleList) {
						dataRecInterface.onHisDataRec(quote.getInstrument(), tempcycle);
					}
				}
			}
		}

		// Every quote reaches the listener, even for instruments with no cached data.
		if (dataRecInterface != null) {
			dataRecInterface.onNewQuote(quote);
		}
	}

	public void onNewOHLCData(String instrument, int cycle, ArrayList<OHLCDataNode> data) {
		synchronized (lock) {
			HashMap<Integer, ArrayList<OHLCDataNode>> map = dataMap.get(instrument);

			if (map == null) {
				map = new HashMap<Integer, ArrayList<OHLCDataNode>>();
				dataMap.put(instrument, map);
			}

			// Replaces any earlier list for the pair.
			map.put(cycle, data);
		}

		if (dataRecInterface != null) {
			dataRecInterface.onHisDataRec(instrument, cycle);
		}

	}

	public void onNewOHLCDataRecFailed(String instrument, int cycle) {
		if (dataRecInterface != null) {
			dataRecInterface.onHisDataRecFailed(instrument, cycle);
		}
	}

	private void requestOHLCData(String instrument, int cycle) {
		DataStoreGetter.getInstance().startGetHisData(instrument, cycle);
	}
}
