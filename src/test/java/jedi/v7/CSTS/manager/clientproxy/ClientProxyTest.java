package jedi.v7.CSTS.manager.clientproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;
import standin.StandInServer;

public class ClientProxyTest {

	@Test
	public void managerAnswersTheCSTSAddress() throws Exception {
		StandInServer server = StandInServer.start(0, 0);
		ClientProxy proxy = new ClientProxy();
		try {
			proxy.addManager("127.0.0.1", server.getPort());
			NetIpPortNode[] csts = proxy.queryCSTSVec("1001");
			assertEquals(1, csts.length);
			assertEquals("127.0.0.1", csts[0].getIp());
			assertEquals(server.getPort(), csts[0].getPort());
		} finally {
			server.stop();
		}
		// Runs after stop, so the query must give null rather than the earlier answer.
		assertNull("a later query gets no earlier answer", proxy.queryCSTSVec("1002"));
	}
}
