/*
 * Drives the head-hunter list screen and private messages through Robolectric. hunters() builds
 * FindLieTou and waits until every row is laid out and each photo has replaced the placeholder
 * drawable, and both tests read their rows from that list. The first test saves a keyword through
 * SearchSet before the list is built, so the rows it checks follow that saved search. The second
 * test checks that messaging asks for a login first. It then signs up, sends one message through
 * the dialog, adds fifty replies with Host.post and reads them all back in GetNewTalkMsg.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Head hunters: the list with photos, and private messages to them. */
@RunWith(RobolectricTestRunner.class)
public class HunterTest {

	@Before
	public void setUp() {
		// Runs before every test, and every helper below relies on the state it prepares.
		Host.setUp();
	}

	/** FindLieTou once its list is laid out, every photo loaded. */
	static ListView hunters() {
		FindLieTou find = Robolectric.buildActivity(FindLieTou.class).setup().get();
		ListView list = (ListView) find.findViewById(R.id.lvJoblist);
		Host.until(() -> {
			// The list is not ready while the adapter is missing or while there are fewer child
			// views than items, because getChildAt would then miss rows.
			if (list.getAdapter() == null || list.getChildCount() < list.getAdapter().getCount()) {
				return false;
			}
			for (int i = 0; i < list.getChildCount(); i++) {
				ImageView photo = (ImageView) list.getChildAt(i).findViewById(R.id.HunterImage);
				// A row whose photo is still created from R.drawable.header has not had its image
				// replaced yet, so the wait continues.
				if (shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.header) {
					return false;
				}
			}
			return true;
		});
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void huntersOfTheSavedSearchAreListedWithPhotos() {
		SearchSet set = Robolectric.buildActivity(SearchSet.class).setup().get();
		AccountTest.fill(set, R.id.editkeyword, "会计");
		// The save must happen before hunters() builds FindLieTou, because the list asserted next
		// is the one for this keyword.
		set.findViewById(R.id.TBTsave).performClick();

		ListView list = hunters();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("王猎头", text(row, R.id.NameDesc));
		assertEquals("12个", text(row, R.id.ZhiWeiDesc));
		assertEquals("H1001", text(row, R.id.BianHaoDesc));
		ImageView photo = (ImageView) row.findViewById(R.id.HunterImage);
		// This passes only once the photo differs from the header placeholder, which hunters()
		// already waited for.
		assertNotEquals(R.drawable.header, shadowOf(photo.getDrawable()).getCreatedFromResId());

		// a saved search with a space in it is sent whole
		set = Robolectric.buildActivity(SearchSet.class).setup().get();
		AccountTest.fill(set, R.id.editkeyword, "经理 总监");
		set.findViewById(R.id.TBTsave).performClick();
		list = hunters();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("王猎头", text(list.getChildAt(0), R.id.NameDesc));
	}

	@Test
	public void privateMessageNeedsLoginAndThenReachesMyMessages() throws Exception {
		ListView list = hunters();
		// Before any sign-up, tapping the message button only shows the login-needed message.
		list.getChildAt(0).findViewById(R.id.btFocus).performClick();
		assertEquals("登录后才能发私信!", OfferTest.latestMessage());

		AccountTest.signUp("epsilon01");
		list = hunters();
		// After sign-up row 1 is messaged, not row 0, and the stored talk is later matched by its
		// my_from value.
		list.getChildAt(1).findViewById(R.id.btFocus).performClick();
		AlertDialog talk = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) talk.findViewById(R.id.edContent)).setText("您好，想了解互联网方向的机会");
		talk.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click handler finish and queue its service before
		// runStartedServices runs it.
		ShadowLooper.idleMainLooper();
		Host.runStartedServices();
		Host.until(() -> Host.stubs.app.talks.stream().anyMatch(t -> "epsilon01".equals(t.get("my_from"))));

		// fifty answers more: every message is listed
		for (int i = 0; i < 50; i++) {
			Host.post("http://www.salary.example/userinfo/huntertalk.php", "my_from", "H1002", "my_to", "epsilon01",
					"my_date", "2026-12-14", "my_time", "10:00:00", "my_content", "回复" + i);
		}
		GetNewTalkMsg mine = Robolectric.buildActivity(GetNewTalkMsg.class).setup().get();
		ListView messages = (ListView) mine.findViewById(R.id.list);
		Host.until(() -> messages.getAdapter() != null);
		// The count is 51: the one message sent above plus the fifty replies posted in the loop.
		assertEquals(51, messages.getAdapter().getCount());
		View row = messages.getAdapter().getView(0, null, messages);
		assertEquals("epsilon01", text(row, R.id.Name));
		assertEquals("您好，想了解互联网方向的机会", text(row, R.id.Content));
		// Position 50 is the last row, so the replies follow the sent message in posting order and
		// end with 回复49.
		assertEquals("回复49", text(messages.getAdapter().getView(50, null, messages), R.id.Content));
	}
}
