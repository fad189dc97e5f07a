package com.daldanix.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host part: lets the real TabHost run instead of Robolectric's default shadow of it. */
@Implements(TabHost.class)
public class ShadowHostTabHost extends ShadowViewGroup
{
}
