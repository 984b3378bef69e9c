/*
 * Builds Mainpage and checks what its setup starts: CheckMsgService, a yicai directory on external
 * storage, and one list row per screen. Clicking each row must start the screen listed at the same
 * index. The second test follows the more and mine tabs to their activities.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainpageTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void rowsOpenTheirScreensAndTheServiceStarts() {
		Mainpage page = Robolectric.buildActivity(Mainpage.class).setup().get();
		// The first service started during setup must be CheckMsgService.
		Intent service = shadowOf(page).getNextStartedService();
		assertEquals(CheckMsgService.class.getName(), service.getComponent().getClassName());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "yicai").isDirectory());

		ListView list = (ListView) page.findViewById(R.id.lvJoblist);
		Class<?>[] screens = { FindJob.class, FindRen.class, FindLieTou.class, FaBu.class,
				ComputeSalary.class, SalaryShow.class, CareerSlogan.class };
		// The row count must equal the array length, so a row without a screen in this array fails
		// the test.
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Each click starts one activity, which is read off straight away so the queue stays
			// in step with the index.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(),
					shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void tabsReachMoreAndMine() {
		Mainpage page = Robolectric.buildActivity(Mainpage.class).setup().get();
		page.findViewById(R.id.more).performClick();
		assertEquals(More.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Going to More also finishes Mainpage, so the mine tab is checked on a new Mainpage built
		// next.
		assertTrue(page.isFinishing());

		page = Robolectric.buildActivity(Mainpage.class).setup().get();
		page.findViewById(R.id.mine).performClick();
		assertEquals(Mine.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
