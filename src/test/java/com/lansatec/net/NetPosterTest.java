/*
 * Each test opens a loopback server socket and points NetPoster's static host and port at it. It
 * then connects a poster and accepts that poster's socket. The tests read the little-endian
 * packages the poster sends and write replies to it. They judge how the poster handled each reply
 * by the lines Robolectric captured under the "myLog" tag.
 */
package com.lansatec.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The test plays the server on 127.0.0.1; NetPoster sends a package about once a second. */
@RunWith(RobolectricTestRunner.class)
public class NetPosterTest {

	private ServerSocket server;
	private Socket client;
	private DataInputStream in;
	private OutputStream out;
	private NetPoster poster;

	@Before
	public void connect() throws Exception {
		// Port 0 picks a free port, and a backlog of 1 is enough because only the poster connects.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		NetPoster.loginUrl = "127.0.0.1";
		NetPoster.loginPort = server.getLocalPort();
		poster = new NetPoster();
		poster.connectServer();
		client = server.accept();
		// With a 10-second timeout, a package that never arrives fails the read instead of hanging
		// the test.
		client.setSoTimeout(10000);
		in = new DataInputStream(client.getInputStream());
		out = client.getOutputStream();
	}

	@After
	public void close() throws Exception {
		poster.closeNet();
		client.close();
		server.close();
	}

	/** The next package the poster sends, whole, read as little-endian. */
	private ByteBuffer nextPackage() throws Exception {
		byte[] size = new byte[4];
		in.readFully(size);
		// The size field counts itself, so the array gets the full size and the 4 bytes already
		// read are copied in first. For a 24-byte heartbeat, 4 bytes are read here and 20 more
		// below.
		byte[] pkg = new byte[ByteBuffer.wrap(size).order(ByteOrder.LITTLE_ENDIAN).getInt()];
		System.arraycopy(size, 0, pkg, 0, 4);
		in.readFully(pkg, 4, pkg.length - 4);
		return ByteBuffer.wrap(pkg).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] reply(int cmd, int action) {
		ByteBuffer pkg = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		// 24 bytes in all: size 24 and count 1 (8 bytes), then one 16-byte command header of cmd,
		// action, and three zero ints for extension, extension_1 and a data size of 0.
		pkg.putInt(24).putInt(1).putShort((short) cmd).putShort((short) action).putInt(0).putInt(0).putInt(0);
		return pkg.array();
	}

	private static boolean logged(String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("myLog")) {
			if (item.msg.startsWith(msg)) {
				return true;
			}
		}
		return false;
	}

	private static void awaitLog(String msg) throws InterruptedException {
		// The test polls every 50 ms for up to 10 seconds, because the log line appears only once
		// the poster has handled the reply.
		long end = System.currentTimeMillis() + 10000;
		while (!logged(msg) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue("log: " + msg, logged(msg));
	}

	@Test
	public void sendsAHeartbeatWhenIdleAndAnUnknownReplyTakesTheDefaultBranch() throws Exception {
		// No command is queued, so the first package is a heartbeat: one command with cmd 0 and
		// action 0.
		ByteBuffer heartbeat = nextPackage();
		assertEquals(24, heartbeat.getInt());
		assertEquals(1, heartbeat.getInt());
		assertEquals(0, heartbeat.getShort());
		assertEquals(0, heartbeat.getShort());

		out.write(reply(7, 0));
		awaitLog("Response Empty Packet.");
		assertTrue(logged("cmd=7 action=0"));
	}

	@Test
	public void aReplyInTwoPartsIsStillDispatched() throws Exception {
		byte[] reply = reply(Cmd.CMD_LOGIC_NORMAL, Cmd.ACTION_NORMAL_USERINFO);
		nextPackage();
		// Only the size field and half the count are sent, so the poster must keep these bytes
		// until the rest arrives.
		out.write(reply, 0, 6);
		out.flush();
		nextPackage();
		nextPackage(); // the first part has been read by now
		out.write(reply, 6, reply.length - 6);
		awaitLog("cmd=100 action=0");
	}

	@Test
	public void aSizeUnderFourIsReportedAndClosesTheConnection() throws Exception {
		nextPackage();
		// A size of 2 is smaller than the 4-byte size field itself, so it cannot describe a
		// package.
		out.write(new byte[] {2, 0, 0, 0});
		awaitLog("ReadData err!");
		// at most the heartbeat already sent, then the poster closes the connection
		assertTrue(in.readNBytes(48).length <= 24);
		// Nothing from the bad package was dispatched.
		assertFalse(logged("cmd="));
	}
}
