/*
 * Checks three things about AddressCaptain. Adding addresses opens no connection. The first
 * getBestAddress measures each address once. The port that accepts wins over one that refuses.
 */
package allone.util.socket.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class AddressCaptainTest {

	/**
	 * Passes only when accept times out, that is, when no client has connected since the last
	 * accept.
	 */
	private static void assertNoConnection(ServerSocket server) throws Exception {
		try {
			server.accept().close();
			fail("connected");
		} catch (SocketTimeoutException expected) {
		}
	}

	/** Adding (on the UI thread) connects nowhere; the first best-address call measures each once. */
	@Test
	public void bestAddressMeasuresOnceAndTakesTheReachableOne() throws Exception {
		assertNull(new AddressCaptain().getBestAddress());
		// Bound and then closed, so connecting to its port is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ServerSocket open = new ServerSocket(0);
		open.setSoTimeout(300);
		try {
			AddressCaptain captain = new AddressCaptain();
			captain.addAddress("127.0.0.1", closed.getLocalPort());
			captain.addAddress("127.0.0.1", open.getLocalPort());
			assertNoConnection(open);
			assertEquals(open.getLocalPort(), captain.getBestAddress().getPort());
			// Takes the connection the measurement left queued, so the next check sees only new
			// ones.
			open.accept().close();
			assertEquals(open.getLocalPort(), captain.getBestAddress().getPort());
			assertNoConnection(open);
		} finally {
			open.close();
		}
	}
}
