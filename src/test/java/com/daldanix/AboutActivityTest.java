/*
 * Opens the about screen under Robolectric, checks its title text and that tapping the back view
 * finishes the activity. No server is involved, since the class does not extend Cms.
 */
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
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

		activity.findViewById(R.id.tv_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
