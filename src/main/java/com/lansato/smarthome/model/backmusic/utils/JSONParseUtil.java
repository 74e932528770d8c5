/*
 * Turns a song-list JSON response into MusicItem objects appended to the caller's list. For each
 * song it starts two asynchronous requests: one downloads the small picture into ImageCache and
 * one fills in the playback URL. The static counters are shared by all calls, and the picture
 * callback that brings currentCount up to totalCount calls onComplete. parseGeneration is bumped
 * on each parseMusicList call, so callbacks left over from an earlier parse are ignored and cannot
 * disturb the new count. parseMusicList2 only builds the items and starts no requests.
 */
package com.lansato.smarthome.model.backmusic.utils;

import android.graphics.Bitmap;

import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseUtil {
	public interface ParseCompleteCallback {
		public abstract void onComplete(int totalCount, int failCount,
				boolean isComplete);
	}

	/**
	 * This is true when the response's billboard.havemore is 0, and it is passed through to
	 * onComplete.
	 */
	private static boolean isComplete = false;
	private static int totalCount, currentCount, failCount;
	/**
	 * Each picture request captures the value current when it starts. A mismatch when the request
	 * returns means a newer parse has reset the counters.
	 */
	private static int parseGeneration;

	public static void parseMusicList(JSONObject jObject,
			ArrayList<MusicItem> list, final ParseCompleteCallback callback) {
		int started = 0;
		try {

			LogUtil.e("MusicList", "parseMusicList");

			if (jObject.isNull("song_list")) {
				if (callback != null)
					callback.onComplete(0, 0, true);
				return;
			}

			// This is cleared before the billboard lookups, so a response missing havemore reports
			// false from the catch block.
			isComplete = false;
			parseGeneration++;
			JSONArray jArray = jObject.getJSONArray("song_list");
			JSONObject jObject2 = jObject.getJSONObject("billboard");
			int more = jObject2.getInt("havemore");
			isComplete = more == 0;

			totalCount = jArray.length();
			currentCount = 0;
			failCount = 0;

			LogUtil.e("MusicList",
					"currentThread2:" + Thread.currentThread().getName());

			final ImageCache imageCache = ImageCache.getInstance();

			for (int i = 0; i < totalCount; i++) {
				JSONObject objct = jArray.getJSONObject(i);
				final MusicItem musicItem = new MusicItem();
				musicItem.setSong_id(objct.getInt("song_id"));
				musicItem.setTitle(objct.getString("title"));
				musicItem.setAuthor(objct.getString("author"));
				musicItem.setDuration(objct.getInt("file_duration"));
				musicItem.setPic_small(objct.getString("pic_small"));
				musicItem.setPic_big(objct.getString("pic_radio"));

				list.add(musicItem);

				// load the small picture into the cache
				initMusicItemPic(musicItem, imageCache, callback);
				// started is counted after the item is added and its picture request is issued, so
				// it matches the number of picture requests issued.
				started++;
				// fetch the playback url
				initMusicItemSourceUrl(musicItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The target shrinks to the items actually parsed. For example, if the fourth of 5
			// items lacks a title, started is 3. If all three pictures have already returned,
			// currentCount is 3 and onComplete fires here; otherwise the last of their callbacks
			// fires it.
			totalCount = started;
			// With nothing started, no picture callback will arrive, so the counters are zeroed
			// and onComplete reports 0 and 0 at once.
			if (started == 0) {
				currentCount = 0;
				failCount = 0;
			}
			if (currentCount == totalCount && callback != null)
				callback.onComplete(totalCount, failCount, isComplete);
		}
	}

	// parses the list without loading pictures
	public static void parseMusicList2(JSONObject jObject,
			ArrayList<MusicItem> list, final ParseCompleteCallback callback) {
		try {

			LogUtil.e("MusicList", "parseMusicList");

			if (jObject.isNull("song_list")) {
				if (callback != null)
					callback.onComplete(0, 0, true);
				return;
			}

			isComplete = false;
			JSONArray jArray = jObject.getJSONArray("song_list");
			JSONObject jObject2 = jObject.getJSONObject("billboard");
			int more = jObject2.getInt("havemore");
			isComplete = more == 0;

			totalCount = jArray.length();
			currentCount = 0;
			failCount = 0;

			LogUtil.e("MusicList",
					"currentThread2:" + Thread.currentThread().getName());

			for (int i = 0; i < totalCount; i++) {
				JSONObject objct = jArray.getJSONObject(i);
				final MusicItem musicItem = new MusicItem();
				musicItem.setSong_id(objct.getInt("song_id"));
				musicItem.setTitle(objct.getString("title"));
				musicItem.setAuthor(objct.getString("author"));
				musicItem.setDuration(objct.getInt("file_duration"));
				musicItem.setPic_big(objct.getString("pic_radio"));

				list.add(musicItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void initMusicItemPic(final MusicItem musicItem,
			final ImageCache imageCache, final ParseCompleteCallback callback) {
		final int generation = parseGeneration;
		HttpManager.getBitmap(musicItem.getPic_small(), new HttpManager.ResultCallBack() {

			@Override
			public void onResult_Ok(Object result) {
				// This is a stale result from a previous parse, so it is dropped without touching
				// the counters.
				if (generation != parseGeneration)
					return;
				// Only a Bitmap result is counted and cached.
				if (result instanceof Bitmap) {
					currentCount++;
					Bitmap bitmap = (Bitmap) result;

					imageCache.putBitmap(musicItem.getPic_small(), bitmap);

					if (currentCount == totalCount && callback != null)
						callback.onComplete(totalCount, failCount, isComplete);
				}
			}

			@Override
			public void onResult_faild(String error) {
				if (generation != parseGeneration)
					return;
				// A failed picture still counts toward currentCount, so onComplete fires even when
				// downloads fail, and failCount tells how many did.
				currentCount++;
				failCount++;

				if (currentCount == totalCount && callback != null)
					callback.onComplete(totalCount, failCount, isComplete);
			}
		});
	}

	/**
	 * The URL is set on the item whenever the info request returns, independently of the picture
	 * counters, so onComplete does not wait for it. JSON errors and failures never call
	 * setSourceUrl.
	 */
	private static void initMusicItemSourceUrl(final MusicItem musicItem) {
		HttpManager.getMusicInfo(musicItem.getSong_id(), new HttpManager.ResultCallBack() {

			@Override
			public void onResult_Ok(Object result) {
				try {
					JSONObject jObject = (JSONObject) result;
					JSONObject jObject2 = jObject.getJSONObject("bitrate");
					String file_link = jObject2.getString("file_link");

					musicItem.setSourceUrl(file_link);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onResult_faild(String error) {
			}
		});
	}
}
