/*
 * Checks the blocking ClientUtil requests against a CmsServer fed from a seed file: login and the
 * device-online list come back parsed, and a login to an address with no listener returns null.
 */
package com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cms.CmsServer;

import com.tech.struct.StructResponseDevOnlineInfo;
import com.tech.struct.StructUserInfo;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientUtilTest
{
	@Test
	public void directRequestsReadTheirReplies() throws Exception
	{
		CmsServer server = new CmsServer(new FileInputStream("stubs/cms/seed.txt"));
		// start returns two ports; the first becomes ClientUtil's login port and the second its
		// info port.
		int[] ports = server.start(0, 0);
		ClientUtil.m_strIp = "127.0.0.1";
		ClientUtil.m_s32LoginPort = ports[0];
		ClientUtil.m_s32InfoPort = ports[1];
		try
		{
			assertEquals(0, ClientUtil.reqLogin("admin", "123456").getStatus());
			assertEquals("admin", ClientUtil.reqLogin("admin", "123456").getUserInfo().getUserId());
			assertEquals(-3, ClientUtil.reqLogin("expired", "123456").getStatus());

			StructUserInfo stUserInfo = new StructUserInfo();
			stUserInfo.setUserId("admin");
			StructResponseDevOnlineInfo stResponse = ClientUtil.reqDevOnlineInfo(stUserInfo);
			assertEquals(3, stResponse.getListDevOnlineInfo().size());
			assertEquals("HOST001", stResponse.getListDevOnlineInfo().get(0).getUserId());
		}
		finally
		{
			// Called in finally so the server is stopped even when an assertion above fails.
			server.stop();
		}
		// nothing listens on this loopback address
		ClientUtil.m_strIp = "127.0.0.2";
		assertNull(ClientUtil.reqLogin("admin", "123456"));
	}
}
