/*
 * Part of the host (Robolectric): Robolectric's own TabHost shadow keeps the tab specs itself and
 * builds no tab views, so TabWidget.getChildAt(i) is null. These empty shadows take their place,
 * so the real TabHost builds its tabs as on a device.
 */
package com.pellerix.jobships.stub;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class Real_TabHost extends ShadowViewGroup {

	/** Its tab specs too, so they keep their real indicator and content. */
	@Implements(TabHost.TabSpec.class)
	public static class Real_TabSpec {
	}
}
