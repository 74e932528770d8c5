/*
 * Shows the background-music home screen: a fixed list of music categories plus a search box that
 * queries songs over HTTP and opens a chosen result in PlayActivity. Tapping a category forwards
 * it to MainActivity's handler; tapping the pull-to-refresh header's two icons opens a third-party
 * music app or offers its download page. Search replies reach the UI thread through the nested
 * MyHandler, which rebuilds searchList for SearchMusicAdapter. Focus on the search field switches
 * between the category list and the results list, so the focus, text and click listeners in
 * initSearchView all depend on one another.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.activity.PlayActivity;
import com.lansato.smarthome.model.backmusic.adapter.MusicTypeAdapter;
import com.lansato.smarthome.model.backmusic.adapter.SearchMusicAdapter;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.model.backmusic.bean.SearchMusicItem;
import com.lansato.smarthome.view.PullToRefrshLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicTypeFragment extends Fragment{
	
	/**
	 * Created in onCreateView after initEvent, so only callbacks that fire later, such as the
	 * refresh and search callbacks, may use it.
	 */
	private MyHandler handler;
	
	/**
	 * Borrowed from the hosting MainActivity, so this fragment must only be attached to a
	 * MainActivity or the cast in onCreateView throws ClassCastException.
	 */
	private MainActivity.MyHandler myHandler;
	
	private ListView lv_musicType;
	PullToRefrshLinearLayout linRefresh;

	private ArrayList<MusicType> list_musicType;
	
	/**
	 * Holds the current search results; it is cleared and refilled by MyHandler on every reply and
	 * emptied when the search text becomes empty.
	 */
	private ArrayList<SearchMusicItem> searchList;
	
	private MusicTypeAdapter adapter; 
	
	private EditText et_search;
	private TextView tv_cancelSearch;
	private ImageView iv_cleanText;
	private ListView lv_music_search;
	private SearchMusicAdapter searchMusicAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_music_type, container, false);
		
		// Looked up before the item listener is set, because every category tap sends its message
		// through this handler.
		myHandler = ((MainActivity)getActivity()).myHandler;
		 
		
		lv_musicType = (ListView) view.findViewById(R.id.lv_musicType);
		linRefresh = (PullToRefrshLinearLayout) view.findViewById(R.id.lin_refresh);
		
		list_musicType = new ArrayList<>();
		// The list is filled before the adapter wraps it, so the first layout already shows all
		// six categories.
		initMusicTypeList();
		initEvent();
		adapter = new MusicTypeAdapter(getActivity(), list_musicType);
		lv_musicType.setAdapter(adapter);
		lv_musicType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {				
				// Sends what 0 with the row index in arg1 and the MusicType in obj; MainActivity's
				// handler decides what to do with it.
				Message message = myHandler.obtainMessage();
				message.what = 0;
				message.arg1 = position;
				message.obj = list_musicType.get(position);
				myHandler.sendMessage(message);
			}
		});
		
		handler = new MyHandler(this);
		
		initSearchView(view);
		return view;
	}

	private void initEvent(){
		// Pulling the header down only shows the refresh state for 2000 ms and then closes it
		// again; no data is reloaded.
		linRefresh.setOnHeaderRefreshListener(new PullToRefrshLinearLayout.OnHeaderRefreshListener() {		
			@Override
			public void onHeaderRefresh(PullToRefrshLinearLayout layout) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						linRefresh.onHeaderRefreshComplete();
					}
				}, 2000);			
			}
		});
		
		linRefresh.getmHeadViewKugouView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startApp2("com.kugou.android", "http://download.kugou.com/android.html", "酷狗音乐");
			}
		});
		
		linRefresh.getmHeadViewQQmusicView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startApp2("com.tencent.qqmusic", "https://y.qq.com/download/download.html", "QQ音乐");
			}
		});
	}
	
	/**
	 * Launches the app if its package is installed; otherwise shows a dialog whose positive button
	 * opens the given download page in a browser through ACTION_VIEW.
	 */
	private void startApp2(final String packageName,final String url,String appName) {
		if(isAppInstalled(packageName)) {
			startAPP(packageName);
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("您未安装"+appName+"，是否下载安装");
			builder.setTitle("提示");
			builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	
	//启动第三方应用程序代码
	public void startAPP(String appPackageName) {
		try {
			Intent intent = getActivity().getPackageManager()
					.getLaunchIntentForPackage(appPackageName);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getActivity(), "没有安装", Toast.LENGTH_LONG).show();
		}
	}
	
	//启动第三方应用程序代码
	private void doStartApplicationWithPackageName(String packagename) {
		// 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
		PackageInfo packageinfo = null;
		try {
			packageinfo = getActivity().getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageinfo == null) {
			return;
		}
		// 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageinfo.packageName);
		// 通过getPackageManager()的queryIntentActivities方法遍历
		List<ResolveInfo> resolveinfoList = getActivity().getPackageManager()
				.queryIntentActivities(resolveIntent, 0);
		ResolveInfo resolveinfo = resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// packagename = 参数packname
			String packageName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			// LAUNCHER Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 设置ComponentName参数1:packagename参数2:MainActivity路径
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			startActivity(intent);
		}
	}
	//检测第三方应用是否安装
	private boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = getActivity().getPackageManager().getPackageInfo(packagename, 1);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Builds six fixed categories in display order; each holds a numeric id, two image resources
	 * and two lines of text, and the last one has an empty second line.
	 */
	private void initMusicTypeList(){	
		String type1 = getActivity().getResources().getString(R.string.musicType_new);
		MusicType musicType;
		musicType = new MusicType(1, R.mipmap.music_type_new, R.mipmap.music_type_new_l,type1, "TOP100");
		list_musicType.add(musicType);
		
		type1 = getActivity().getResources().getString(R.string.musicType_hot);
		musicType = new MusicType(2, R.mipmap.music_type_hot, R.mipmap.music_type_hot_l, type1,"TOP100");
		list_musicType.add(musicType);		
		
		type1 = getActivity().getResources().getString(R.string.musicType_hotRanking);
		musicType = new MusicType(6, R.mipmap.music_type_ktv, R.mipmap.music_type_ktv_l, "KTV", type1);
		list_musicType.add(musicType);
		
		type1 = getActivity().getResources().getString(R.string.musicType_vedio);
		String type2 = getActivity().getResources().getString(R.string.musicType_kingRanking);		
		musicType = new MusicType(14, R.mipmap.music_type_vedio, R.mipmap.music_type_vedio_l,type1,type2);
		list_musicType.add(musicType);
		
		type1 = getActivity().getResources().getString(R.string.musicType_euramerican);
		type2 = getActivity().getResources().getString(R.string.musicType_kingRanking);		
		musicType = new MusicType(17, R.mipmap.music_type_english, R.mipmap.music_type_english_l,type1,type2);
		list_musicType.add(musicType);
				
		musicType = new MusicType(8, R.mipmap.music_type_billboard, R.mipmap.music_type_billboard_l, "billboard", "");
		list_musicType.add(musicType);	
	}
	
	/**
	 * Wires the search box. The field starts non-focusable, so a tap reaches the click listener,
	 * which makes it focusable, focuses it and opens the keyboard. Focus then hides the category
	 * list, and losing focus clears the text and shows the category list again.
	 */
	private void initSearchView(View view){	
		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		et_search = (EditText) view.findViewById(R.id.search_et);
		iv_cleanText = (ImageView) view.findViewById(R.id.search_iv_clear);
		tv_cancelSearch = (TextView) view.findViewById(R.id.search_tv_cancel);
		// Non-focusable at first so the keyboard does not open when the screen appears; the click
		// listener below enables focus on demand.
		et_search.setFocusable(false);
		
		lv_music_search = (ListView) view.findViewById(R.id.lv_music_search);

		searchList = new ArrayList<>();
		searchMusicAdapter = new SearchMusicAdapter(getActivity(), searchList);
		lv_music_search.setAdapter(searchMusicAdapter);

		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tv_cancelSearch.setVisibility(View.VISIBLE);
					lv_musicType.setVisibility(View.GONE);
				} else {
					// Clearing the text also fires afterTextChanged with an empty string, which
					// empties the results and hides the keyboard.
					et_search.setText(null);
					tv_cancelSearch.setVisibility(View.GONE);
					lv_musicType.setVisibility(View.VISIBLE);
				}
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {		
				// A new search request starts on every edit. Each reply replaces searchList
				// completely, so the last reply to arrive decides what is shown.
				String text = et_search.getText().toString();
				if (text != null && !text.equals("")) {
					iv_cleanText.setVisibility(View.VISIBLE);
					lv_music_search.setVisibility(View.VISIBLE);
					HttpManager.searchMusic(text, new HttpManager.ResultCallBack() {
						@Override
						public void onResult_Ok(Object object) {				
							if(object instanceof JSONObject){
								Log.e("musiclog", "到这里啦");
								// The reply goes through MyHandler so that searchList and the
								// adapter are changed on the thread that created the handler,
								// which is the UI thread for onCreateView.
								Message message = handler.obtainMessage();
								message.what = MyHandler.WHAT_SEARCH_MUSIC;
								message.obj = object;							
								handler.sendMessage(message);
							}

						}
						@Override
						public void onResult_faild(String msg) {
							
						}
					});
				} else {
					iv_cleanText.setVisibility(View.GONE);
					searchList.clear();
					searchMusicAdapter.notifyDataSetChanged();
					// Making the field non-focusable drops its focus, so the focus listener also
					// restores the category list.
					et_search.setFocusable(false);
					tv_cancelSearch.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘					
				}
			}
		});
		// One listener serves the clear icon, the cancel text and the search field, telling them
		// apart by view id.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.search_iv_clear) {
					et_search.setText(null);
				} else if (v.getId() == R.id.search_tv_cancel) {
					
					et_search.setFocusable(false);
					tv_cancelSearch.setVisibility(View.GONE);
					iv_cleanText.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘					
				} else if (v.getId() == R.id.search_et) {		
					et_search.setFocusable(true);
					et_search.setFocusableInTouchMode(true);
					et_search.requestFocus();
					imm.showSoftInput(et_search, 0);	
				}
			}
		};
		iv_cleanText.setOnClickListener(listener);
		tv_cancelSearch.setOnClickListener(listener);
		et_search.setOnClickListener(listener);
		
		lv_music_search.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				// Returns false so the list still scrolls and handles clicks after the keyboard is
				// hidden.
				return false;
			}
		});	
		
		lv_music_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The element is used as a MusicItem, so SearchMusicItem is a MusicItem type and
				// can be passed to PlayActivity as an extra.
				final MusicItem item = searchList.get(position);
				
				HttpManager.getMusicInfo(item.getSong_id(), new HttpManager.ResultCallBack() {
					@Override
					public void onResult_Ok(final Object object) {
						if(object instanceof JSONObject){
							Log.e("musiclog3", "sssssssssss");							
							// Switches to the UI thread before the item is filled and the views
							// change; the song details come from the "songinfo" object and the
							// stream link and duration from the "bitrate" object.
							getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {									
										try {
											JSONObject jsonObject1 = ((JSONObject) object).getJSONObject("songinfo");
											JSONObject jsonObject2 = ((JSONObject) object).getJSONObject("bitrate");
	
											item.setPic_small(jsonObject1.getString("pic_big"));
											item.setPic_big(jsonObject1.getString("pic_radio"));
											item.setSourceUrl(jsonObject2.getString("file_link"));
											item.setDuration(jsonObject2.getInt("file_duration"));
											
											// Resets the search UI to its idle state before
											// leaving, so returning from PlayActivity shows the
											// category list.
											et_search.setFocusable(false);
											tv_cancelSearch.setVisibility(View.GONE);
											iv_cleanText.setVisibility(View.GONE);
											lv_musicType.setVisibility(View.VISIBLE);
											lv_music_search.setVisibility(View.GONE);
											imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
											Intent intent = new Intent(getActivity(), PlayActivity.class);
											intent.putExtra("musicItem",item);
											startActivity(intent);
										
										} catch (JSONException e1) {
											// If either JSON object or any field is missing, the
											// item stays partly filled and PlayActivity is not
											// started.
											e1.printStackTrace();
										}
									}
								});
							}
						}
						@Override
						public void onResult_faild(String msg) {
													
						}
				});				
			}
		});
	}
	
	/**
	 * Holds the fragment through a WeakReference so a queued reply does not keep a destroyed
	 * fragment alive; it drops messages once the fragment has been collected.
	 */
	static class MyHandler extends Handler{
		WeakReference<MusicTypeFragment> reference;

		final static int WHAT_SEARCH_MUSIC = 0;

		MyHandler(MusicTypeFragment fragment){
			reference = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			MusicTypeFragment fragment = reference.get();
			if(fragment == null)return ;

			switch(msg.what){
				case WHAT_SEARCH_MUSIC:
					try {
						// Cleared before parsing, so a reply with a bad "song" array leaves the
						// list empty or partly filled rather than showing older results.
						fragment.searchList.clear();
						Log.e("musiclog", "也到这里了");
						// Expects an object with a "song" array whose entries hold songname,
						// songid and artistname; a missing key throws and ends the loop at that
						// entry.
						JSONArray jsonArray = ((JSONObject)msg.obj).getJSONArray("song");
						int len = jsonArray.length();
						for(int i = 0;i<len;i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							SearchMusicItem item = new SearchMusicItem();
							item.setTitle(jsonObject.getString("songname"));
							item.setSong_id(jsonObject.getInt("songid"));
							item.setAuthor(jsonObject.getString("artistname"));
							fragment.searchList.add(item);
						}
						Log.e("musiclog", "searchList.size():"+fragment.searchList.size());
						fragment.searchMusicAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// The adapter is still notified on a parse error so the list matches
						// whatever searchList now holds.
						fragment.searchMusicAdapter.notifyDataSetChanged();
						e.printStackTrace();
					}

					break;

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("musiclog3", "onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("musiclog3", "onPause()");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("musiclog3", "onDestroyView()");
	}
}
