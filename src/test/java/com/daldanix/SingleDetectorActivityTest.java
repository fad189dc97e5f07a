/*
 * Checks the single detector screen. shown joins the screen's title, its reading and the resource
 * name of its icon; open starts the screen with a device id in the intent. After Ui.loggedIn,
 * three stored detectors show gas, CO and temperature readings with their units and icons. A type
 * 5 account with no id in the intent sees the device of its own saved user id, has its back button
 * hidden, and reaches the edit form from the title bar.
 */
package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleDetectorActivityTest extends Cms
{

	/** Title, reading and icon resource of the detector screen. */
	private static String shown(SingleDetectorActivity activity)
	{
		ImageView ivDetector = (ImageView) activity.findViewById(R.id.iv_detector);
		return ((TextView) activity.findViewById(R.id.tv_title)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.tv_text)).getText() + " "
				+ activity.getResources().getResourceEntryName(shadowOf(ivDetector.getDrawable()).getCreatedFromResId());
	}

	private static SingleDetectorActivity open(String strDevId)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleDetectorActivity.class);
		intent.putExtra(ApplicationMain.IT_DEV_ID, strDevId);
		return Robolectric.buildActivity(SingleDetectorActivity.class, intent).setup().get();
	}

	@Test
	public void showsEachDetectorKindWithItsUnitAndIcon() throws Exception
	{
		Ui.loggedIn("1");
		assertEquals("厨房燃气 12%LEL device_gas", shown(open("860000000000145")));
		assertEquals("车库一氧化碳 35ppm device_co", shown(open("860000000000146")));
		assertEquals("机房温度 26℃ device_temperature", shown(open("860000000000147")));
	}

	@Test
	public void aSingleDetectorAccountSeesItsOwnDeviceAndItsEditMenu() throws Exception
	{
		Ui.loggedIn("5");
		ApplicationMain.saveUserId("860000000000146");
		// With a null id extra, the screen shows the saved user id's device instead.
		SingleDetectorActivity activity = open(null);
		assertEquals("车库一氧化碳 35ppm device_co", shown(activity));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_back).getVisibility());

		// The title bar's other button starts ComUserBasicInfoExActivity for ACTION_EDIT, with the
		// same device id passed along.
		activity.findViewById(R.id.tv_other).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ComUserBasicInfoExActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ACTION_EDIT", intent.getStringExtra(ApplicationMain.IT_DEV_OPTION));
		assertEquals("860000000000146", intent.getStringExtra(ApplicationMain.IT_DEV_ID));
	}
}
