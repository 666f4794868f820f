/*
 * Looks up the list of CSTS server addresses for a user by asking every known manager server at
 * once and taking the first successful answer. Managers come from addManager or from a gzipped
 * text file of ip:port lines. queryCSTSVec starts one thread per manager, and each thread sends a
 * Request010 over a socket and reports back through onQueryRunnerReturned. The caller then waits
 * on lock until a list arrives, every runner has failed, or ten seconds pass. cstsListReturned and
 * runningQueries are the state shared between the caller and these threads.
 */
package jedi.v7.CSTS.manager.clientproxy;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import jedi.v7.CSTS.manager.comm.request.Request010;
import jedi.v7.CSTS.manager.comm.request.Response010;
import jedi.v7.CSTS.manager.comm.structs.NetIpPortNode;

public class ClientProxy {

    private  ArrayList<NetIpPortNode> managerList = new ArrayList<NetIpPortNode>();
    /**
     * Holds the first non-null answer of the current query; null means none has arrived yet.
     */
    private  ArrayList<NetIpPortNode> cstsListReturned = null;
    private  Proxy proxy;
    private  Object lock = new Object();
    private  Object runningQueriesLock = new Object();
    /**
     * Count of runner threads that have started but not yet reported; guarded by
     * runningQueriesLock.
     */
    private  int runningQueries = 0;

    public ClientProxy() {
	this(Proxy.NO_PROXY);
    }

    public ClientProxy(Proxy proxy) {
	this.proxy = proxy;
    }

    public void addManager(String ip, int port) {
	managerList.add(new NetIpPortNode(ip, port));
    }

    /**
     * Reads a gzip file of text lines; blank lines and lines starting with "#" are skipped, and
     * only lines that split into exactly two parts on ":" are used, e.g. "host:9000". A line with
     * a non-numeric port is reported and skipped, and an unreadable file leaves the list as it
     * was.
     */
    public void loadManagers(String path) {
	InputStream fis = null;
	try {
	    fis = new FileInputStream(path);
	    GZIPInputStream zip = new GZIPInputStream(fis);
	    fis = zip; // closing the gzip stream closes the file too
	    BufferedReader br = new BufferedReader(new InputStreamReader(zip));

	    while (true) {
		String line = br.readLine();
		if (line == null) {
		    break;
		}
		line = line.trim();
		if (line.length() == 0 || line.startsWith("#")) {
		    continue;
		}
		String[] ss = line.split(":");
		if (ss.length == 2) {
		    try {
			String ip = ss[0];
			int port = Integer.parseInt(ss[1]);
			managerList.add(new NetIpPortNode(ip, port));
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    try {
		if (fis != null) {
		    fis.close();
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Joins the answer as "ip:port" pairs separated by ";", e.g. two servers give "a:1;b:2"; no
     * answer gives null.
     */
    public String queryCSTSVectString(String userName) {
	NetIpPortNode[] nipnVec = this.queryCSTSVec(userName);
	if (nipnVec != null) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < nipnVec.length; i++) {
		NetIpPortNode nipn = nipnVec[i];
		if (i != 0) {
		    sb.append(";");
		}

		sb.append(nipn.getIp()).append(":").append(nipn.getPort());
	    }

	    return sb.toString();
	} else {
	    return null;
	}
    }

    public NetIpPortNode[] queryCSTSVec(String userName) {

	NetIpPortNode[] returnVec = null;
	cstsListReturned = null; // each query waits for its own answer

	// With no managers nothing is started, so the wait below is skipped when the counter is zero
	// and the result is null.
	for (NetIpPortNode netnode : managerList) {
	    this.startNewQueryRunner(userName, netnode);
	}

	// A fast runner may already have answered while the others were still being started.
	if (cstsListReturned != null) {
	    returnVec = cstsListReturned.toArray(new NetIpPortNode[0]);
	} else {
	    synchronized (lock) {
		try {
		    // checked under the lock that the runners answer under, so no answer is missed
		    if (cstsListReturned == null && runningQueries > 0) {
			lock.wait(10000);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (cstsListReturned == null) {
		// no manager answered in time
		returnVec = null;
	    } else {
		returnVec = cstsListReturned.toArray(new NetIpPortNode[0]);
	    }
	}

	return returnVec;
    }

    private  void startNewQueryRunner(String userName, NetIpPortNode netnode) {

	synchronized (runningQueriesLock) {
	    runningQueries++;
	}
	// The counter is raised before the thread starts, so a thread that finishes at once cannot
	// take it below zero.
	new Thread(new ClientProxyRun(this, userName, netnode)).start();
    }

    /**
     * Two managers, first fails: the count goes 2 to 1 and there is no wake-up; the second returns
     * a list, which is stored and the waiter is woken. Later lists are ignored, and the waiter is
     * also woken once the last runner finishes with nothing.
     */
    private  void onQueryRunnerReturned(ArrayList<NetIpPortNode> cstsList) {
	// under the lock that the caller holds from its check to its wait
	synchronized (lock) {
	    synchronized (runningQueriesLock) {
		runningQueries--;
	    }
	    if (cstsListReturned == null && cstsList != null) {
		cstsListReturned = cstsList;
		lock.notifyAll();
	    } else if (runningQueries == 0 && cstsListReturned == null) {
		lock.notifyAll();
	    }
	}

    }

    void runQuery(String userName, NetIpPortNode netnode) {
	Request010 request = new Request010();
	request.setUserName(userName);

	Socket socket = null;
	InputStream is = null;
	OutputStream os = null;

	// Makes sure each runner reports exactly once, so runningQueries always drops back and the
	// waiter can stop early.
	boolean hasCalledReturn = false;

	try {
	    socket = new Socket(proxy);
	    InetSocketAddress address = new InetSocketAddress(netnode.getIp(),
		    netnode.getPort());
	    // The connection goes through the Proxy given at construction; 20 seconds is only the read
	    // timeout, set after connecting.
	    socket.connect(address);
	    socket.setSoTimeout(20000);
	    is = socket.getInputStream();
	    os = socket.getOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream(os);
	    oos.writeObject(request);
	    oos.flush();

	    ObjectInputStream ois = new ObjectInputStream(is);
	    Object obj = ois.readObject();
	    // Only a Response010 marked as succeeded counts as an answer; any other object or any
	    // exception is reported as a failure with null.
	    if (obj instanceof Response010) {
		Response010 res = (Response010) obj;
		if (res.isSucceed()) {
		    this.onQueryRunnerReturned(res.getIpPortList());
		    hasCalledReturn = true;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (!hasCalledReturn) {
		this.onQueryRunnerReturned(null);
	    }
	    if (is != null) {
		try {
		    is.close();
		} catch (Exception e) {
		}
	    }

	    if (os != null) {
		try {
		    os.close();
		} catch (Exception e) {
		}
	    }

	    if (socket != null) {
		try {
		    socket.close();
		} catch (Exception e) {
		}
	    }
	}
    }
}
