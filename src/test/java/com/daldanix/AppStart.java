package com.daldanix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does (not run by default): Robolectric creates the application
 * from the manifest, this starts the manifest's MAIN/LAUNCHER activity and prints its screen.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// The launcher intent names the activity only by its class name, so the class is loaded by
		// name. asSubclass fails at once if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println(application.getClass().getSuperclass().getName() + " started " + cls.getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view)
	{
		// isShown is false when the view or any ancestor is hidden, so only text a user could see
		// is printed.
		if (view instanceof TextView && view.isShown())
		{
			TextView tv = (TextView) view;
			// An empty field prints its hint in parentheses, so empty inputs can still be told
			// apart.
			System.out.println("  [" + tv.getText() + "]" + (tv.getText().length() == 0 && tv.getHint() != null ? " (" + tv.getHint() + ")" : ""));
		}
		// The type check sits in the loop condition, so a leaf view runs no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
