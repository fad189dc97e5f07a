/*
 * Lists a device's zones in DetectorActivity, pages through them, switches two of them and reads
 * the server's control log. It runs its own CmsServer, whose input is the seed file followed by 40
 * generated zone lines. That server is started on Cms.PORT and stopped in finally.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cms.CmsServer;

import com.seldeto.manage.NetManage;
import com.tech.struct.StructResponseUserLog;
import com.tech.struct.StructUserLog;
import com.tech.struct.StructUserLogQueryPara;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetectorActivityTest
{
	@Test
	public void listsTheDevicesZonesPageByPageAndOpensAndClosesThem() throws Exception
	{
		// HOST002 gets 40 zones more than its seeded one: three pages of 20.
		StringBuilder sbZones = new StringBuilder();
		// Zone i gets id and detector id 100 + i and zone number i + 1. For i = 40 that gives id
		// 140, detector E140, zone 41, named 门40.
		for (int i = 1; i <= 40; i++)
		{
			sbZones.append("zone|userId=HOST002|id=").append(100 + i).append("|zoneType=2|typeName=门磁|detectorId=E")
					.append(100 + i).append("|zoneName=门").append(i).append("|zoneNum=").append(i + 1).append("|status=0\n");
		}
		CmsServer server = new CmsServer(new SequenceInputStream(new FileInputStream("stubs/cms/seed.txt"),
				new ByteArrayInputStream(sbZones.toString().getBytes(StandardCharsets.UTF_8))));
		server.start(Cms.PORT);
		try
		{
			Cms.loginAndLoad("admin", "123456");
			ApplicationMain.setIsForeground(true);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectorActivity.class);
			intent.putExtra(ApplicationMain.IT_DEV_ID, "HOST002");
			Activity activity = Robolectric.buildActivity(DetectorActivity.class, intent).setup().get();

			// Forty-one zones at 20 per page need three loads, 20, 20 and 1. The 41 unique ids
			// show none was repeated.
			ListScreen.pagesThrough(activity, 20, 41);
			assertEquals(41, new HashSet<String>(ListScreen.rows(activity, R.id.tv_id)).size());
			assertEquals("1.烟感(HOST002)", ListScreen.rows(activity, R.id.tv_name).get(0));
			assertEquals("41.门磁(HOST002)", ListScreen.rows(activity, R.id.tv_name).get(40));

			// Row 0 is the seeded 烟感 zone and row 40 the last generated one. Each control must
			// toast 操作成功.
			control(activity, 0, R.id.btn_close);
			control(activity, 40, R.id.btn_open);
			ListScreen.pull(activity);

			// The server logged both controls for the zones tapped.
			Cms.Recorder recorder = new Cms.Recorder();
			NetManage.getSingleton().setHandler(recorder);
			// A new Recorder becomes NetManage's handler so the log reply, message 0x10bf, lands
			// here. The query asks for user type 1 and the first 10 entries.
			StructUserLogQueryPara stUserLogQueryPara = new StructUserLogQueryPara();
			stUserLogQueryPara.setUserType(1);
			NetManage.getSingleton().getCtrlLogInfo(stUserLogQueryPara, 0, 10);
			List<String> listLog = new ArrayList<String>();
			for (StructUserLog stUserLog : ((StructResponseUserLog) recorder.await(0x10bf).obj).getListUserLog())
			{
				listLog.add(stUserLog.getLogEven() + " " + stUserLog.getLogInfo());
			}
			// The seeded zone is logged by detector id D0201 and the generated one by E140, close
			// before open, in tap order.
			assertEquals(List.of("关闭 HOST002 D0201", "打开 HOST002 E140"), listLog);
		}
		finally
		{
			server.stop();
		}
	}

	/** Taps row s32Row, then the dialog's button s32Button, and waits for the server's answer. */
	private static void control(Activity activity, int s32Row, int s32Button) throws InterruptedException
	{
		ListScreen.list(activity).getChildAt(s32Row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Resetting before the tap makes the wait see only the toast this control causes.
		ShadowToast.reset();
		dialog.findViewById(s32Button).performClick();
		Cms.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}
}
