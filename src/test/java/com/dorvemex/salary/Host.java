package com.dorvemex.salary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part: what the phone gives the app before it starts. */
public final class Host {
	public static final String DB = "/data/data/com.dorvemex.salary/db_salary.db";
	public static final String DEVICE_ID = "860000000000001";

	private Host() {
	}

	/** Phone state, device id, mounted storage and an empty database folder. */
	public static void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(DEVICE_ID);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File db = new File(DB);
		db.getParentFile().mkdirs();
		db.delete();
		new File(DB + "-journal").delete();
	}
}
