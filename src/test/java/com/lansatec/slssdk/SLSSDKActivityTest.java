/*
 * Launches SLSSDKActivity against the loopback stub server and waits until the client has closed
 * two connections, one per report. Then it checks what the stub decoded. The user-info command
 * holds "3000", 1000 and the phone MAC. The charge command holds only "3000" and 1000.
 */
package com.lansatec.slssdk;

import static org.junit.Assert.assertEquals;

import com.lansatec.net.NetPoster;
import com.lansatec.util.Tools;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import slsserver.SlsServerStub;

@RunWith(RobolectricTestRunner.class)
public class SLSSDKActivityTest {

	@Test
	public void launchReportsUserInfoAndChargeAndEachReplyClosesTheConnection() throws Exception {
		try (SlsServerStub server = new SlsServerStub(0)) {
			NetPoster.loginUrl = "127.0.0.1";
			NetPoster.loginPort = server.port();

			Robolectric.buildActivity(SLSSDKActivity.class).setup();

			long end = System.currentTimeMillis() + 15000;
			// The client closes the connection after the stub replies, so the count reaches 2 once
			// both reports are answered. The test polls for up to 15 seconds.
			while (server.closedByClient.get() < 2 && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			assertEquals(2, server.closedByClient.get());
			List<Object> userInfo = null;
			List<Object> charge = null;
			// If a command arrives more than once, the last copy received is the one checked.
			for (SlsServerStub.Command c : server.received) {
				if (c.cmd == 100 && c.action == 0) userInfo = c.values;
				if (c.cmd == 100 && c.action == 1) charge = c.values;
			}
			assertEquals(Arrays.asList("3000", 1000, Tools.getPhoneMac()), userInfo);
			assertEquals(Arrays.asList("3000", 1000), charge);
		}
	}
}
