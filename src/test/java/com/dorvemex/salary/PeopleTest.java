/*
 * Exercises FindRen, the people search, against the server that Host.setUp prepares. Résumés are
 * posted straight to the server's atop.php, then searched, paged and opened. The first test walks
 * both ends of the pages and checks that opening a row without an account starts nothing. The
 * second signs up, opens a person's detail and drives PlayAudioService. The MediaPlayer shadows
 * are set up before any player exists, so every player the service makes is known and can be
 * recorded.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

/** Finding people: paging, the login rule and the voice clip of a person. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/** A résumé sent from another phone, every field public. */
	static void resume(String imei, String name, String zhize, String voice, String head) throws Exception {
		// Goes to atop.php, which stores the form under my_imei, so a repeated imei replaces a
		// résumé instead of adding one. No privateset.php record exists for these imeis, so
		// ptoa.php passes these protect_ flags through unchanged, and it turns the newline in
		// my_content into <br>.
		Host.post("http://www.recruit.example/userinfo/atop.php", "my_imei", imei, "my_name", name,
				"my_contact", "13900002222", "my_date", "2026-12-01", "my_city", "北京", "my_salary", "30万",
				"my_school", "清华大学", "my_education", "硕士", "my_english", "六级", "my_companyname", "远航保险公司",
				"my_industry", "保险", "my_company", "外资", "my_position", "主管", "my_zhize", zhize,
				"my_experience", "5年", "my_content", "第一行\n第二行", "my_target", "", "my_voice", voice,
				"protect_name", "1", "protect_pic", "1", "protect_contact", "1", "protect_salary", "1",
				"protect_companyname", "1", "protect_introduce", "1", "my_head", head);
	}

	static int rows(FindRen find) {
		// The adapter holds only the page on show, so with 11 matches this is 10 on the first page
		// and 1 on the second.
		return ((ListView) find.findViewById(R.id.lvJoblist)).getAdapter().getCount();
	}

	@Test
	public void pagingStopsAtBothEndsAndDetailNeedsLogin() throws Exception {
		// Eleven distinct imeis, each with 精算模型 in my_zhize, a field ptoa.php searches. At
		// AppServer's ten people per page that makes pages of 10 and 1.
		for (int i = 0; i < 11; i++) {
			resume("page-" + i, "王五" + i, "负责精算模型" + i, "no_file", "no_file");
		}
		FindRen find = ResumeTest.findPeople("精算模型");
		assertEquals(10, rows(find));
		find.findViewById(R.id.DownPage).performClick();
		OfferTest.settled();
		// The second page holds the one remaining résumé.
		assertEquals(1, rows(find));
		find.findViewById(R.id.DownPage).performClick();
		// Past the last page the tap only shows this message, leaving the list as it was.
		assertEquals("已经到最后一页", OfferTest.latestMessage());
		find.findViewById(R.id.UpPage).performClick();
		OfferTest.settled();
		assertEquals(10, rows(find));
		find.findViewById(R.id.UpPage).performClick();
		assertEquals("已经到第一页", OfferTest.latestMessage());

		((ListView) find.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		// Without an account the row tap gives the login message, and the null next activity shows
		// RenDetail was never asked for.
		assertEquals("登录后才能查看!", OfferTest.latestMessage());
		assertEquals(null, shadowOf(find).getNextStartedActivity());
	}

	@Test
	public void headerTapPlaysTheVoiceAndASecondTapStopsIt() throws Exception {
		String voice = "http://www.voice-host.example/userinfo/hello.wav";
		// the phone's player decodes what the stand-in serves: a WAV clip
		assertEquals("RIFF", Host.offMain(() -> {
			// AppServer answers this host from data/voice by the last path segment, so this reads
			// hello.wav. The first four bytes of a WAV file are its RIFF tag.
			try (InputStream in = new URL(voice).openStream()) {
				return new String(in.readNBytes(4), "US-ASCII");
			}
		}));
		// Registers a 500 ms clip with no preparation delay for this source, so a player given it
		// can prepare and play under Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new MediaInfo(500, 0));
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every player in creation order, so get(0) is the first clip and get(1) the one
		// that replaces it.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(p));

		// the head photo on the server is an empty file, which a phone decodes to no picture
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Made in AppServer's photos folder, the one /photo/ paths are served from, and named as
		// my_head below.
		new File(Host.stubs.app.photos, "broken.jpg").createNewFile();
		resume("voice-1", "赵六", "负责再保险定价", "hello.wav", "broken.jpg");
		// An account is what lets the row tap below start RenDetail, unlike the first test.
		AccountTest.signUp("voice01");
		FindRen find = ResumeTest.findPeople("再保险定价");
		((ListView) find.findViewById(R.id.lvJoblist)).performItemClick(null, 0, 0);
		// FindRen only asks for RenDetail, so the test builds it from the started intent.
		RenDetail detail = Robolectric.buildActivity(RenDetail.class, shadowOf(find).getNextStartedActivity()).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.Name);
		// The fields are filled after the server answers, so the test waits on them through
		// Host.until before checking.
		Host.until(() -> name.getText().length() > 0);
		ImageView header = (ImageView) detail.findViewById(R.id.HeaderImage);
		Host.until(() -> header.getDrawable() != null);
		// A drawable is set even though its bitmap is null, which is how the empty photo shows.
		assertNull(((BitmapDrawable) header.getDrawable()).getBitmap());

		Application app = RuntimeEnvironment.getApplication();
		detail.findViewById(R.id.HeaderImage).performClick();
		// The tap starts PlayAudioService with the bare file name, not the URL, in VOICE.
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals("hello.wav", play.getStringExtra("VOICE"));
		// Robolectric does not run a started service by itself, so it is built from that intent
		// and given start id 1.
		ServiceController<PlayAudioService> service = Robolectric.buildService(PlayAudioService.class, play).create()
				.startCommand(0, 1);
		// Idling lets the prepared player start before isPlaying is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(players.get(0).isPlaying());
		// a start while a clip plays, as from another person's screen, replaces the clip
		service.startCommand(0, 2);
		ShadowLooper.idleMainLooper();
		// END is the state a released player reaches, so the first clip was released and not just
		// paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertTrue(players.get(1).isPlaying());

		detail.findViewById(R.id.HeaderImage).performClick();
		// A second tap on the header stops the service instead of starting it again.
		assertEquals(PlayAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Robolectric only records the stop, so destroy is called to run onDestroy, which must
		// release the clip still playing.
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
	}
}
