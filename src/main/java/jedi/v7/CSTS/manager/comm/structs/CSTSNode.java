/*
 * Plain bean holding one node's server IP, port, subsystem name and a free-text description, with
 * one getter and setter per field and no checks on any value.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

/**
 * Describes one node by address, port and the subsystem it belongs to.
 */
public class CSTSNode extends BasicDBData
{
	/**
	 * Fixed so that serialized instances stay compatible while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1349666544482929793L;
	
	private String cstsServIP;
	/**
	 * Holds 0 until setCstsPort is called, since an int field has no unset state.
	 */
	private int cstsPort;	
	private String subSystemName;
	private String description;


	public String getCstsServIP() {
		return cstsServIP;
	}
	public void setCstsServIP(String cstsServIP) {
		this.cstsServIP = cstsServIP;
	}
	public int getCstsPort() {
		return cstsPort;
	}
	public void setCstsPort(int cstsPort) {
		this.cstsPort = cstsPort;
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
