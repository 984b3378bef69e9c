/*
 * Exercises FindJob's search sources and its paging. rows() reads one key from each map item in
 * the list adapter. open() builds FindJob and waits for its first search to finish, and search()
 * picks a source radio button and presses search. Each test then compares row values, or the alert
 * message after paging, and relies on OfferTest.settled to wait until any progress dialog has
 * closed before reading the list.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** FindJob's web sources, through the job-site stand-ins, for the saved 经理 in 北京. */
@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** One field of each row the list shows. */
	static List<Object> rows(Activity a, String key) {
		ListView list = (ListView) a.findViewById(R.id.lvJoblist);
		List<Object> values = new ArrayList<>();
		// A null adapter gives an empty list rather than a failure, because the loop condition
		// checks it before every count.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each item is cast to a Map, so an item of any other type would throw
			// ClassCastException.
			values.add(((Map<?, ?>) list.getAdapter().getItem(i)).get(key));
		}
		return values;
	}

	/** FindJob after its first search, which runs on 前程 (51job). */
	static FindJob open() {
		FindJob find = Robolectric.buildActivity(FindJob.class).setup().get();
		// Without this wait, the list read next could still be in its state from before the
		// search.
		OfferTest.settled();
		return find;
	}

	/** Picks a source and searches again, as a user does. */
	static void search(FindJob find, int source) {
		// The source is clicked before search, so the search runs on the newly chosen source.
		find.findViewById(source).performClick();
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
	}

	@Test
	public void eachSourceListsItsJobsForTheKeywordAndCity() {
		FindJob find = open();
		assertEquals(List.of("销售经理", "财务经理"), rows(find, "PositionDesc"));
		assertEquals(List.of("华北电气有限公司", "京华食品集团"), rows(find, "CompanyDesc"));
		assertEquals(List.of("3-5年", "5-7年"), rows(find, "ExperienceDesc"));

		search(find, R.id.rbZhiLian);
		assertEquals(List.of("市场经理", "人事经理"), rows(find, "PositionDesc"));
		assertEquals(List.of("http://sou.zhaopin.com/job/21.htm", "http://sou.zhaopin.com/job/22.htm"),
				rows(find, "httpDesc"));

		search(find, R.id.rbLieTou);
		assertEquals(List.of("BH3101", "BH3102"), rows(find, "PositionNumber"));
		assertEquals(List.of("区域销售总经理", "投资部经理"), rows(find, "PositionDesc"));
		assertEquals(List.of("年薪60-80万", "年薪50-70万"), rows(find, "SalaryDesc"));
	}

	@Test
	public void pagingStopsAtBothEnds() {
		FindJob find = open();
		find.findViewById(R.id.UpPage).performClick();
		// On the first page, 上一页 only shows the message, so there is no fetch to wait for.
		assertEquals("已经到第一页", OfferTest.latestMessage());

		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		assertEquals(List.of("产品经理"), rows(find, "PositionDesc"));
		// the page after the last comes back empty; the next press then says so
		for (int i = 0; i < 3 && !"已经到最后一页".equals(OfferTest.latestMessage()); i++) {
			find.findViewById(R.id.DownPage).performClick();
			OfferTest.settled();
		}
		assertEquals("已经到最后一页", OfferTest.latestMessage());
		// The rows of the last non-empty page stay listed after the end is reported.
		assertEquals(List.of("产品经理"), rows(find, "PositionDesc"));
	}

	/** Presses 下一页 on 应彩's last page: it says so and keeps the rows. */
	static void downOnLastPage(FindJob find, int rows) {
		// Clearing earlier dialogs ensures that the message checked next comes from this press.
		ShadowAlertDialog.reset();
		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		assertEquals("已经到最后一页", OfferTest.latestMessage());
		assertEquals(rows, rows(find, "PositionDesc").size());
	}

	@Test
	public void ownServerPagingStopsOnItsLastPage() {
		OfferTest.fill("核保专员", "星河保险", "hr@star.example", "负责核保业务的审核与风险评估");
		Host.until(() -> "招聘发布成功!".equals(OfferTest.latestMessage()));
		// The offer FaBu just posted is copied 31 times with distinct positions, which gives 32
		// offers whose position starts with 核保.
		Map<String, String> posted = Host.stubs.app.offers.get(0);
		for (int i = 0; i < 31; i++) {
			Map<String, String> copy = new HashMap<>(posted);
			copy.put("my_position", "核保主管" + i);
			Host.stubs.app.offers.add(copy);
		}
		FindJob find = open();
		find.findViewById(R.id.rbYingCai).performClick();
		AccountTest.fill(find, R.id.edSearchText, "核保专员");
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
		// The exact keyword matches only the first offer, so there is one row and 下一页 is already
		// on the last page.
		assertEquals(List.of("核保专员"), rows(find, "PositionDesc"));
		downOnLastPage(find, 1);

		AccountTest.fill(find, R.id.edSearchText, "核保");
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
		// With 32 matches, the first page holds 30 rows and the second holds the remaining 2.
		assertEquals(30, rows(find, "PositionDesc").size());
		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		// 核保主管29 and 核保主管30 are the 31st and 32nd of the 32 offers.
		assertEquals(List.of("核保主管29", "核保主管30"), rows(find, "PositionDesc"));
		downOnLastPage(find, 2);
		find.findViewById(R.id.UpPage).performClick();
		OfferTest.settled();
		// Going back up returns the full first page of 30 rows.
		assertEquals(30, rows(find, "PositionDesc").size());
	}

	@Test
	public void zhiLianSearchesTheCityChosenNowAndPagesOnAfterAnEmptySearch() {
		FindJob find = open();
		find.findViewById(R.id.rbZhiLian).performClick();
		// The city is picked after the source, so the search must use the city chosen now.
		pickCity(find, 1);
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
		assertEquals(List.of("采购经理"), rows(find, "PositionDesc"));

		AccountTest.fill(find, R.id.edSearchText, "园长");
		// This keyword finds nothing, and the searches after it must still page normally.
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
		pickCity(find, 0);
		AccountTest.fill(find, R.id.edSearchText, "经理");
		find.findViewById(R.id.btsearch).performClick();
		OfferTest.settled();
		assertEquals(List.of("市场经理", "人事经理"), rows(find, "PositionDesc"));
		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		// Paging goes on over three pages holding two, two and one rows.
		assertEquals(List.of("项目经理", "行政经理"), rows(find, "PositionDesc"));
		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		assertEquals(List.of("客户经理"), rows(find, "PositionDesc"));
	}

	static void pickCity(FindJob find, int city) {
		((Spinner) find.findViewById(R.id.City)).setSelection(city);
		// Idling lets the spinner's selection take effect before the next click.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void emptyKeywordIsAskedFor() {
		FindJob find = open();
		AccountTest.fill(find, R.id.edSearchText, "");
		find.findViewById(R.id.btsearch).performClick();
		// An empty keyword stops at a dialog whose title asks for one, and no fetch is waited for.
		assertEquals("请输入搜索关键词！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
