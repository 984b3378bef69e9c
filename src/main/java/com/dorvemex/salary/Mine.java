/*
 * Builds a personal menu screen with a five-row list, a back button and three tab buttons, and
 * opens another activity when a row or button is tapped. onCreate does all the setup: it reads the
 * screen height, sets FILE_PATH, fills the row data and binds it with a SimpleAdapter. It then
 * attaches click and touch listeners that capture the button views as final locals. The back
 * button, the back key and the loginmain tab all finish this activity and start Mainpage. read
 * returns the text of a file under FILE_PATH, so it relies on onCreate having set that path.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class Mine extends Activity {

	/**
	 * Folder for read, set in onCreate to the external storage path plus "/yicai"; it stays null
	 * until then.
	 */
	String FILE_PATH;

	/**
	 * Display height in pixels, used only to choose between the two adapter branches.
	 */
	int height;

	/**
	 * One map per menu row, keyed by the same three names the adapter maps to view ids.
	 */
	ArrayList<HashMap<String, Object>> listItem = null;

	ImageView iv_HeaderImage;
	ListView list = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is set, so this call must stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);

		height = metric.heightPixels; // 屏幕高度（像素）

		setContentView(R.layout.mine);

		FILE_PATH = Environment.getExternalStorageDirectory().getPath()
				+ "/yicai";

		list = (ListView) findViewById(R.id.lvJoblist);

		listItem = new ArrayList<HashMap<String, Object>>();
		// Row order matters: the item click switch uses these positions 0 to 4 to pick the target
		// activity.
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.my_fav);
		map1.put("ItemTitle", "我的工作收藏");
		map1.put("ItemArrow", R.drawable.tonext);
		listItem.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ItemImage", R.drawable.my_jianli);
		map2.put("ItemTitle", "我的自荐信");
		map2.put("ItemArrow", R.drawable.tonext);
		listItem.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ItemImage", R.drawable.my_set);
		map3.put("ItemTitle", "我的搜索设置");
		map3.put("ItemArrow", R.drawable.tonext);
		listItem.add(map3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ItemImage", R.drawable.my_notify);
		map4.put("ItemTitle", "我的通知");
		map4.put("ItemArrow", R.drawable.tonext);
		listItem.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("ItemImage", R.drawable.privateset);
		map5.put("ItemTitle", "隐私设置");
		map5.put("ItemArrow", R.drawable.tonext);
		listItem.add(map5);

		SimpleAdapter listItemAdapter = null;
		// 生成适配器的Item和动态数组对应的元素
		if (height == 480) {
			listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
					R.layout.minelistadapter,// ListItem的XML实现
					new String[] { "ItemImage", "ItemTitle", "ItemArrow" },
					new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemArrow });
		}
		// Both branches build the same adapter, one for a height of exactly 480 and one for any
		// other.
		if (height != 480) {

			listItemAdapter = new SimpleAdapter(this, listItem,// 数据源
					R.layout.minelistadapter,// ListItem的XML实现

					new String[] { "ItemImage", "ItemTitle", "ItemArrow" },
					new int[] { R.id.ItemImage, R.id.ItemTitle, R.id.ItemArrow });
		}

		// SimpleAdapter copies each key's value into the matching id: the two drawable ids go to
		// the image views and the title to ItemTitle.
		list.setAdapter(listItemAdapter);

		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions outside 0 to 4 match no case, so nothing happens; every case starts
				// its activity with request code 0.
				switch (position) {
				case 0: {
					Intent intent = new Intent();
					intent.setClass(Mine.this, MyFavorite.class);
					Mine.this.startActivityForResult(intent, 0);
				}
					break;
				case 1: {
					Intent intent = new Intent();
					intent.setClass(Mine.this, SelfIntroduce.class);
					Mine.this.startActivityForResult(intent, 0);
				}
					break;
				case 2: {
					Intent intent = new Intent();
					intent.setClass(Mine.this, SearchSet.class);
					Mine.this.startActivityForResult(intent, 0);
				}
					break;
				case 3: {
					Intent intent = new Intent();
					intent.setClass(Mine.this, GetNewTalkMsg.class);
					Mine.this.startActivityForResult(intent, 0);
				}
					break;
				case 4: {
					Intent intent = new Intent();
					intent.setClass(Mine.this, PrivateSet.class);
					Mine.this.startActivityForResult(intent, 0);
				}
					break;
				}

			}

		});

		final Button tbt_mine = (Button) this.findViewById(R.id.mine);

		final Button tbt_loginmain = (Button) this.findViewById(R.id.loginmain);

		final Button tbt_more = (Button) this.findViewById(R.id.more);

		final Button tbt_back = (Button) this.findViewById(R.id.TBBback);

		// 返回按钮
		tbt_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// finish only marks this activity for closing, and the rest of the handler still
				// runs, so Mainpage is still started.
				Mine.this.finish();
				Intent intent = new Intent();
				intent.setClass(Mine.this, Mainpage.class);
				Mine.this.startActivityForResult(intent, 0);
			}
		});
		tbt_back.setOnTouchListener(new OnTouchListener() {// 设置监听

							public boolean onTouch(View v, MotionEvent event) {
								// Any action other than DOWN, such as MOVE, UP or CANCEL, restores
								// the normal image.
								if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
									tbt_back.setBackgroundResource(R.drawable.btback);
								} else {
									tbt_back.setBackgroundResource(R.drawable.backjian);
								}

								// Returning false leaves the event unconsumed, so the view still
								// handles it and the click listener can fire on release.
								return false;
							}
						});

		// button mine
		tbt_mine.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				// On release the touch listener runs first and sets tab_03_bg, then this click
				// sets tab_03_sel, so the selected image wins.
				tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);

			}
		});

		tbt_mine.setOnTouchListener(new OnTouchListener() {// 设置监听

							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
									tbt_mine.setBackgroundResource(R.drawable.tab_03_sel);
								} else {
									tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
								}

								return false;
							}
						});

		// button login
		tbt_loginmain.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_sel);
				tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
				// Tab images are set before finishing, and the new activity is started after
				// finish, as with the back button.
				Mine.this.finish();
				Intent intent = new Intent();
				intent.setClass(Mine.this, Mainpage.class);
				Mine.this.startActivityForResult(intent, 0);
			}
		});
		tbt_loginmain.setOnTouchListener(new OnTouchListener() {// 设置监听

							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
									tbt_loginmain
											.setBackgroundResource(R.drawable.tab_01_sel);
								} else {
									tbt_loginmain
											.setBackgroundResource(R.drawable.tab_01_bg);
								}

								return false;
							}
						});

		// button more
		tbt_more.setOnClickListener(new OnClickListener() {
			// Highlights the more tab, clears the other two, then replaces this screen with More.
			public void onClick(View v) {
				tbt_loginmain.setBackgroundResource(R.drawable.tab_01_bg);
				tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
				tbt_mine.setBackgroundResource(R.drawable.tab_03_bg);
				Mine.this.finish();
				Intent intent = new Intent();
				intent.setClass(Mine.this, More.class);
				Mine.this.startActivityForResult(intent, 0);
			}
		});
		tbt_more.setOnTouchListener(new OnTouchListener() {// 设置监听

							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) { // 手指触摸按下
									tbt_more.setBackgroundResource(R.drawable.tab_02_sel);
								} else {
									tbt_more.setBackgroundResource(R.drawable.tab_02_bg);
								}

								return false;
							}
						});

	}

	// 读取数据消息
	public String read(String strFilePath) throws Exception {
		// Joins FILE_PATH and the name with a slash; for "a.txt" the path is FILE_PATH + "/a.txt".
		String path = FILE_PATH + "/" + strFilePath;

		// Stays empty when the path is a directory, the file is missing or the file is empty.
		String content = ""; // 文件内容字符串

		// 打开文件
		File file = new File(path);

		// 如果path是传递过来的参数，可以做一个非目录的判断
		if (file.isDirectory()) {
			// No file is read here, so the caller gets the empty string.
			Toast.makeText(this, "没有指定文本文件！", 1000).show();
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(
							instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					// 分行读取
					while ((line = buffreader.readLine()) != null) {
						content += line + "\n";
					}
					instream.close();// 关闭输入流
				}

			} catch (java.io.FileNotFoundException e) {
				// 文件不存在时返回空内容
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press counts: a held key sends repeats with a count above 0, and those go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Mine.this.finish();
			Intent intent = new Intent();
			intent.setClass(Mine.this, Mainpage.class);
			Mine.this.startActivityForResult(intent, 0);
			// Returning true consumes the key, so the default back behaviour does not run as well.
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
