/*
 * Tests DeviceActivity's tree of areas and devices against the CmsServer started by Cms. It covers
 * folding an area, opening a tapped host or detector, the long-press edit and delete dialog, and
 * the add menu that user type 3 loses. Started activities are read one at a time through next().
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends Cms
{

	private static Intent next()
	{
		// Robolectric removes the intent it returns, so each call sees the next start, and null
		// once none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsAreasAndDevicesAsATreeAndOpensTheTappedDevice() throws Exception
	{
		Ui.loggedIn("1");
		ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class).setup();
		ListView lvList = (ListView) controller.get().findViewById(R.id.lv_list);
		assertEquals(Arrays.asList("总部", "一号楼", "一层", "二号主机", "机房温度", "一号主机", "二号楼", "厨房燃气", "车库一氧化碳"),
				Ui.rows(lvList, R.id.tv_dev_alias));

		// an area folds its subtree and opens nothing
		Ui.tap(lvList, 1);
		// Tapping 一号楼 at row 1 drops its four descendants, leaving five rows, and starts no
		// activity.
		assertEquals(Arrays.asList("总部", "一号楼", "二号楼", "厨房燃气", "车库一氧化碳"), Ui.rows(lvList, R.id.tv_dev_alias));
		assertNull(next());

		// The later taps use indexes of the full nine-row tree, so pause and resume are expected
		// to rebuild it unfolded. Row 5 is 一号主机 and row 7 is 厨房燃气.
		controller.pause().resume();
		Ui.tap(lvList, 5);
		Intent intent = next();
		assertEquals(SingleHostActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("HOST001", intent.getStringExtra(ApplicationMain.IT_DEV_ID));

		controller.pause().resume();
		Ui.tap(lvList, 7);
		intent = next();
		assertEquals(SingleDetectorActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("860000000000145", intent.getStringExtra(ApplicationMain.IT_DEV_ID));
	}

	@Test
	public void longPressOffersEditAndDeleteOfADevice() throws Exception
	{
		Ui.loggedIn("1");
		DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		ListView lvList = (ListView) activity.findViewById(R.id.lv_list);

		// Row 0 is the area 总部, and a long press on an area opens no dialog.
		lvList.getOnItemLongClickListener().onItemLongClick(lvList, null, 0, 0);
		assertNull(ShadowDialog.getLatestDialog());

		// Row 5 is HOST001. Its dialog is opened twice: once to check that cancel closes it
		// without starting anything, and once for edit.
		lvList.getOnItemLongClickListener().onItemLongClick(lvList, null, 5, 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(next());

		lvList.getOnItemLongClickListener().onItemLongClick(lvList, null, 5, 5);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_edit_dev).performClick();
		assertFalse(dialog.isShowing());
		Intent intent = next();
		assertEquals(ComUserBasicInfoExActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ACTION_EDIT", intent.getStringExtra(ApplicationMain.IT_DEV_OPTION));
		assertEquals("HOST001", intent.getStringExtra(ApplicationMain.IT_DEV_ID));

		// Deleting 二号主机 at row 3 shows a new dialog while the server answers. Once that dialog
		// hides, the list has lost the row and keeps the other eight.
		lvList.getOnItemLongClickListener().onItemLongClick(lvList, null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_dev).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Cms.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("总部", "一号楼", "一层", "机房温度", "一号主机", "二号楼", "厨房燃气", "车库一氧化碳"),
				Ui.rows(lvList, R.id.tv_dev_alias));
	}

	@Test
	public void onlyAManagerGetsTheAddMenu() throws Exception
	{
		Ui.loggedIn("1");
		DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		// The popup's first entry closes it and starts the form with ACTION_ADD. The second entry
		// starts CaptureActivity.
		activity.findViewById(R.id.tv_other).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView lvMenu = (ListView) popup.getContentView().findViewById(R.id.popup_edit_area_listview);
		assertEquals(Arrays.asList("添加设备", "二维码"), Ui.rows(lvMenu, R.id.tv_name));

		Ui.tap(lvMenu, 0);
		assertFalse(popup.isShowing());
		Intent intent = next();
		assertEquals(ComUserBasicInfoExActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ACTION_ADD", intent.getStringExtra(ApplicationMain.IT_DEV_OPTION));
		Ui.tap(lvMenu, 1);
		assertEquals(CaptureActivity.class.getName(), next().getComponent().getClassName());

		// With the user type saved as 3, a newly built screen leaves tv_other without a click
		// listener, so no menu can open.
		ApplicationMain.saveUserType("3");
		activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
		assertFalse(activity.findViewById(R.id.tv_other).hasOnClickListeners());
	}
}
