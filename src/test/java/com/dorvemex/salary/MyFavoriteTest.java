package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.List;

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
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void savedRowsAreListedOpenedAndDeleted() throws Exception {
		Host.post("http://www.salary-app.example/userinfo/fabu.php", "my_imei", "other-phone", "my_date", "2026-12-10",
				"my_position", "保险精算师", "my_companyname", "安泰保险公司", "my_industry", "保险", "my_company", "外资",
				"my_contact", "010-66668888", "my_salary", "30-40万", "my_city", "北京", "my_experience", "3-5年",
				"my_education", "硕士", "my_english", "六级", "my_descript", "负责寿险产品的定价与准备金评估");
		FindJob find = JobSearchTest.open();
		assertEquals("收藏该职位?", longPressAndConfirm(find, 0));
		AccountTest.fill(find, R.id.edSearchText, "保险精算");
		JobSearchTest.search(find, R.id.rbYingCai);
		longPressAndConfirm(find, 0);

		Mine mine = Robolectric.buildActivity(Mine.class).setup().get();
		((ListView) mine.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		MyFavorite fav = Robolectric.buildActivity(MyFavorite.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		assertEquals(List.of("销售经理", "保险精算师"), JobSearchTest.rows(fav, "PositionDesc"));

		JobDetail web = JobDetailTest.openRow(fav, 0);
		assertEquals("电气设备", JobDetailTest.text(web, R.id.Industry));
		JobDetail own = JobDetailTest.openRow(fav, 1);
		assertEquals("安泰保险公司|负责寿险产品的定价与准备金评估",
				JobDetailTest.shown(own, R.id.CompanyName, R.id.Content));

		assertEquals("删除该职位?", longPressAndConfirm(fav, 0));
		assertEquals(List.of("保险精算师"), JobSearchTest.rows(fav, "PositionDesc"));
		assertEquals("1", SalaryTest.row("SELECT count(*) FROM MyFav"));
	}
}
