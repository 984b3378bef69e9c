/*
 * Prepares the emulated phone before each test and gives tests helpers to drive it. setUp grants
 * the phone-state permission, sets a device id, mounts storage, deletes the database and its
 * journal, and starts Stubs. It also clears crash and installs a SecurityManager that refuses
 * connections from the test's thread. until idles the main looper while the app's threads work,
 * failing on a recorded crash or after fifteen seconds. post and offMain reach the network from
 * other threads.
 */
package com.dorvemex.salary;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.Context;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.Stubs;

/** The host's part: what the phone gives the app before it starts. */
public final class Host {
	public static final String DB = "/data/data/com.dorvemex.salary/db_salary.db";
	public static final String DEVICE_ID = "860000000000001";

	/** The stand-ins of stubs/, started once per run. */
	public static Stubs stubs;

	/** What ended a thread of the app, which on a phone ends the app. */
	static volatile Throwable crash;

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
		// Deleting the file and its journal makes each test open a new database, so no rows carry
		// over between tests.
		db.getParentFile().mkdirs();
		db.delete();
		new File(DB + "-journal").delete();
		try {
			stubs = Stubs.start();
		} catch (Exception e) {
			throw new IllegalStateException("stand-ins did not start", e);
		}
		stubs.down = false;
		crash = null;
		// Every thread without its own handler reports here, and until turns the recorded
		// Throwable into a failure on the test thread.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		refuseNetworkOn(Thread.currentThread());
	}

	/** Refuses a connection made on the main thread, on which the test runs, as Android does. */
	@SuppressWarnings("removal")
	static void refuseNetworkOn(final Thread main) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkConnect(String host, int port) {
				if (Thread.currentThread() == main) {
					throw new NetworkOnMainThreadException();
				}
			}

			// Both checkPermission overrides allow everything, so only connections are limited,
			// and each later setUp can install a new manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}

	/** Runs what the test itself fetches on a thread of its own, since the main thread may not. */
	public static <T> T offMain(Callable<T> fetch) throws Exception {
		// task.get blocks the caller until the thread finishes and rethrows any failure wrapped in
		// an ExecutionException.
		FutureTask<T> task = new FutureTask<>(fetch);
		new Thread(task).start();
		return task.get();
	}

	/** Does what Android does with the services the app asked for: creates and starts each one. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			try {
				Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
				// Calls onCreate, then onStartCommand with flags 0 and start id 1. The loop drains
				// every queued start, including those a service queues while it starts.
				Robolectric.buildService(c, i).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Posts a form to a stand-in the way another phone would; the fields are name, value pairs. */
	public static void post(String url, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			// Names are used as given and values are URL-encoded, so post(url, "a", "x y", "b",
			// "1") sends a=x+y&b=1. An odd number of fields throws ArrayIndexOutOfBoundsException.
			body.append(i > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		int code = offMain(() -> {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			c.getInputStream().close();
			return c.getResponseCode();
		});
		// getInputStream already throws for error statuses; this check rejects any other status
		// that is not 200.
		if (code != 200) {
			throw new IOException(url + ": " + code);
		}
	}

	/** Runs the main looper, as the phone would, until done holds; the app's timers fire after a second. */
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			// The crash check comes before done, so a crash is reported even when the condition
			// also holds.
			if (crash != null) {
				throw new AssertionError("the app crashed", crash);
			}
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
