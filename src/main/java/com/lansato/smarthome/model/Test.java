/*
 * Plays an audio file from external storage while a worker thread redraws a lyric view at each
 * timestamp read from a matching lyric file. onCreate loads the timestamps and prepares the
 * player, then starts the thread; onDestroy interrupts and joins it before releasing the player.
 */
package com.lansato.smarthome.model;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import com.lansato.smarthome.R;
import com.lansato.smarthome.model.backmusic.manager.LrcHandle;
import com.lansato.smarthome.model.backmusic.view.WordView;

import java.io.IOException;
import java.util.List;

public class Test extends Activity {
	private MediaPlayer mPlayer;
	private WordView mWordView;
	private List<Long> mTimeList;
	private Thread mThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_act_main);
		mPlayer = new MediaPlayer();
		mPlayer.reset();
		
		LrcHandle lrcProcess = new LrcHandle();
		try {
			//读取歌词文件
			lrcProcess.readLRC("/sdcard/\u966a\u6211\u53bb\u6d41\u6d6a.lrc");
			//传回处理后的时间戳
			mTimeList = lrcProcess.getTime();
			mPlayer.setDataSource("/sdcard/\u966a\u6211\u53bb\u6d41\u6d6a.mp3");
			mPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// Any setup failure returns before the worker starts, leaving mThread null, which
			// onDestroy checks.
			return;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		}
		final Handler handler = new Handler();
		mPlayer.start();
		mThread = new Thread(new Runnable(){
			int i = 0;

			public void run() {
				// Each pass posts a redraw to the main thread, then sleeps for the gap to the next
				// timestamp; timestamps 0, 3000, 5500 give sleeps of 3000 then 2500 ms, after
				// which i reaches size-1 and playback stops. A list of zero or one entries skips
				// the loop.
				while(mPlayer.isPlaying() && i < mTimeList.size()-1){
					handler.post(new Runnable(){
						public void run() {
							mWordView.invalidate();
						}
                        
					});
					try {
						Thread.sleep(mTimeList.get(i+1)-mTimeList.get(i));
					} catch (InterruptedException e) {
						return;
					}
					i ++;
					if(i==mTimeList.size()-1){
						mPlayer.stop();
						break;
					}
				}
			}
		});
		mThread.start();
	}

	@Override
	protected void onDestroy() {
		if (mThread != null) {
			mThread.interrupt();
			try {
				// Joining before release keeps the worker from calling isPlaying or stop on a
				// released player.
				mThread.join();
			} catch (InterruptedException e) {
			}
		}
		mPlayer.release();
		super.onDestroy();
	}
}
