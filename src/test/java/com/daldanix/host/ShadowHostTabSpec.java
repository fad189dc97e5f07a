package com.daldanix.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host part: lets the real TabHost.TabSpec run instead of Robolectric's default shadow of it. */
@Implements(TabHost.TabSpec.class)
public class ShadowHostTabSpec
{
}
