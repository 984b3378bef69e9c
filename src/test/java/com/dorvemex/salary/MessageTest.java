/*
 * Covers the SalaryShow message board and the background check that Mainpage starts. Posts go
 * through a started service, run by Host.runStartedServices or by a ServiceController, and land in
 * Host.stubs.app.board. Refreshes are awaited with OfferTest.settled, and rows are read by rowText
 * as name:content. The last test signs up and posts two talks to that user. It then waits until
 * the check writes the newest talk to yicai/talk.txt and to the UpdateMessage table, and reads
 * both back through read and stored.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The message board, and the background check of messages for the company account. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	static String rowText(ListView list, int i) {
		// getView with a null convertView builds a fresh row, so rows that are off screen can be
		// read too.
		View row = list.getAdapter().getView(i, null, list);
		return HunterTest.text(row, R.id.Name) + ":" + HunterTest.text(row, R.id.Content);
	}

	@Test
	public void postedMessageIsOnTheBoardAfterRefresh() {
		SalaryShow show = Robolectric.buildActivity(SalaryShow.class).setup().get();
		OfferTest.settled();
		show.findViewById(R.id.MessageButton).performClick();
		// With an empty box the button only shows this message and posts nothing.
		assertEquals("输入框内容不能为空！", OfferTest.latestMessage());

		AccountTest.fill(show, R.id.MessageText, "今年年终奖发了三个月");
		show.findViewById(R.id.MessageButton).performClick();
		Host.runStartedServices();
		Host.until(() -> Host.stubs.app.board.stream().anyMatch(m -> "今年年终奖发了三个月".equals(m.get("my_msg"))));

		show.findViewById(R.id.TBBrefresh).performClick();
		OfferTest.settled();
		ListView list = (ListView) show.findViewById(R.id.list);
		assertEquals("我:今年年终奖发了三个月", rowText(list, 0));

		// The board holds a single page here, so pressing foot reports the last page.
		show.foot.performClick();
		assertEquals("已经到最后一页", OfferTest.latestMessage());
	}

	static final String BOARD = "http://www.salaryinfo.example/userinfo/sendmsg.php";

	@Test
	public void messagesPostedInARowAllReachTheBoard() {
		int before = Host.stubs.app.board.size();
		SalaryShow show = Robolectric.buildActivity(SalaryShow.class).setup().get();
		OfferTest.settled();
		// A TreeSet makes the comparison ignore the order in which the posts reach the board.
		Set<String> posted = new TreeSet<>();
		for (int i = 1; i <= 5; i++) {
			posted.add("第" + i + "条");
			AccountTest.fill(show, R.id.MessageText, "第" + i + "条");
			show.findViewById(R.id.MessageButton).performClick();
		}
		// Android hands every start to the one running service
		ServiceController<ConnectInternet> service = Robolectric.buildService(ConnectInternet.class).create();
		Application app = RuntimeEnvironment.getApplication();
		// The loop drains the application's queue of started services until getNextStartedService
		// returns null.
		for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
			service.withIntent(start).startCommand(0, 1);
		}
		Host.until(() -> Host.stubs.app.board.size() == before + 5);
		Set<String> board = new TreeSet<>();
		// The five new posts are read from the head of the board list.
		Host.stubs.app.board.subList(0, 5).forEach(m -> board.add(m.get("my_msg")));
		assertEquals(posted, board);
	}

	@Test
	public void aSecondRefreshBeforeTheFirstFiredLoadsOnce() throws Exception {
		Host.post(BOARD, "my_imei", "other-phone", "my_name", "匿名", "my_date", "2026-12-14", "my_msg", "奖金发了吗");
		SalaryShow show = Robolectric.buildActivity(SalaryShow.class).setup().get();
		OfferTest.settled();
		show.findViewById(R.id.TBBrefresh).performClick();
		// Cancelling the progress dialog frees the button for a second refresh before the first
		// one has loaded.
		ShadowDialog.getLatestDialog().cancel();
		show.findViewById(R.id.TBBrefresh).performClick();
		OfferTest.settled();
		ListView list = (ListView) show.findViewById(R.id.list);
		// The single posted message must be row 0.
		assertEquals("匿名:奖金发了吗", rowText(list, 0));

		// nothing reloads the board until the next refresh
		Host.post(BOARD, "my_imei", "other-phone", "my_name", "匿名", "my_date", "2026-12-14", "my_msg", "发了三个月");
		// 2500 ms of wall-clock time gives any pending reload a chance to run before the row is
		// checked again.
		long end = System.currentTimeMillis() + 2500;
		Host.until(() -> System.currentTimeMillis() > end);
		assertEquals("匿名:奖金发了吗", rowText(list, 0));
	}

	@Test
	public void aPhoneWithoutADeviceIdStillReadsTheBoard() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A null device id must not stop the board from loading.
		shadowOf(tm).setDeviceId(null);
		Host.post(BOARD, "my_imei", "other-phone", "my_name", "匿名", "my_date", "2026-12-14", "my_msg", "今年涨薪了");
		SalaryShow show = Robolectric.buildActivity(SalaryShow.class).setup().get();
		OfferTest.settled();
		assertEquals("匿名:今年涨薪了", rowText((ListView) show.findViewById(R.id.list), 0));
	}

	@Test
	public void backgroundCheckRecordsTheNewestMessage() throws Exception {
		AccountTest.signUp("zeta01");
		String talk = "http://www.salary.example/userinfo/huntertalk.php";
		Host.post(talk, "my_from", "H1003", "my_to", "zeta01", "my_date", "2026-12-01", "my_time", "09:30:00",
				"my_content", "有一个厂长职位");
		Host.post(talk, "my_from", "H1003", "my_to", "zeta01", "my_date", "2026-12-02", "my_time", "08:05:09",
				"my_content", "请回电话");

		Robolectric.buildActivity(Mainpage.class).setup();
		Host.runStartedServices();
		File file = new File(Environment.getExternalStorageDirectory(), "yicai/talk.txt");
		// All three conditions must hold: the file exists, it holds the newer content, and the
		// table row has the later date. stored() returns empty text until then.
		Host.until(() -> file.isFile() && read(file).contains("请回电话") && stored().startsWith("2026-12-02"));
		// The stored row is date, time and num joined by commas, and it carries the newer talk's
		// date and time.
		assertEquals("2026-12-02,08:05:09,2", stored());
		assertEquals("from_:H1003content_:请回电话date_:2026-12-02time_:08:05:09", read(file));
	}

	static String read(File f) {
		try {
			// Any read failure gives empty text, so a wait condition that uses this simply keeps
			// polling.
			return new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset());
		} catch (Exception e) {
			return "";
		}
	}

	static String stored() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DB, null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cur = db.rawQuery("SELECT date, time, num FROM UpdateMessage", null)) {
			// An empty table gives empty text, a failing query is caught and also gives empty
			// text, and the database is closed in every case.
			return cur.moveToFirst() ? cur.getString(0) + "," + cur.getString(1) + "," + cur.getString(2) : "";
		} catch (RuntimeException e) {
			return "";
		} finally {
			db.close();
		}
	}
}
