/*
 * Drives company registration and login through the screens in the order a user reaches them:
 * More's first row leads to the logon screen, whose register button opens registration. Each test
 * starts from Host.setUp, fills the EditTexts, clicks the button, and runs the main looper with
 * Host.until while the app's background work finishes. Results are checked in the toast or the
 * on-screen message, in the last QYLogon row of the app's database, and in
 * Host.stubs.app.accounts.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Company registration and login, through More as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** More's login row, confirming the logout when an account is logged in: what opens the logon screen. */
	static Intent toLogon() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		// Clears earlier starts so the check below sees only what this click begins.
		shadowOf(more).clearNextStartedActivities();
		((ListView) more.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		Intent next = shadowOf(more).getNextStartedActivity();
		// No start means More asked to confirm a logout instead. The positive button confirms it,
		// and idling the looper lets the logon start follow.
		if (next == null) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			next = shadowOf(more).getNextStartedActivity();
		}
		return next;
	}

	/** The logon screen's register button: the registration screen as a user reaches it. */
	static QiYeRegister openRegister() {
		QiYeLogon logon = Robolectric.buildActivity(QiYeLogon.class, toLogon()).setup().get();
		logon.findViewById(R.id.btRegister).performClick();
		return Robolectric.buildActivity(QiYeRegister.class, shadowOf(logon).getNextStartedActivity()).setup().get();
	}

	static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void register(QiYeRegister reg, String account, String psw, String confirm, String email) {
		fill(reg, R.id.logon, account);
		fill(reg, R.id.psw, psw);
		fill(reg, R.id.pswconfirm, confirm);
		fill(reg, R.id.email, email);
		reg.findViewById(R.id.btLogon).performClick();
	}

	/** Registers a new company account, which stays logged in. */
	static void signUp(String account) {
		final QiYeRegister reg = openRegister();
		register(reg, account, "secret1", "secret1", "boss@" + account + ".example");
		Host.until(reg::isFinishing);
	}

	static String stored() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DB, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery("SELECT account, password, email FROM QYLogon", null);
		// Only the last row is read; after a refused login this gives ",,", that is, an empty
		// account, password and email.
		cur.moveToLast();
		String row = cur.getString(0) + "," + cur.getString(1) + "," + cur.getString(2);
		cur.close();
		db.close();
		return row;
	}

	@Test
	public void newAccountIsRegisteredAndMoreShowsItLoggedIn() {
		final QiYeRegister reg = openRegister();
		register(reg, "acme01", "secret1", "secret1", "boss@acme.example");
		Host.until(reg::isFinishing);
		assertEquals("账号注册成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("acme01,secret1,boss@acme.example", stored());
		Intent next = shadowOf(reg).getNextStartedActivity();
		More more = Robolectric.buildActivity(More.class, next).setup().get();
		ListView list = (ListView) more.findViewById(R.id.lvJoblist);
		assertEquals("acme01已登录", ((Map<?, ?>) list.getAdapter().getItem(0)).get("ItemTitle"));

		// A second registration of the same account is refused with a toast, and the screen stays
		// open.
		final QiYeRegister again = openRegister();
		register(again, "acme01", "other12", "other12", "other@acme.example");
		Host.until(() -> ShadowToast.getTextOfLatestToast().startsWith("该账号已经被他人注册"));
		assertFalse(again.isFinishing());
	}

	@Test
	public void badFormsShowTheirMessageAndSendNothing() {
		QiYeRegister reg = openRegister();
		TextView message = (TextView) reg.findViewById(R.id.regmessage);
		// Each form fails exactly one check on the page itself: a mismatched confirmation, 5- and
		// 15-character passwords just outside the 6 to 14 range, and an email with no domain.
		register(reg, "beta01", "secret1", "secret2", "boss@beta.example");
		assertEquals("两次输入的密码不一致!", message.getText().toString());
		register(reg, "beta01", "short", "short", "boss@beta.example");
		assertEquals("密码必须在6-14个字符之间", message.getText().toString());
		register(reg, "beta01", "fifteen_chars_x", "fifteen_chars_x", "boss@beta.example");
		assertEquals("密码必须在6-14个字符之间", message.getText().toString());
		register(reg, "beta01", "secret1", "secret1", "hr@");
		assertEquals("请输入正确的Email地址!", message.getText().toString());
		// No dialog and no entry in Host.stubs.app.accounts show that none of the bad forms left
		// the screen.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());
		assertFalse(Host.stubs.app.accounts.containsKey("beta01"));
	}

	@Test
	public void aPasswordWithASpaceAndAMarkRegistersAndLogsIn() {
		final QiYeRegister reg = openRegister();
		register(reg, "iota01", "open sesame#1", "open sesame#1", "boss@iota.example");
		Host.until(reg::isFinishing);
		// The space and the mark arrive unchanged, and the same password then logs in.
		assertEquals("open sesame#1", Host.stubs.app.accounts.get("iota01").get("qiye_psw"));

		final QiYeLogon logon = Robolectric.buildActivity(QiYeLogon.class, toLogon()).setup().get();
		fill(logon, R.id.logon, "iota01");
		fill(logon, R.id.psw, "open sesame#1");
		logon.findViewById(R.id.btLogon).performClick();
		Host.until(logon::isFinishing);
		assertEquals("iota01,open sesame#1,boss@iota.example", stored());
	}

	@Test
	public void loginStoresTheAccountAndAWrongPasswordIsRefused() {
		signUp("gamma01");
		Intent toLogon = toLogon();
		final QiYeLogon wrong = Robolectric.buildActivity(QiYeLogon.class, toLogon).setup().get();
		fill(wrong, R.id.logon, "gamma01");
		fill(wrong, R.id.psw, "secret9");
		wrong.findViewById(R.id.btLogon).performClick();
		Host.until(() -> "登录账号或密码错误！".equals(OfferTest.latestMessage()));
		// A refused login leaves the stored row blank.
		assertEquals(",,", stored());

		final QiYeLogon right = Robolectric.buildActivity(QiYeLogon.class, toLogon).setup().get();
		fill(right, R.id.logon, "gamma01");
		fill(right, R.id.psw, "secret1");
		right.findViewById(R.id.btLogon).performClick();
		Host.until(right::isFinishing);
		assertEquals("gamma01,secret1,boss@gamma01.example", stored());
		// A successful login finishes the logon screen and starts More.
		assertEquals(More.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
	}
}
