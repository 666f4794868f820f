/*
 * Carries one instrument and cycle request onto a worker thread and passes it to runGetData on the
 * DataStoreGetter singleton.
 */
package jedi.v7.P1.datastore.doc;

/**
 * DataStoreGetter的工作者线程
 *
 */
class _HisDataGetterRunnable implements Runnable{
	String instrument;
	int cycle;
	/**
	 * 构造方法，传入请求参数
	 * @param instrument
	 * @param cycle
	 */
	public _HisDataGetterRunnable(String instrument,int cycle) {
		// Values are captured here so run uses the request as it was at construction time.
		this.instrument=instrument;
		this.cycle=cycle;
	}
	
	@Override
	public void run() {
		// 直接调用DataStoreGetter的单例
		DataStoreGetter.getInstance().runGetData(instrument, cycle);
	}
}
