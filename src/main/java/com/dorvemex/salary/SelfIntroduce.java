/*
 * Edits a free-text self-introduction kept in a text file in the yicai folder under the external
 * storage directory. onCreate sets FILE_PATH, loads the file through read, and shows a sample text
 * when the loaded text is empty; the OK button saves through write and closes the screen. The
 * microphone button starts speech recognition only when some activity can handle it and a network
 * is available. onActivityResult then appends the first recognized result to the field after
 * turning spoken punctuation names into marks. FILE_PATH must be set before read or write runs,
 * because both build their file paths from it.
 */
package com.dorvemex.salary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SelfIntroduce extends Activity{
	/**
	 * Passed to startActivityForResult and checked in onActivityResult, so only results from the
	 * recognizer are handled there.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	/**
	 * Folder holding the saved text, set in onCreate before the first read.
	 */
	String FILE_PATH;
	int height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height=metric.heightPixels;
		setContentView(R.layout.selfintroduce);
		FILE_PATH=Environment.getExternalStorageDirectory().getPath()+"/yicai";		
		EditText et=(EditText)findViewById(R.id.myJianLi);
		String temp=null;
		
		try {
				temp=read("selfintroduce.txt");
			} catch (Exception e) {
				e.printStackTrace();
			}
		// read returns an empty string when the file is missing, so on a first run the field shows
		// the sample text instead.
		if (temp.length()<1) et.setText("  人事经理您好，我叫Kevin，...");
		else et.setText(temp); 
				
		final Button tbt_back=(Button)findViewById(R.id.TBBback);
		tbt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tbt_back.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					tbt_back.setBackgroundResource(R.drawable.btback);
					}
				else {tbt_back.setBackgroundResource(R.drawable.backjian);}
				return false;
			}
		});
		final Button btok=(Button)findViewById(R.id.TBBok);
		btok.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btok.setBackgroundResource(R.drawable.btback);
					}
				else {btok.setBackgroundResource(R.drawable.btn_ok_sel);}
				return false;
			}
		});
		btok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				EditText et=(EditText)findViewById(R.id.myJianLi);		
				try {
					write("selfintroduce.txt",et.getText().toString());
				    // The screen closes once the text is saved; a failed save keeps it open with
				    // the text still in it.
				    finish();	
			    } catch (Exception e) {
			    	Toast.makeText(SelfIntroduce.this, "无法检测到SD卡!", Toast.LENGTH_LONG).show();
			    	}
			}
		});
		
		final Button btSpeaker=(Button)findViewById(R.id.btSpeaker);
		btSpeaker.setOnClickListener(new Button.OnClickListener(){
		public void onClick(View v) { 
			// queryIntentActivities lists the activities able to handle the recognition intent; an
			// empty list means none is installed, so a dialog is shown instead.
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			if (activities.size() == 0)
				{
				new AlertDialog.Builder(SelfIntroduce.this).setTitle("温馨提示").setMessage("您的手机不支持语音识别！").setPositiveButton("确定", null).show();
				}
			else {
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(SelfIntroduce.this.CONNECTIVITY_SERVICE);
				NetworkInfo info = cManager.getActiveNetworkInfo();	
				// getActiveNetworkInfo returns null when no network is active, so the null check
				// has to come before isAvailable.
				if ((info != null) && (info.isAvailable())){
				try {
					startVoiceRecognitionActivity();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
				else { 
				Toast.makeText(SelfIntroduce.this, "语音识别需要连网，当前无法连接到网络", Toast.LENGTH_LONG).show();
				}
			}
		}
	  });
		btSpeaker.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btSpeaker.setBackgroundResource(R.drawable.maike1);
					}
				else {btSpeaker.setBackgroundResource(R.drawable.maike0);}
				return false;
			}
		});
	}	

	private void startVoiceRecognitionActivity() throws IOException {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The free-form model is requested for dictation, and EXTRA_PROMPT is the text the
		// recognizer shows while it listens.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
		RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		}
	@Override
	protected void onActivityResult
	(int requestCode, int resultCode, Intent data) {
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
		&& resultCode == RESULT_OK) {
			EditText et=(EditText)findViewById(R.id.myJianLi);
			// EXTRA_RESULTS holds the candidate transcriptions, the most likely first; only index
			// 0 is used.
			ArrayList<String> suggestedWords = data
			.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String temp=suggestedWords.get(0);
			// Turn spoken punctuation names into punctuation marks
			if(temp.contains("逗号")) {temp=temp.replace("逗号","，");}
			if(temp.contains("句号")) {temp=temp.replace("句号","。");}
			// The longer name is replaced before the shorter one because the shorter is its tail;
			// the other order would leave the longer name's first character in front of the mark.
			if(temp.contains("叹号")|temp.contains("感叹号")) {temp=temp.replace("感叹号","！").replace("叹号","！");}
			if(temp.contains("感叹号")) {temp=temp.replace("感叹号","！");}
			if(temp.contains("冒号")) {temp=temp.replace("冒号","：");}
			// Recognized text is added after what is already in the field, so repeated dictation
			// builds the text up piece by piece.
			et.setText(et.getText().toString()+temp);
			}
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Joins the file's lines, each followed by a newline, so lines "ab" and "cd" give "ab\ncd\n";
	 * a missing file gives "", and a directory gives "" after a toast.
	 */
	public String read(String filename) throws Exception{ 
		String filePath=FILE_PATH+"/"+filename;
		String content = "";
		File file = new File(filePath); 
		if (file.isDirectory()){ 
			Toast.makeText(this, "没有指定文本文件！", Toast.LENGTH_SHORT).show(); 
			}else{ 
			try {
				InputStream instream = new FileInputStream(file);
				if(instream != null){
					InputStreamReader inputreader = new InputStreamReader(instream);
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line="";
					while (( line = buffreader.readLine()) != null) {
						content +=line+"\n";
						} 
					instream.close();
					}
				}catch (FileNotFoundException e) 
					{} 
					catch (IOException e) {
					e.printStackTrace(); 
					}
			}
		return content; 
		}
		
	/**
	 * Adds ".txt" unless the name already ends in .txt or .log, so "notes" becomes "notes.txt";
	 * FileOutputStream truncates an existing file, so each save replaces the whole text.
	 */
	private void write(String filename,String message) throws Exception { 
		String filePath=FILE_PATH+"/"+filename;
		if(!filePath.endsWith(".txt")&&!filePath.endsWith(".log")) 
			{filePath=filePath+".txt"; }
		File file = new File(filePath);
		try {
			// When the folder or storage is not there, FileOutputStream throws
			// FileNotFoundException, an IOException, which reaches the OK button's toast.
			OutputStream outstream = new FileOutputStream(file);
			OutputStreamWriter out = new OutputStreamWriter(outstream);
			out.write(message);
			out.close(); 
		}catch (IOException e) {
			// Rethrown, so the caller tells the user the text was not saved.
			throw e; 
			}
		}
	}
