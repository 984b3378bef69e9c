/*
 * Checks the favourites kept in the MyFav table of Host.DB. Rows are saved from FindJob by a long
 * press confirmed in a dialog, then listed by MyFavorite, opened into JobDetail and deleted the
 * same way. longPressAndConfirm calls the long-click listener directly, while holdRow sends real
 * touch events so the list's own timing decides between a tap and a hold. saved builds the text of
 * one web row, which is used both to fill the table and to check the extra passed when a row
 * opens.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Favourites: saved from FindJob by a long press, listed, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** Long-presses a row and answers the dialog with 确定; returns the dialog's title. */
	static String longPressAndConfirm(Activity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.lvJoblist);
		// Calling the listener skips touch handling, and the confirm dialog it shows is the latest
		// one, read next.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's work finish before the caller reads the list or the
		// table.
		ShadowLooper.idleMainLooper();
		return shadowOf(dialog).getTitle().toString();
	}

	/** Holds a finger on a row past the long-press time, as a user does, and lifts it. */
	static void holdRow(ListView list, int row) {
		View view = list.getChildAt(row);
		// This is the centre of the row in list coordinates: half its width across, and its top
		// plus half its height down.
		float x = view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Tap timeout plus long-press timeout plus 100 ms makes the press count as a hold before
		// the finger lifts.
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// The second idle lets anything posted after the lift run, so a stray tap would get the
		// chance to start an activity.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** A web row as FindJob saves it. */
	static String saved(String position) {
		// The same text goes into MyFav and is expected back unchanged as the JobDetail extra.
		return "{CompanyDesc=燕山传媒公司, ExperienceDesc=3-5年, AddressDesc=北京, UpdateDateDesc=2026-12-02, "
				+ "httpDesc=http://sou.zhaopin.com/job/21.htm, PositionDesc=" + position + "}";
	}

	@Test
	public void moreThanAHundredSavedRowsAreListedAndAHoldOnlyAsksToDelete() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Host.DB, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS MyFav (fav TEXT)");
		// i runs from 0 to 100 inclusive, which inserts 101 rows.
		for (int i = 0; i <= 100; i++) {
			db.execSQL("insert into MyFav (fav) values(?)", new Object[] { saved("市场经理" + i) });
		}
		db.close();
		MyFavorite fav = Robolectric.buildActivity(MyFavorite.class).setup().get();
		List<Object> rows = JobSearchTest.rows(fav, "PositionDesc");
		assertEquals(101, rows.size());
		assertEquals("市场经理100", rows.get(100));
		ListView list = (ListView) fav.findViewById(R.id.lvJoblist);
		list.performItemClick(null, 100, 100);
		// Row 100 opens with its saved text unchanged, so the last of the 101 rows can be reached.
		assertEquals(saved("市场经理100"), shadowOf(fav).getNextStartedActivity().getStringExtra("JobDetail"));

		holdRow(list, 0);
		assertEquals("删除该职位?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Null means the hold started no activity and only asked to delete.
		assertNull(shadowOf(fav).getNextStartedActivity());
	}

	@Test
	public void savedRowsAreListedOpenedAndDeleted() throws Exception {
		// This is an offer from another phone on the app's own server, found later under the
		// own-server source.
		Host.post("http://www.salary-app.example/userinfo/fabu.php", "my_imei", "other-phone", "my_date", "2026-12-10",
				"my_position", "保险精算师", "my_companyname", "安泰保险公司", "my_industry", "保险", "my_company", "外资",
				"my_contact", "010-66668888", "my_salary", "30-40万", "my_city", "北京", "my_experience", "3-5年",
				"my_education", "硕士", "my_english", "六级", "my_descript", "负责寿险产品的定价与准备金评估");
		FindJob find = JobSearchTest.open();
		// The first FindJob row, 销售经理, is saved first.
		assertEquals("收藏该职位?", longPressAndConfirm(find, 0));
		AccountTest.fill(find, R.id.edSearchText, "保险精算");
		JobSearchTest.search(find, R.id.rbYingCai);
		longPressAndConfirm(find, 0);

		Mine mine = Robolectric.buildActivity(Mine.class).setup().get();
		((ListView) mine.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		MyFavorite fav = Robolectric.buildActivity(MyFavorite.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		// Favourites are listed in the order they were saved.
		assertEquals(List.of("销售经理", "保险精算师"), JobSearchTest.rows(fav, "PositionDesc"));

		JobDetail web = JobDetailTest.openRow(fav, 0);
		assertEquals("电气设备", JobDetailTest.text(web, R.id.Industry));
		JobDetail own = JobDetailTest.openRow(fav, 1);
		assertEquals("安泰保险公司|负责寿险产品的定价与准备金评估",
				JobDetailTest.shown(own, R.id.CompanyName, R.id.Content));

		assertEquals("删除该职位?", longPressAndConfirm(fav, 0));
		assertEquals(List.of("保险精算师"), JobSearchTest.rows(fav, "PositionDesc"));
		// After row 0 is deleted, one row is left in MyFav.
		assertEquals("1", SalaryTest.row("SELECT count(*) FROM MyFav"));
	}
}
