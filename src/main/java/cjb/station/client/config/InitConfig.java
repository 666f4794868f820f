/*
 * Parses the login XML into live and demo manager address lists plus an optional update address,
 * then passes the managers to ClientAPI. Only the update address stays in this singleton, where
 * getUpdateUrl serves it, for example to ListenUpdate.
 */
package cjb.station.client.config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;
import jedi.v7.client.station.api.ClientAPI;

/**
 * 登录配置: reads login.obj.xml, the live and demo manager addresses and the update-check
 * address, and hands the managers to ClientAPI.
 */
public class InitConfig {

	private static InitConfig instance = new InitConfig();

	private String updateUrl;

	public static InitConfig getInstance() {
		return instance;
	}

	/** Throws when the text is not the expected XML. */
	public void initXml(String xml) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
		List<NetIpPortNode> live = new ArrayList<NetIpPortNode>();
		List<NetIpPortNode> demo = new ArrayList<NetIpPortNode>();
		NodeList managers = doc.getElementsByTagName("manager");
		for (int i = 0; i < managers.getLength(); i++) {
			Element e = (Element) managers.item(i);
			// A missing or non-numeric port makes parseInt throw, which aborts the whole load
			// before ClientAPI is given any managers.
			NetIpPortNode node = new NetIpPortNode(e.getAttribute("ip"), Integer.parseInt(e.getAttribute("port")));
			// Only type="live" goes to the live list; any other type, or a missing one, counts as
			// demo.
			if ("live".equals(e.getAttribute("type"))) {
				live.add(node);
			} else {
				demo.add(node);
			}
		}
		NodeList update = doc.getElementsByTagName("update");
		// Only the first update element is read. Without one, the address stays null, so
		// ListenUpdate returns without checking.
		updateUrl = update.getLength() == 0 ? null : ((Element) update.item(0)).getAttribute("url");
		// This runs last, so the managers change only when the whole document parsed successfully.
		ClientAPI.getInstance().setManagers(live, demo);
	}

	/** The address that answers the newest version, null when none is set. */
	public String getUpdateUrl() {
		return updateUrl;
	}
}
