/*
 * Plain bean holding one trade server's IP, port, subsystem name and description, with one getter
 * and setter per field and no validation.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

public class TradeServerNode extends BasicDBData
{
	private static final long serialVersionUID = -2624515493288984506L;
	
	private String tradeServIP;
	/**
	 * Holds 0 until setTradeServPort is called, since an int field has no unset state.
	 */
	private int tradeServPort;		
	private String subSystemName;
	private String description;

	public String getTradeServIP() {
		return tradeServIP;
	}
	public void setTradeServIP(String tradeServIP) {
		this.tradeServIP = tradeServIP;
	}
	public int getTradeServPort() {
		return tradeServPort;
	}
	public void setTradeServPort(int tradeServPort) {
		this.tradeServPort = tradeServPort;
	}
	public String getSubSystemName() {
		return subSystemName;
	}
	public void setSubSystemName(String subSystemName) {
		this.subSystemName = subSystemName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
