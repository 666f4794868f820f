package jedi.v7.P1.datastore.foreignCommunicateInterface;

import java.util.List;

import jedi.v7.P1.datastore.entity.OHLCDataNode;

/**
 * 数据提供接口，负责提供行情与历史数据
 *
 */
public interface DataOfferInterface {
	
	/**
	 * 此方法初始化时调用。调用本接口的方法需要立即给定参数，然后等待DataRecInterface的onRec方法
	 * @param dataRec
	 */
	public void setDataRec(DataRecInterface dataRec);
	
	
	/**
	 * 返回此品种的历史数据，原则上不能阻塞，但是情况恶劣时可能驼塞。<br>
	 * 注意马上在注册此方法，否则可能收不到数据。注册后要反注册
	 * @param instrument 品种id
	 * @param cycle 周期id
	 * @return 历史数据
	 */
	public List<OHLCDataNode> getDataList(String instrument,int cycle) throws Exception;
	
	
	/**
	 * 根据情况注册历史数据，注册后，提供者会自动提交数据。注册此参数即意味着需要持续提交
	 * @param guid
	 * @param instrument
	 * @param cycle
	 */
	public void registerHisData(String guid,String instrument,int cycle) throws Exception;
	
	
	/**
	 * 根据GUID完全注销，注册信息。注销以后，不会再接到通知
	 * @param guid
	 */
	public void unregisterHisData(String guid) throws Exception;
	
}
