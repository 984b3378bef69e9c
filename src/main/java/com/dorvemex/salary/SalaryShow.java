/*
 * Runs a paged message board: it loads pages of messages from a web endpoint into a chat-style
 * ListView and lets the user post new ones. Every load follows the same path. onCreate, the
 * refresh button or the load-more footer starts a one-second Timer and a loading dialog. The
 * timer's tick sends a code to the handler on the main thread, which chooses the page and runs
 * GetMsg on a worker thread. GetMsg posts each parsed entry into list through runOnUiThread, after
 * which the footer is re-attached and the dialog dismissed. Sending hands the text to the
 * ConnectInternet service and appends it to the list at once.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class SalaryShow extends Activity {

	private static final String TAG = SalaryShow.class.getSimpleName();

	private Button btSalaryShow;

	private EditText messageText;

	private ListView talkView;

	String msgText;
	/**
	 * Per-entry arrays filled by GetMsg and indexed by the entry's position in the response; each
	 * holds at most 50 entries.
	 */
	String my_imei[] = new String[50];
	String my_name[] = new String[50];
	String my_date[] = new String[50];
	String my_msg[] = new String[50];
	String Imei;
	String name;
	String date;
	/**
	 * Zero-based page currently shown; my_page is the last valid page index, the server's my_page
	 * value minus one.
	 */
	int currentpage = 0;
	int my_page = 0;
	View foot;

	int height;

	Timer mTimer;
	TimerTask mTimerTask;

	ChatMsgEntity newMessage;
	private ArrayList<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();

	ProgressDialog myProgressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;

		// Layout depends on screen height: the underscore variant for exactly 480 pixels, the
		// other for any other height.
		if (height == 480) {
			setContentView(R.layout.salaryshow_);
		}
		if (height != 480) {
			setContentView(R.layout.salaryshow);
		}

		talkView = (ListView) findViewById(R.id.list);
		btSalaryShow = (Button) findViewById(R.id.MessageButton);
		messageText = (EditText) findViewById(R.id.MessageText);

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Sent as the sender id with each post, and used by GetMsg to mark entries as this
		// device's own.
		Imei = mTelephonyMgr.getDeviceId();

		mTimer = new Timer(true);
		mTimerTask = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Initial load: the first tick after one second sends code 1.
		mTimer.schedule(mTimerTask, 1000, 1000);
		myProgressDialog = ProgressDialog.show(SalaryShow.this, "", "正在加载...",
				true);
		myProgressDialog.setCancelable(true);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		foot = inflater.inflate(R.layout.loadmore, null, false);
		foot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// currentpage is advanced before the comparison, so a page loads only while it is
				// at most my_page. With my_page 2, taps from page 0 load page 1, then page 2, then
				// show the last-page alert.
				currentpage++;
				if (currentpage > my_page) {
					new AlertDialog.Builder(SalaryShow.this) // 匿名建立一对话框对象
							.setTitle("温馨提示") // 设置标题
							.setMessage("已经到最后一页")
							.setPositiveButton("确定", null)
							.show(); // 将此对话框显示出来
				} else {
					// a tap before the last one fired replaces it
					mTimer.cancel();
					// A new Timer is needed because a cancelled Timer rejects further schedule
					// calls.
					mTimer = new Timer(true);
					mTimerTask = new TimerTask() {
						public void run() {
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}
					};
					mTimer.schedule(mTimerTask, 1000, 1000);
					myProgressDialog = ProgressDialog.show(SalaryShow.this, "",
							"正在加载...", true);
					myProgressDialog.setCancelable(true);
				}
			}

		});

		btSalaryShow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Log.v(TAG, "onclick >>>>>>>>");

				name = getName();

				date = getDate();

				msgText = getText();

				// Only an empty string is rejected; text made of spaces passes.
				if (msgText.length() < 1) {
					new AlertDialog.Builder(SalaryShow.this) // 匿名建立一对话框对象
							.setTitle("温馨提示") // 设置标题
							.setMessage("输入框内容不能为空！").setPositiveButton("确定", null)
							.show(); // 将此对话框显示出来
				} else {

					// The post goes out through the ConnectInternet service with the sender id,
					// display name, date and text. The local list shows it immediately, separately
					// from the service's outcome.
					Intent intent = new Intent(SalaryShow.this,
							ConnectInternet.class);
					Bundle bundle = new Bundle();
					bundle.putString("my_imei", Imei);
					bundle.putString("my_name", name);
					bundle.putString("my_date", date);
					bundle.putString("my_msg", msgText);
					intent.putExtras(bundle); 
					startService(intent);

					int RId = R.layout.list_say_me_item;
					newMessage = new ChatMsgEntity(name, date, msgText, RId);
					list.add(newMessage);
					// A fresh adapter over the same list makes the ListView redraw with the new
					// entry.
					talkView.setAdapter(new ChatMsgViewAdapter(SalaryShow.this,
							list));
					messageText.setText("");
				}

			}

		});

		Button bt_refresh = (Button) findViewById(R.id.TBBrefresh);
		bt_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Refresh reloads page 0 through message 2; a tap before the last one fired
				// replaces it.
				mTimer.cancel();
				mTimer = new Timer(true);
				mTimerTask = new TimerTask() {
					public void run() {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
					}
				};
				mTimer.schedule(mTimerTask, 1000, 1000);
				myProgressDialog = ProgressDialog.show(SalaryShow.this, "",
						"正在加载...", true);
				myProgressDialog.setCancelable(true);

			}

		});
		bt_refresh.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bt_refresh.setBackgroundResource(R.drawable.btback);
				} else {
					bt_refresh.setBackgroundResource(R.drawable.btn_ok_sel);
				}
				return false;
			}
		});

		Button tbt_back = (Button) findViewById(R.id.TBBback);
		tbt_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		tbt_back.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					tbt_back.setBackgroundResource(R.drawable.btback);
				} else {
					tbt_back.setBackgroundResource(R.drawable.backjian);
				}
				return false;
			}
		});
	}

	/**
	 * The adapter is set again after the footer is added, so the list is rebuilt with the footer
	 * in place; any exception is reported with the network-failure toast.
	 */
	public void AddListViewFooter() {
		try {
			talkView.addFooterView(foot);
			talkView.setAdapter(new ChatMsgViewAdapter(SalaryShow.this, list));
		} catch (Exception e) {
			Toast.makeText(SalaryShow.this, "无法连接到网络", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void DelListViewFooter() {
		try {
			talkView.removeFooterView(foot);
			talkView.setAdapter(new ChatMsgViewAdapter(SalaryShow.this, list));
		} catch (Exception e) {
			Toast.makeText(SalaryShow.this, "无法连接到网络", Toast.LENGTH_LONG)
					.show();
		}
	}

	public void GetMsg(int curpage) {
		HttpClient client = new DefaultHttpClient();
		StringBuilder builder = new StringBuilder();
		HttpGet myget = new HttpGet(
				"http://www.salary-app.example/userinfo/getmsg.php?param=" + curpage);
		try {
			HttpResponse response = client.execute(myget);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "utf-8"));
			// Joins all response lines, with no separators, into one string.
			for (String s = reader.readLine(); s != null; s = reader.readLine()) {
				builder.append(s);
			}
			int count = 0;
			String jsonString = builder.toString();
			// Counts '{' characters to learn how many objects to cut out; this only matches flat
			// objects with no braces inside their values.
			for (int i = 0; i < jsonString.length(); i++) {
				if (jsonString.substring(i, i + 1).indexOf("{") > -1) {
					count = count + 1;
				}
			}
			// Each pass cuts from the first '{' to the next '}', then drops that '{' so the next
			// pass finds the following object. For "[{a},{b}]", pass 0 cuts "{a}" and leaves
			// "a},{b}]", and pass 1 cuts "{b}".
			for (int j = 0; j < count; j++) {
				String sreTemp = jsonString;
				int QuotStartLocation = sreTemp.indexOf("{");
				sreTemp = sreTemp.substring(QuotStartLocation);
				String jsonTemp = sreTemp.substring(0,
						(sreTemp.indexOf("}") + 1));

				sreTemp = sreTemp.substring(1);
				jsonString = sreTemp;
				JSONObject jsonObject = new JSONObject(jsonTemp);

				// For example, my_page "3" gives 2, so pages 0 to 2 are valid; every object
				// overwrites the value with its own.
				my_page = Integer.valueOf(jsonObject.getString("my_page"))
						.intValue() - 1;
				my_imei[j] = jsonObject.getString("my_imei");
				my_name[j] = jsonObject.getString("my_name");
				my_date[j] = jsonObject.getString("my_date");
				my_msg[j] = jsonObject.getString("my_msg");

				int RId;
				// Counts as this device's message when the stored id contains this device's id,
				// which a phone without one lacks. Names are replaced by fixed labels either way.
				if (Imei != null && my_imei[j].indexOf(Imei) >= 0) {
					RId = R.layout.list_say_me_item;
					my_name[j] = "我";
				} else {
					RId = R.layout.list_say_he_item;
					my_name[j] = "匿名";
				}
				newMessage = new ChatMsgEntity(my_name[j], my_date[j],
						my_msg[j], RId);
				// this runs on a thread of its own; the list and the views change on the main one
				final ChatMsgEntity entity = newMessage;
				runOnUiThread(new Runnable() {
					public void run() {
				list.add(entity);
				talkView.setAdapter(new ChatMsgViewAdapter(SalaryShow.this,
						list));
				messageText.setText("");
					}
				});
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Each case cancels the repeating timer first. Case 1 appends to the list, while cases 2 and 3
	 * start a new one, so a new page replaces the old one instead of adding to it. The page is
	 * fetched on a thread of its own, as Android keeps the main thread free of network calls, and
	 * the list is shown back on the main thread; until then the old list stays on screen.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mTimer.cancel();
				new Thread() {
					public void run() {
				GetMsg(0);
				runOnUiThread(new Runnable() {
					public void run() {
				currentpage = 0;
				AddListViewFooter();
				myProgressDialog.dismiss();
					}
				});
					}
				}.start();
				break;
			case 2:
				mTimer.cancel();
				// The list is replaced on the main thread before the worker starts, so the entries
				// GetMsg posts land in the new list.
				list = new ArrayList<ChatMsgEntity>();
				new Thread() {
					public void run() {
				GetMsg(0);
				runOnUiThread(new Runnable() {
					public void run() {
				currentpage = 0;
				// The footer is still attached from the earlier load, so it is removed first and
				// then added back once.
				DelListViewFooter();
				AddListViewFooter();
				myProgressDialog.dismiss();
					}
				});
					}
				}.start();
				break;
			case 3:
				mTimer.cancel();
				list = new ArrayList<ChatMsgEntity>();
				new Thread() {
					public void run() {
				// The footer click has already advanced currentpage before this tick.
				GetMsg(currentpage);
				runOnUiThread(new Runnable() {
					public void run() {
				DelListViewFooter();
				AddListViewFooter();
				myProgressDialog.dismiss();
					}
				});
					}
				}.start();
				break;
			default:
				break;

			}

		}
	};

	private String getName() {
		return getResources().getString(R.string.myDisplayName);
	}

	private String getDate() {
		Calendar c = Calendar.getInstance();

		// Calendar.MONTH is zero-based, so index 2 becomes 3; no zero padding is added, so the
		// result looks like year-3-5.
		String date = String.valueOf(c.get(Calendar.YEAR)) + "-"
				+ String.valueOf((Integer.valueOf(c.get(Calendar.MONTH))) + 1)
				+ "-" + String.valueOf(c.get(Calendar.DATE));
		return date;
	}

	private String getText() {
		return messageText.getText().toString();
	}

	@Override
	public void onDestroy() {

		Log.v(TAG, "onDestroy>>>>>>");
		// a screen left before its timer fired loads nothing
		mTimer.cancel();
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen; the repeats of a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
