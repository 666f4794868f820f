/*
 * Plain bean describing one system by name, group, a demo-or-live flag, a connection port and a
 * description, with one getter and setter per field.
 */
package jedi.v7.CSTS.manager.comm.structs;

import jedi.v7.comm.datastruct.DB.BasicDBData;

public class SystemInfo extends BasicDBData {
	
	private static final long serialVersionUID = 7986463680780585159L;
	
	/**
	 * Values meant for liveDemo; setLiveDemo stores any int without comparing it to these.
	 */
	public final static int DEMO = 0;
	public final static int LIVE = 1;
	
	private String systemName;
	private String groupName;
	/** DEMO or LIVE. */
	private int liveDemo;

	/**
	 * Holds 0 until setUserConnPort is called.
	 */
	private int userConnPort;
	private String description;
	
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public int getLiveDemo() {
		return liveDemo;
	}
	/**
	 * Accepts any int, so values other than DEMO or LIVE pass through unchanged.
	 */
	public void setLiveDemo(int liveDemo) {
		this.liveDemo = liveDemo;
	}
	public int getUserConnPort() {
		return userConnPort;
	}
	public void setUserConnPort(int userConnPort) {
		this.userConnPort = userConnPort;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
