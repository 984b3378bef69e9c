/*
 * Checks ComputeSalary's estimate and the Leverage weights that scale it. estimate sets three
 * spinners, taps the assess button and returns the dialog text. row reads the app's SQLite file at
 * Host.DB directly, to see what the screens stored. The second test shows that saved weights
 * change the next estimate and that the default button writes 1 back to every weight.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The salary estimate and the weights behind it. */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** 上海, 3-5 years' experience, the third position; every other factor its first choice. */
	static String estimate() {
		ComputeSalary compute = Robolectric.buildActivity(ComputeSalary.class).setup().get();
		((Spinner) compute.findViewById(R.id.Editcity)).setSelection(1);
		((Spinner) compute.findViewById(R.id.Editexperience)).setSelection(2);
		((Spinner) compute.findViewById(R.id.Editposition)).setSelection(2);
		// Spinner selection callbacks are posted to the main looper, so it is idled before the tap
		// for the estimate to see them.
		ShadowLooper.idleMainLooper();
		compute.findViewById(R.id.TBBpingce).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	static String row(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Host.DB, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cur = db.rawQuery(sql, null);
		// Only the first row is read, every column as a string. REAL columns print as 1.5 or 1.0,
		// and the integer 1 written by default prints as 1.
		cur.moveToFirst();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cur.getColumnCount(); i++) {
			sb.append(i > 0 ? "," : "").append(cur.getString(i));
		}
		cur.close();
		db.close();
		return sb.toString();
	}

	@Test
	public void chosenFactorsGiveTheRangeAndAreKept() {
		assertEquals("您的年薪约为87862~131793\n\n评测结果仅供参考!", estimate());
		// The chosen indexes are stored as they are: city 1, experience 2, position 2, and 0 for
		// the rest.
		assertEquals("1,0,0,2", row("SELECT mcity,mindustry,mcompany,mexperience FROM DefaultPos1"));
		assertEquals("2,0,0,0", row("SELECT mposition,meducation,mcertificate,menglish FROM DefaultPos2"));
	}

	@Test
	public void savedWeightsChangeTheEstimateAndDefaultResetsThem() {
		estimate();
		Leverage leverage = Robolectric.buildActivity(Leverage.class).setup().get();
		((SeekBar) leverage.findViewById(R.id.SeekBarcity)).setProgress(15);
		((SeekBar) leverage.findViewById(R.id.SeekBarposition)).setProgress(20);
		leverage.findViewById(R.id.TBTsave).performClick();
		assertTrue(leverage.isFinishing());
		// Progress is stored divided by ten: 15 gives a city weight of 1.5, and 20 gives 2.0 in
		// SysSet3's last column.
		assertEquals("1.5,1.0,1.0,1.0", row("SELECT * FROM SysSet1"));
		assertEquals("1.0,1.0,1.0,1.0,2.0", row("SELECT * FROM SysSet3"));
		// Both weights multiply the range: 87862 × 1.5 × 2 = 263586 and 131793 × 3 = 395379.
		assertEquals("您的年薪约为263586~395379\n\n评测结果仅供参考!", estimate());

		leverage = Robolectric.buildActivity(Leverage.class).setup().get();
		// The saved weight is read back into the bar as progress 15.
		assertEquals(15, ((SeekBar) leverage.findViewById(R.id.SeekBarcity)).getProgress());
		leverage.findViewById(R.id.TBTdefault).performClick();
		// Default writes integer 1s, so these read 1 and not 1.0, and then it opens Mainpage.
		assertEquals("1,1,1,1", row("SELECT * FROM SysSet1"));
		assertEquals("1,1,1,1,1", row("SELECT * FROM SysSet3"));
		assertEquals(Mainpage.class.getName(),
				shadowOf(leverage).getNextStartedActivity().getComponent().getClassName());
	}
}
