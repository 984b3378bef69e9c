/*
 * Launches Mainpage in Robolectric after Host.setUp and prints what its screen shows: the title of
 * every list row, the labels of the three tabs, and how many mails the SMTP server has received.
 * It asserts nothing, so it only fails if a step throws.
 */
package com.dorvemex.salary;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Robolectric plays the phone and the stand-ins of stubs/ come up (see
 * Host), Mainpage is launched and what its screen shows is printed, with what the SMTP stand-in
 * has received. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Host.setUp();
		Mainpage page = Robolectric.buildActivity(Mainpage.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lvJoblist);
		System.out.println("Mainpage rows:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView without a convertView builds a fresh row for each item, so every row prints,
			// not just those laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.ItemTitle)).getText());
		}
		System.out.print("Tabs:");
		for (int id : new int[] { R.id.loginmain, R.id.more, R.id.mine }) {
			System.out.print(" [" + ((Button) page.findViewById(id)).getText() + "]");
		}
		System.out.println();
		System.out.println("Stand-ins: HTTP 127.0.0.1:80, FTP 127.0.0.1:21, SMTP 127.0.0.1:25; mails received: "
				+ Host.stubs.mails().length);
	}
}
