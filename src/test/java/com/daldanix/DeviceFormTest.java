/*
 * Tests ComUserBasicInfoExActivity in its add, edit and QR modes, and the area picker
 * SelectAreaIdActivity, against the CmsServer started by Cms. form() builds the screen from the
 * option and id extras. save() taps tv_other, waits for the activity to finish and reads the
 * device back from the local DataBase.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.database.DataBase;
import com.tech.struct.StructComUserBasicInfoEx;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceFormTest extends Cms
{

	@Before
	public void setUp() throws Exception
	{
		Ui.loggedIn("1");
	}

	private static ComUserBasicInfoExActivity form(String strOption, String strDevId)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComUserBasicInfoExActivity.class);
		intent.putExtra(ApplicationMain.IT_DEV_OPTION, strOption);
		intent.putExtra(ApplicationMain.IT_DEV_ID, strDevId);
		return Robolectric.buildActivity(ComUserBasicInfoExActivity.class, intent).setup().get();
	}

	private static ListView list(Activity activity)
	{
		return (ListView) activity.findViewById(R.id.lv_list);
	}

	/** Saves the form and waits until it closes after the device list came back. */
	private static StructComUserBasicInfoEx save(Activity activity, String strDevId) throws InterruptedException
	{
		activity.findViewById(R.id.tv_other).performClick();
		Cms.waitFor(activity::isFinishing);
		return new DataBase(activity).fetchDevData(strDevId);
	}

	@Test
	public void addFormSavesANewDeviceInThePickedArea() throws Exception
	{
		ComUserBasicInfoExActivity activity = form("ACTION_ADD", null);
		Ui.enter(list(activity), 1, "HOST003");
		Ui.enter(list(activity), 3, "三号主机");

		Ui.tap(list(activity), 0);
		// The real picker is built from the intent the form started, and its own result code and
		// intent are handed back to the form.
		ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		SelectAreaIdActivity picker = Robolectric.buildActivity(SelectAreaIdActivity.class, forResult.intent).setup().get();
		// Row 2 of the picker is 一层, whose area id is 4, and tapping it finishes the picker.
		Ui.tap(list(picker), 2);
		assertTrue(picker.isFinishing());
		shadowOf(activity).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Row 2, left unfilled, stays empty between the id and the name.
		assertEquals(Arrays.asList("4", "HOST003", "", "三号主机"), Ui.rows(list(activity), R.id.tv_enter).subList(0, 4));

		StructComUserBasicInfoEx stDevice = save(activity, "HOST003");
		assertEquals("三号主机", stDevice.getUserName());
		assertEquals(4, stDevice.getAreaId());
	}

	@Test
	public void editFormShowsTheStoredDeviceAndSavesTheChange() throws Exception
	{
		ComUserBasicInfoExActivity activity = form("ACTION_EDIT", "HOST001");
		// The rows show HOST001's stored values as loaded from the server.
		assertEquals(Arrays.asList("2", "HOST001", "123456", "一号主机", "2024-01-01 08:00:00", "张三", "", "13800000001"),
				Ui.rows(list(activity), R.id.tv_enter).subList(0, 8));

		// the id of a stored device cannot be changed
		Ui.tap(list(activity), 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// leaving the picker with back keeps the stored area
		Ui.tap(list(activity), 0);
		// The cancelled result carries null data, so the form has to handle a result with no
		// intent.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("2", Ui.rows(list(activity), R.id.tv_enter).get(0));

		Ui.enter(list(activity), 3, "一号主机甲");
		StructComUserBasicInfoEx stDevice = save(activity, "HOST001");
		assertEquals("一号主机甲", stDevice.getUserName());
		// The mobile number was not touched and must come back unchanged after the save.
		assertEquals("13800000001", stDevice.getLinkMobile1());
	}

	@Test
	public void scannedIdFormAddsTheDevice() throws Exception
	{
		// The scanned id arrives in the IT_DEV_ID extra and fills row 1.
		ComUserBasicInfoExActivity activity = form("ACTION_QR", "860000000000148");
		assertEquals("860000000000148", Ui.rows(list(activity), R.id.tv_enter).get(1));
		Ui.enter(list(activity), 3, "仓库燃气");

		assertEquals("仓库燃气", save(activity, "860000000000148").getUserName());
	}

	@Test
	public void addingAStoredIdIsRefusedAndTheFormStaysOpen() throws Exception
	{
		ComUserBasicInfoExActivity activity = form("ACTION_ADD", null);
		// HOST001 is already stored, so the server refuses the add, the toast reads 操作失败 and the
		// form stays open.
		Ui.enter(list(activity), 1, "HOST001");
		activity.findViewById(R.id.tv_other).performClick();
		Cms.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void areaPickerFoldsATappedParentAndReturnsIt() throws Exception
	{
		SelectAreaIdActivity picker = Robolectric.buildActivity(SelectAreaIdActivity.class).setup().get();
		assertEquals(Arrays.asList("总部", "一号楼", "一层", "二号楼"), Ui.rows(list(picker), R.id.tv_dev_alias));

		// Tapping a parent both folds it, hiding 一层, and returns its area id 2 with RESULT_OK,
		// which finishes the picker.
		Ui.tap(list(picker), 1);
		assertEquals(Arrays.asList("总部", "一号楼", "二号楼"), Ui.rows(list(picker), R.id.tv_dev_alias));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra(ApplicationMain.IT_AREA_ID, 0));
		assertTrue(picker.isFinishing());
	}
}
