package com.renleren.kerala;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches OurKerala as Android does and lets its launch sync finish. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(OurKerala.class).setup();
		NewsFeed.finishAsyncTasks();
	}
}
