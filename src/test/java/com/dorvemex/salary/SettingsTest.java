/*
 * Checks three settings screens against what they store and what other screens read back.
 * SearchSet's keyword and city appear in a new FindJob. SelfIntroduce writes a text file under
 * external storage and reloads it. PrivateSet's switches reach the PrivateSet table through a
 * service. The dictation test registers a speech recognizer with the package manager so the speech
 * button has an activity to ask, and then answers in its place.
 */
package com.dorvemex.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "mine" settings screens: search settings, self-introduction and privacy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void searchSettingsAreWhatFindJobReadsNext() {
		SearchSet set = Robolectric.buildActivity(SearchSet.class).setup().get();
		((EditText) set.findViewById(R.id.editkeyword)).setText("会计");
		((Spinner) set.findViewById(R.id.Editcity)).setSelection(3);
		// Idling lets the spinner's selection callback run before saving.
		ShadowLooper.idleMainLooper();
		set.findViewById(R.id.TBTsave).performClick();
		assertTrue(set.isFinishing());

		FindJob find = Robolectric.buildActivity(FindJob.class).setup().get();
		// A new FindJob starts with the saved keyword and the city 深圳, before any search is made.
		assertEquals("会计", ((EditText) find.findViewById(R.id.edSearchText)).getText().toString());
		Spinner city = (Spinner) find.findViewById(R.id.City);
		assertEquals("深圳", city.getSelectedItem());
	}

	@Test
	public void selfIntroductionIsSavedAndShownAgain() throws Exception {
		SelfIntroduce intro = Robolectric.buildActivity(SelfIntroduce.class).setup().get();
		((EditText) intro.findViewById(R.id.myJianLi)).setText("我做过五年会计");
		// without the app's folder the text cannot be saved: the screen says so and keeps it
		intro.findViewById(R.id.TBBok).performClick();
		assertEquals("无法检测到SD卡!", ShadowToast.getTextOfLatestToast());
		// The screen stays open, so the typed text is not lost.
		assertFalse(intro.isFinishing());

		Robolectric.buildActivity(Mainpage.class).setup(); // makes the app's folder
		intro.findViewById(R.id.TBBok).performClick();
		assertTrue(intro.isFinishing());
		// Saved as yicai/selfintroduce.txt in the default charset, with no trailing newline.
		File file = new File(Environment.getExternalStorageDirectory(), "yicai/selfintroduce.txt");
		assertEquals("我做过五年会计", new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));

		intro = Robolectric.buildActivity(SelfIntroduce.class).setup().get();
		// The reloaded text ends in a newline that the saved file lacks.
		assertEquals("我做过五年会计\n", ((EditText) intro.findViewById(R.id.myJianLi)).getText().toString());
	}

	@Test
	public void dictationTurnsSpokenPunctuationIntoMarks() {
		Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "voice.example";
		recognizer.activityInfo.name = "Recognizer";
		// With this entry, a package manager query for the speech action finds one activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(speech, recognizer);

		SelfIntroduce intro = Robolectric.buildActivity(SelfIntroduce.class).setup().get();
		EditText text = (EditText) intro.findViewById(R.id.myJianLi);
		// Emptied first, so the dictated result can be compared whole.
		text.setText("");
		intro.findViewById(R.id.btSpeaker).performClick();
		// The button asks with startActivityForResult, and this same intent is answered below.
		Intent asked = shadowOf(intro).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("你好逗号我是小王句号太好了感叹号特长冒号会计")));
		shadowOf(intro).receiveResult(asked, Activity.RESULT_OK, result);
		// Each word becomes its full-width mark, and the text fills the empty field.
		assertEquals("你好，我是小王。太好了！特长：会计", text.getText().toString());
	}

	@Test
	public void privacySwitchesAreStored() {
		PrivateSet set = Robolectric.buildActivity(PrivateSet.class).setup().get();
		CheckBox name = (CheckBox) set.findViewById(R.id.Name);
		CheckBox salary = (CheckBox) set.findViewById(R.id.Salary);
		// Name starts off and salary starts on.
		assertFalse(name.isChecked());
		assertTrue(salary.isChecked());
		name.setChecked(true);
		salary.setChecked(false);
		// A checked box is labelled 公开, public.
		assertEquals("公开", name.getText().toString());
		set.findViewById(R.id.TBTsave).performClick();

		// The save starts a service that Robolectric does not run by itself.
		Host.runStartedServices();
		// The switches are stored as 1 and 0 in the PrivateSet table.
		Host.until(() -> SalaryTest.row("SELECT name, salary FROM PrivateSet").equals("1,0"));

		set = Robolectric.buildActivity(PrivateSet.class).setup().get();
		// A new PrivateSet reads the stored values back into its boxes.
		assertTrue(((CheckBox) set.findViewById(R.id.Name)).isChecked());
		assertFalse(((CheckBox) set.findViewById(R.id.Salary)).isChecked());
	}
}
