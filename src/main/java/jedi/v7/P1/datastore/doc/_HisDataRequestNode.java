/*
 * One history-data registration: the guid that identifies it, plus the instrument and cycle it
 * covers. The fields have no setters, so they are fixed after construction.
 */
package jedi.v7.P1.datastore.doc;

/**
 * 历史数据请求节点。
 *
 */
class _HisDataRequestNode {
	private String instrument;
	private int cycle;
	private String guid;
	
	public _HisDataRequestNode(String guid, String ins, int cycle){
		this.instrument = ins;
		this.cycle = cycle;
		this.guid=guid;
	}

	public String getGuid() {
		return guid;
	}

	public String getInstrument() {
		return instrument;
	}

	public int getCycle() {
		return cycle;
	}
}
