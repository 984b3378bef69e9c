/*
 * Opens job detail screens from list screens and checks the text that each source's page fills in.
 * openRow clicks a list row, builds JobDetail from the intent that click started, and waits until
 * the Position field is no longer empty. shown joins several field texts with a bar, so a whole
 * page can be compared as one string. The last test follows the apply button into PersonalInfo.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A job's detail page, fetched and cut apart, and applying to it. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** Taps a row of a list screen and returns the detail screen once its page is read. */
	static JobDetail openRow(Activity screen, int row) {
		((ListView) screen.findViewById(R.id.lvJoblist)).performItemClick(null, row, row);
		// getNextStartedActivity takes an intent off the screen's queue, so each openRow call uses
		// up exactly one started activity.
		JobDetail detail = Robolectric.buildActivity(JobDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// An empty Position means the page has not been read yet.
		Host.until(() -> text(detail, R.id.Position).length() > 0);
		return detail;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String shown(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// A separator goes only before the second and later fields, so fields A and B give
			// A|B.
			sb.append(sb.length() > 0 ? "|" : "").append(text(a, id));
		}
		return sb.toString();
	}

	/**
	 * The order of these ids is the order of the values in the expected strings below.
	 */
	static final int[] FIELDS = { R.id.Position, R.id.CompanyName, R.id.Address, R.id.Date, R.id.Experience,
			R.id.Industry, R.id.CompanyFeature, R.id.CompanyScale, R.id.Education, R.id.Content, R.id.CompanyIntroduce };

	@Test
	public void eachWebSourceShowsItsDetailPage() {
		FindJob find = JobSearchTest.open();
		assertEquals("销售经理|华北电气有限公司|北京|2026-12-01|3-5年|电气设备|民营|500-999人|本科|负责华北区域的渠道拓展与大客户维护|华北电气专注配电设备制造",
				shown(openRow(find, 0), FIELDS));

		JobSearchTest.search(find, R.id.rbZhiLian);
		assertEquals("市场经理|燕山传媒公司|北京|2026-12-02|3-5年|广告传媒|民营|100-499人|本科|负责品牌推广与媒体合作|燕山传媒深耕户外广告",
				shown(openRow(find, 0), FIELDS));

		JobSearchTest.search(find, R.id.rbLieTou);
		JobDetail hunter = openRow(find, 0);
		// The head-hunter source relabels three fields, and the label texts themselves are what is
		// checked here.
		assertEquals("年        薪:|职位说明:|任职资格:",
				shown(hunter, R.id.showCompanyName, R.id.showContent, R.id.showCompanyIntroduce));
		assertEquals("区域销售总经理|年薪60-80万|北京|2026-12-03|上市公司|负责北方大区的销售团队管理|十年以上销售管理经验",
				shown(hunter, R.id.Position, R.id.CompanyName, R.id.Address, R.id.Date, R.id.CompanyFeature,
						R.id.Content, R.id.CompanyIntroduce));
	}

	@Test
	public void aPageWithoutTheIndustryShowsTheRest() {
		FindJob find = JobSearchTest.open();
		JobSearchTest.pickCity(find, 2);
		JobSearchTest.search(find, R.id.rbQianCheng);
		// The 无 in the sixth slot is what Industry shows when the page has none, and the fields
		// after it still come through.
		assertEquals("客服经理|羊城通信公司|广州|2026-11-15|2年|无|民营|100-499人|大专|负责客户服务团队的日常管理|羊城通信经营通信增值业务",
				shown(openRow(find, 0), FIELDS));
	}

	@Test
	public void applyOpensTheResumeForTheJob() {
		JobDetail detail = openRow(JobSearchTest.open(), 0);
		detail.findViewById(R.id.TBBapply).performClick();
		Intent apply = shadowOf(detail).getNextStartedActivity();
		assertEquals(PersonalInfo.class.getName(), apply.getComponent().getClassName());
		// The extra is apply, then the position, a comma and the job's address.
		assertEquals("apply销售经理,http://search.51job.com/job/11,c.html", apply.getStringExtra("JobDetail"));
		PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class, apply).setup().get();
		// The save button reads 发送 when PersonalInfo is opened to apply for a job.
		assertEquals("发送", text(info, R.id.TBBsave));
	}
}
