/*
 * Opens the Mine and More hubs, CareerSlogan and other screens in Robolectric after Host.setUp,
 * and checks where each row or button leads from the next activity the shadow recorded as started.
 * Two tests run under fixed screen qualifiers to check which layouts load at a given height and
 * that each screen still starts with them. The logout test writes an account straight into the
 * app's database between two More screens.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The "mine" and "more" hubs and the slogans screen. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	static String started(Activity a) {
		// Reads and removes the next started intent, and throws a NullPointerException when
		// nothing was started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mineRowsOpenTheirScreens() {
		Mine mine = Robolectric.buildActivity(Mine.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.lvJoblist);
		Class<?>[] screens = { MyFavorite.class, SelfIntroduce.class, SearchSet.class,
				GetNewTalkMsg.class, PrivateSet.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			// Each click must start exactly the screen at the same index, in order.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), started(mine));
		}
	}

	@Test
	public void moreLoginRowOpensLogon() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView list = (ListView) more.findViewById(R.id.lvJoblist);
		assertEquals("注销/登录", ((Map<?, ?>) list.getAdapter().getItem(0)).get("ItemTitle"));
		// With no account stored, this click opens the logon screen directly, without the confirm
		// dialog that AccountTest.toLogon handles.
		list.performItemClick(null, 0, 0);
		Intent logon = shadowOf(more).getNextStartedActivity();
		assertEquals(QiYeLogon.class.getName(), logon.getComponent().getClassName());
		// The logon screen opened this way starts without an exception.
		Robolectric.buildActivity(QiYeLogon.class, logon).setup();
	}

	@Test
	public void moreLogoutBlanksTheStoredAccount() {
		// Building More first is what lets the database that setUp deleted be opened for writing
		// below; the update then gives every QYLogon row an account.
		Robolectric.buildActivity(More.class).setup();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DB, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE QYLogon SET account=?,password=?,email=?", new Object[] { "acme", "secret1", "a@b.example" });
		db.close();

		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView list = (ListView) more.findViewById(R.id.lvJoblist);
		assertEquals("acme已登录", ((Map<?, ?>) list.getAdapter().getItem(0)).get("ItemTitle"));
		list.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		db = SQLiteDatabase.openDatabase(Host.DB, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("SELECT account FROM QYLogon", null);
		// Every row must be blank, not just the last one.
		while (cur.moveToNext()) {
			assertEquals("", cur.getString(0));
		}
		cur.close();
		db.close();
		assertEquals(QiYeLogon.class.getName(), started(more));
	}

	@Test
	public void moreAboutRowShowsTheDialog() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		ListView list = (ListView) more.findViewById(R.id.lvJoblist);
		list.performItemClick(null, 2, 2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Checks that the screen is that high, then opens each of the screens as the app does. */
	static void openAt(int height, Class<?>... screens) {
		// Confirms that the qualifier produced the intended pixel height, since the layout choice
		// depends on it.
		assertEquals(height, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels);
		for (Class<?> screen : screens) {
			Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
		}
	}

	/** A screen exactly 480 high takes the "_" layouts; each must hold the views its screen looks up. */
	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void smallScreenLayoutsHoldTheirViews() {
		// The qualifier's 480 dp come out as 480 pixels, which openAt asserts before each screen
		// starts.
		openAt(480, CareerSlogan.class, SearchSet.class, MyFavorite.class, QiYeRegister.class, SalaryShow.class,
				FindRen.class, FindJob.class);
		OfferTest.settled();
		JobDetailTest.openRow(Robolectric.buildActivity(FindJob.class).setup().get(), 0);
		More more = Robolectric.buildActivity(More.class).setup().get();
		((ListView) more.findViewById(R.id.lvJoblist)).performItemClick(null, 2, 2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A screen 720 high, neither 480 nor 800 or more, takes the plain layouts and lists its rows. */
	@Test
	@Config(qualifiers = "w480dp-h720dp")
	public void midHeightScreensTakeThePlainLayouts() {
		openAt(720, CareerSlogan.class, SearchSet.class, MyFavorite.class, QiYeRegister.class, SalaryShow.class,
				FindRen.class);
		// The logon screen is opened through More's row, the way a user reaches it.
		Robolectric.buildActivity(QiYeLogon.class, AccountTest.toLogon()).setup();
		JobDetailTest.openRow(JobSearchTest.open(), 0);
		assertEquals(2, HunterTest.hunters().getChildCount());
		for (Class<? extends Activity> hub : Arrays.asList(Mine.class, More.class)) {
			ListView list = (ListView) Robolectric.buildActivity(hub).setup().get().findViewById(R.id.lvJoblist);
			assertTrue(list.getAdapter().getCount() > 0);
		}
	}

	@Test
	public void sloganBackReturnsToMainpage() {
		CareerSlogan slogan = Robolectric.buildActivity(CareerSlogan.class).setup().get();
		slogan.findViewById(R.id.TBBback).performClick();
		assertTrue(slogan.isFinishing());
		// Back on the slogans screen both finishes it and starts Mainpage.
		assertEquals(Mainpage.class.getName(), started(slogan));
	}
}
