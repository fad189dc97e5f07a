package com.daldanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest
{
	@Test
	public void showsTitleAndBackFinishes()
	{
		// Created only: BaseActivity.onResume would connect through the native NetTech library.
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).create().get();
		assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

		activity.findViewById(R.id.tv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
