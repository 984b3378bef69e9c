/*
 * Plays one audio clip per start request while external storage is mounted. onStart reads the
 * "POS" and "VOICE" extras. startPlay then takes the last path stored in the AudioPath table when
 * POS contains "Local", or a remote file named by VOICE otherwise. It prepares the player
 * asynchronously, so playback begins in the prepared callback. stopPlay releases the player before
 * each new start and in onDestroy, with isStartPlay recording whether one is held.
 */
package com.dorvemex.salary;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.IOException;

public class PlayAudioService extends Service{
	
	String myAudioPath,PlayingPath,my_voice;
	private MediaPlayer mPlayer = null;
	private boolean isStartPlay;
	String DB_PATH,DB_NAME;
	SQLiteDatabase sqldb;
	private String myRecAudioFile;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Toast.makeText(this, "开始播放...", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// A restart after the process was killed brings no intent and nothing to play.
		if (intent == null) return;
		PlayingPath=intent.getStringExtra("POS");
 		my_voice=intent.getStringExtra("VOICE");
	 		
 		startPlay();
 		
	}
	
	@Override
	public void onDestroy() {
		// Releasing here stops playback when the service is stopped.
		stopPlay();
 		super.onDestroy();
	}
	
	private void startPlay() {
          /** 判断是否有外部存储设备sdcard **/
          try {
        	   if (Environment.getExternalStorageState()
                      .equals(Environment.MEDIA_MOUNTED))
        	   {
        		    // a player still held from an earlier start is released first
        		    stopPlay();
        		    mPlayer = new MediaPlayer();
        		    // set with the player, so stopPlay releases it even when it never starts
        		    isStartPlay = true;
        		    
        		    try {
        		    	
        		    	if (PlayingPath.contains("Local"))
        		    	{
        		    		DB_PATH="/data/data/com.dorvemex.salary/";
		        		    DB_NAME="db_salary.db";
		        		    sqldb=SQLiteDatabase.openOrCreateDatabase(DB_PATH+DB_NAME,null);
		        		    sqldb.close();
		        		    
		        		    sqldb=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
		        			String sql="CREATE TABLE IF NOT EXISTS AudioPath (myAudioPath TEXT)";
		        			sqldb.execSQL(sql);
		        			
		        			Cursor cur=sqldb.query("AudioPath", new String[]{"myAudioPath"}, null, null, null, null, null);
		        			cur.moveToFirst();
		        			// An empty table is seeded with one 'no_file' row, so the loop below
		        			// always assigns myAudioPath.
		        			int dbnum=cur.getCount(); 
		        			if (dbnum<=0)
		        			{
			        			sql="insert into AudioPath (myAudioPath) values('no_file')";
			        			sqldb.execSQL(sql);
		        			}
		        			cur.close();
		        			
		        			cur=sqldb.query("AudioPath", new String[]{"myAudioPath"}, null, null, null, null, null);
		        			cur.moveToFirst();
		        			// myAudioPath is overwritten on each row, so the last row in cursor
		        			// order is the one played.
		        			while (!cur.isAfterLast())
		        			{
			    				myAudioPath=cur.getString(0);	        					
			    				cur.moveToNext();
		        			}
		        			cur.close();
		        			sqldb.close();
		        			
	        			    myRecAudioFile=myAudioPath;     			
	  		    			
	  		    			mPlayer.setDataSource(myRecAudioFile);
        		    	}
        		    	else
           		    	    mPlayer.setDataSource("http://www.voice-host.example/userinfo/"+my_voice);
        		    	// prepared in the background, as a stream from the net would block the main thread
        		    	mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        		    		public void onPrepared(MediaPlayer mp) {
    					mp.start();
        		    		}
        		    	});
        		    	mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        		    		public boolean onError(MediaPlayer mp, int what, int extra) {
                        Toast.makeText(PlayAudioService.this, "error",Toast.LENGTH_LONG).show();
        		    			// Returning true marks the error handled, so MediaPlayer does not
        		    			// go on to call a completion listener.
        		    			return true;
        		    		}
        		    	});
        		    	mPlayer.prepareAsync();
                    } catch (IOException e) {
                        Toast.makeText(this, "error",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请插入SD Card", Toast.LENGTH_LONG).show();
                }
          } catch (Exception e) {
                // Other exceptions from the database or player setup are only printed, and nothing
                // plays.
                e.printStackTrace();
          }
	}
	
	private void stopPlay() {
		/** 如果isStartPlay为false表示并没有播放，不用停止！ **/
		if (isStartPlay) {
			/** 释放MediaPlayer，供其它应用可以用的资源 **/
			mPlayer.release();
			mPlayer = null;
			isStartPlay = false;
		}
	}

}
