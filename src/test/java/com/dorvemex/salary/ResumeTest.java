/*
 * Drives the résumé end to end. applyTo publishes an offer through OfferTest, finds it in FindJob
 * and applies from JobDetail, which lands on PersonalInfo. send fills and saves that screen, and
 * findPeople searches FindRen as another user would. The first test covers the required name, the
 * mail to an e-mail contact and the masked name in the list. The second saves privacy switches,
 * picks a head photo, then checks what RenDetail shows and that a phone contact gets no mail.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;

/** The résumé: filled, sent to the server, mailed to an offer's e-mail, with a head photo by FTP. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** Publishes an offer, finds it in FindJob, opens it and applies: the résumé screen for it. */
	static PersonalInfo applyTo(String position, String contact) {
		// The contact is the offer's contact. An e-mail address makes the résumé go out as mail
		// and a phone number does not, as the two tests show.
		OfferTest.fill(position, "星河证券", contact, "负责交易系统的研究与开发工作");
		Host.until(() -> "招聘发布成功!".equals(OfferTest.latestMessage()));
		FindJob find = Robolectric.buildActivity(FindJob.class).setup().get();
		OfferTest.settled();
		find.findViewById(R.id.rbYingCai).performClick();
		AccountTest.fill(find, R.id.edSearchText, position);
		find.findViewById(R.id.btsearch).performClick();
		ListView list = (ListView) find.findViewById(R.id.lvJoblist);
		// Exactly one row is required, because row 0 is opened next and the position is unique to
		// each test.
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		JobDetail detail = Robolectric.buildActivity(JobDetail.class, shadowOf(find).getNextStartedActivity()).setup().get();
		Host.until(() -> ((TextView) detail.findViewById(R.id.Position)).getText().length() > 0);
		detail.findViewById(R.id.TBBapply).performClick();
		// PersonalInfo is built from the intent JobDetail started, which is how the offer's
		// position reaches the mail subject checked later.
		return Robolectric.buildActivity(PersonalInfo.class, shadowOf(detail).getNextStartedActivity()).setup().get();
	}

	static void send(PersonalInfo info, String name, String zhize) {
		// Only these six fields are filled. The name is checked first on save, as the empty save
		// in the first test shows.
		AccountTest.fill(info, R.id.Edittoname, name);
		AccountTest.fill(info, R.id.Edittocontact, "13800001111");
		AccountTest.fill(info, R.id.Edittosalary, "50万");
		AccountTest.fill(info, R.id.Edittosay, zhize);
		AccountTest.fill(info, R.id.Edittocompanyname, "华信证券公司");
		AccountTest.fill(info, R.id.Edittoschool, "北京大学");
		info.findViewById(R.id.TBBsave).performClick();
		Host.until(() -> "简历发送成功!".equals(OfferTest.latestMessage()));
	}

	/** FindRen's rows for a keyword, searched the way a user does. */
	static FindRen findPeople(String keyword) {
		FindRen find = Robolectric.buildActivity(FindRen.class).setup().get();
		OfferTest.settled();
		AccountTest.fill(find, R.id.edSearchText, keyword);
		find.findViewById(R.id.btsearch).performClick();
		ShadowLooper.idleMainLooper();
		OfferTest.settled();
		return find;
	}

	/** Picks a file from the gallery as the head photo, as a user does. */
	static void pick(PersonalInfo info, File file) {
		// The header tap opens a chooser, and item 0 is taken as the gallery. Its request is then
		// answered with a file URI, as a gallery would.
		info.findViewById(R.id.HeaderImage).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		// Relative paths such as stubs/data/... are made absolute, so the URI names the file
		// whatever directory the app resolves against.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
	}

	@Test
	public void resumeIsCheckedSentMailedAndFound() throws Exception {
		PersonalInfo info = applyTo("量化研究员", "jobs@quant.example");
		// Saving with every field empty stops at the name check.
		info.findViewById(R.id.TBBsave).performClick();
		assertEquals("请输入您的真实姓名!", OfferTest.latestMessage());

		// Mails already held are counted first, so only the one from this send is checked.
		int before = Host.stubs.mails().length;
		send(info, "张三丰", "负责量化交易系统");
		MimeMessage[] mails = Host.stubs.mails();
		assertEquals(before + 1, mails.length);
		// The new mail is taken at index before, right after the ones counted earlier.
		MimeMessage mail = mails[before];
		assertEquals("jobs@quant.example", mail.getAllRecipients()[0].toString());
		assertEquals("应聘：量化研究员", mail.getSubject());
		assertTrue(String.valueOf(mail.getContent()).contains("姓名：张三丰"));

		// 量化交易 is found in my_zhize, one of the fields ptoa.php searches.
		ListView list = (ListView) findPeople("量化交易").findViewById(R.id.lvJoblist);
		assertEquals(1, list.getAdapter().getCount());
		// In the list the name 张三丰 shows as 张某某, masked after its first character.
		assertEquals("张某某", ((Map<?, ?>) list.getAdapter().getItem(0)).get("NameDesc"));
	}

	@Test
	public void headPhotoIsUploadedAndShownWithThePrivacyFlags() throws Exception {
		// An account is needed to open RenDetail later.
		AccountTest.signUp("delta01");
		PrivateSet set = Robolectric.buildActivity(PrivateSet.class).setup().get();
		((CheckBox) set.findViewById(R.id.Photo)).setChecked(true);
		((CheckBox) set.findViewById(R.id.Name)).setChecked(true);
		set.findViewById(R.id.TBTsave).performClick();
		// Robolectric does not run the service the save started, so it is run here before the
		// résumé picks up the flags.
		Host.runStartedServices();

		PersonalInfo info = applyTo("风控经理", "010-88886666");
		ImageView head = (ImageView) info.findViewById(R.id.HeaderImage);
		Drawable before = head.getDrawable();
		// a picked item that is no picture changes nothing (decoded as a phone does, to no picture)
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// hunters.txt is text, so with invalid image data disallowed it decodes to no picture and
		// the header keeps its drawable.
		pick(info, new File("stubs/data/hunters.txt"));
		assertEquals(before, head.getDrawable());
		// A real PNG, the photo that send then uploads.
		pick(info, new File("stubs/data/hunterphoto/h1001.png"));
		int mails = Host.stubs.mails().length;
		send(info, "李四光", "负责风险控制体系");
		// A phone number as contact means no mail, so the count is unchanged.
		assertEquals(mails, Host.stubs.mails().length);
		// the résumé carries the privacy switches as saved: name and photo switched public, salary public
		// from the start, the rest secret
		Map<String, String> sent = Host.stubs.app.resumes.get(Host.DEVICE_ID);
		// Host.DEVICE_ID is the imei that atop.php filed this résumé under.
		assertEquals("1,1,0,1,0,0", String.join(",", sent.get("protect_name"), sent.get("protect_pic"),
				sent.get("protect_contact"), sent.get("protect_salary"), sent.get("protect_companyname"),
				sent.get("protect_introduce")));

		FindRen find = findPeople("风险控制");
		((ListView) find.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		RenDetail detail = Robolectric.buildActivity(RenDetail.class, shadowOf(find).getNextStartedActivity()).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.Name);
		Host.until(() -> name.getText().length() > 0);
		// The name is public here, so it shows whole.
		assertEquals("李四光", name.getText().toString());
		// The contact is secret and shows as empty.
		assertEquals("", ((TextView) detail.findViewById(R.id.Contact)).getText().toString());
		assertEquals("50万", ((TextView) detail.findViewById(R.id.Salary)).getText().toString());
		// The secret company name 华信证券公司 shows as *证券公司.
		assertEquals("*证券公司", ((TextView) detail.findViewById(R.id.CompanyName)).getText().toString());
		assertEquals("", ((TextView) detail.findViewById(R.id.Content)).getText().toString());
		// the photo came back from /photo/, where the FTP upload put it
		ImageView header = (ImageView) detail.findViewById(R.id.HeaderImage);
		Host.until(() -> header.getDrawable() != null);
		// This bitmap decodes because the uploaded file is a valid PNG, unlike the empty
		// broken.jpg in PeopleTest.
		assertNotNull(((BitmapDrawable) header.getDrawable()).getBitmap());
	}
}
