/*
 * Tests FaBu's offer form and FindJob's own-server source. latestMessage and settled are shared
 * with the other test classes: the first reads the message of the newest alert, and the second
 * waits until no progress dialog shows. fill opens a fresh FaBu, enters the four text fields,
 * picks the first city and presses save, so each call posts at most one offer to
 * Host.stubs.app.offers.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Publishing a job offer, and finding it again under FindJob's own-server source. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert has been shown, and String.valueOf turns a null message into
		// the text null.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Waits until no progress dialog shows: the fetch a screen started has ended. */
	static void settled() {
		Host.until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// Only a ProgressDialog that is still showing counts as an unfinished fetch; all
				// other dialogs are ignored.
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	static FaBu fill(String position, String company, String contact, String descript) {
		FaBu fabu = Robolectric.buildActivity(FaBu.class).setup().get();
		AccountTest.fill(fabu, R.id.Editposition, position);
		AccountTest.fill(fabu, R.id.Editcompanyname, company);
		AccountTest.fill(fabu, R.id.Editcontact, contact);
		AccountTest.fill(fabu, R.id.Editdescript, descript);
		((Spinner) fabu.findViewById(R.id.Editcity)).setSelection(0);
		// Idling lets the spinner selection take effect before save is pressed.
		ShadowLooper.idleMainLooper();
		fabu.findViewById(R.id.TBBsave).performClick();
		return fabu;
	}

	@Test
	public void eachFieldIsChecked() {
		int before = Host.stubs.app.offers.size();
		// Each call sets one field to a bad value and keeps the other three valid, so the message
		// names that one field.
		fill("经", "星河科技", "hr@star.example", "负责数据平台的分析与建模工作");
		assertEquals("请输入正确的职位名称!", latestMessage());
		fill("数据分析经理", "星", "hr@star.example", "负责数据平台的分析与建模工作");
		assertEquals("请输入正确的公司名称!", latestMessage());
		fill("数据分析经理", "星河科技", "1234", "负责数据平台的分析与建模工作");
		// startsWith is used because the contact message carries more text after this part.
		assertTrue(latestMessage().startsWith("请正确输入您的联系方式!"));
		fill("数据分析经理", "星河科技", "hr@star.example", "负责分析");
		assertEquals("请输入当前职位的职责详情(大于10个字符)!", latestMessage());
		// No invalid form posted anything.
		assertEquals(before, Host.stubs.app.offers.size());
	}

	@Test
	public void aSecondTapBeforeTheFirstFiredPostsOnce() {
		int before = Host.stubs.app.offers.size();
		FaBu fabu = fill("风控专员", "星河科技", "hr@star.example", "负责信贷业务的风险审核工作");
		// Cancelling the progress dialog lets a second tap on save land before the first post has
		// fired.
		ShadowDialog.getLatestDialog().cancel();
		fabu.findViewById(R.id.TBBsave).performClick();
		Host.until(() -> "招聘发布成功!".equals(latestMessage()));
		// 2500 ms of wall-clock time leaves room for a duplicate post to appear, and exactly one
		// offer must have been added.
		long end = System.currentTimeMillis() + 2500;
		Host.until(() -> System.currentTimeMillis() > end);
		assertEquals(before + 1, Host.stubs.app.offers.size());
	}

	@Test
	public void aServerErrorIsNotShownAsPublished() {
		// Setting down makes the server fail, so the network error must replace the published
		// message.
		Host.stubs.down = true;
		fill("风控专员", "星河科技", "hr@star.example", "负责信贷业务的风险审核工作");
		settled();
		assertEquals("无法连接网络!", latestMessage());
	}

	@Test
	public void postedOfferIsListedByFindJobAndOpens() {
		fill("数据分析经理", "星河科技", "hr@star.example", "负责数据平台的分析与建模工作");
		Host.until(() -> "招聘发布成功!".equals(latestMessage()));

		FindJob find = Robolectric.buildActivity(FindJob.class).setup().get();
		settled();
		find.findViewById(R.id.rbYingCai).performClick();
		AccountTest.fill(find, R.id.edSearchText, "数据分析");
		find.findViewById(R.id.btsearch).performClick();
		ListView list = (ListView) find.findViewById(R.id.lvJoblist);
		// Exactly one row matches this keyword.
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("数据分析经理", row.get("PositionDesc"));
		assertEquals("北京", row.get("AddressDesc"));

		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(find).getNextStartedActivity();
		JobDetail detail = Robolectric.buildActivity(JobDetail.class, open).setup().get();
		TextView company = (TextView) detail.findViewById(R.id.CompanyName);
		// CompanyName stays empty until the detail page has been read.
		Host.until(() -> company.getText().length() > 0);
		assertEquals("星河科技", company.getText().toString());
		assertEquals("负责数据平台的分析与建模工作", ((TextView) detail.findViewById(R.id.Content)).getText().toString());

		// a keyword with a mark in it is sent whole
		fill("C#开发工程师", "星河科技", "hr@star.example", "负责交易系统的后台开发工作");
		Host.until(() -> "招聘发布成功!".equals(latestMessage()));
		fill("C语言开发工程师", "星河科技", "hr@star.example", "负责嵌入式系统的驱动开发");
		Host.until(() -> "招聘发布成功!".equals(latestMessage()));
		AccountTest.fill(find, R.id.edSearchText, "C#");
		find.findViewById(R.id.btsearch).performClick();
		settled();
		// If the search text were cut at the #, the keyword C would match both offers, so only one
		// row shows that it was sent whole.
		assertEquals(List.of("C#开发工程师"), JobSearchTest.rows(find, "PositionDesc"));
	}
}
