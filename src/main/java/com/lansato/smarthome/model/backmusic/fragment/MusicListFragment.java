/*
 * Shows one online music category as a paged list with a header of the category's image, title and
 * summary. The owner calls resetMusicList to set the category and its list, and the data is bound
 * in onHiddenChanged each time the fragment is shown. An empty list starts a first request at
 * offset 0. Scrolling to the bottom requests the next 20 items from offset musicList.size().
 * Results are appended to the shared musicList, and isLoading, isLoadAll and the adapter's click
 * flag keep only one request running and block item taps while a page loads.
 */
package com.lansato.smarthome.model.backmusic.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lansato.smarthome.R;
import com.lansato.smarthome.http.HttpManager;
import com.lansato.smarthome.model.backmusic.activity.MainActivity;
import com.lansato.smarthome.model.backmusic.adapter.MusicItemAdapter;
import com.lansato.smarthome.model.backmusic.bean.MusicItem;
import com.lansato.smarthome.model.backmusic.bean.MusicType;
import com.lansato.smarthome.model.backmusic.utils.JSONParseUtil;
import com.lansato.smarthome.util.DialogUtil;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.view.WrapImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * FileName: MusicListFragment
 * Description: 在线音乐列表界面
 */
public class MusicListFragment extends Fragment{

    private ListView lv;// 音乐列表视图

    private MusicType musicType;// 音乐类型信息

    private ArrayList<MusicItem> musicList;// 音乐信息列表

    private MusicItemAdapter adapter;// 音乐条目列表适配器

    private View footerView;// 列表脚视图

    private WrapImageView imageView;// 音乐类型导航视图

    private TextView tv_typeTitle;// 音乐类型标题显示

    private TextView tv_typeParam;// 音乐类型简介显示

    private boolean isLoading;// 是否正在加载数据

    private boolean isLoadAll = false;// 记录是否全部加载完毕

    /**
     * Handler owned by MainActivity; item taps are passed to it as messages rather than handled
     * here.
     */
    private MainActivity.MyHandler myHandler;// 主界面Handler

    private DialogUtil dialogUtil;// 提示对话框工具类

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Log.i("MyTag", "onCreateView->MusicListFragment");
        View view = inflater.inflate(R.layout.frag_music_list, container, false);

        // Created here because onHiddenChanged and the request callbacks show and dismiss its
        // loading dialog.
        dialogUtil = new DialogUtil(getActivity());
		//得到主界面MainActivity的myHandler
        myHandler = ((MainActivity) getActivity()).myHandler;

        initView(view);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			//滑动时调用，滑动后再加载数据
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//当屏幕停止滚动时为状态0。如果没有下面的条件判断，当屏幕滚动时，也会响应下面的方法
				//当拉到最后一条时，才加载数据
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
						lv.getLastVisiblePosition() == lv.getCount() -1 && !isLoading && !isLoadAll) {
					// Blocks item taps until the new page is bound or the request fails.
					adapter.setIsClick(false);
					//每次进入此方法仅加载20条数据，因为加载过一次之后起始位置musicList.size()的值变了
					initMusicList(musicType.getType(), musicList.size());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click flag is false while a page is loading, since the list's contents may
				// be about to change.
				if (adapter.getIsClick()){
					Message message = myHandler.obtainMessage();
					// What 1 with arg1 as the tapped row's position is the message the
					// MainActivity handler receives for a tap.
					message.what = 1;
					message.arg1 = position;
					myHandler.sendMessage(message);
				}else{
					Log.e("ganxinrong","这是什么线程呢："+Thread.currentThread().getName());
					ToastUtil.toastOnThreadTest("正在继续加载数据，请稍后");
				}
			}
        });

        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    	Log.i("MyTag", "onResume->MusicListFragment");
    }
    
    @Override
    public void onPause() {
        super.onPause();
    	Log.i("MyTag", "onPause->MusicListFragment");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("MyTag", "onDestroy->MusicListFragment");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i("MyTag", "onDetach->MusicListFragment");
	}

	/**
     * Description: 初始化视图
     * @param view 父视图
     */
    private void initView(View view) {
        // Called before the listeners are set, because they use lv.
        imageView = (WrapImageView) view.findViewById(R.id.imageView);

        tv_typeTitle = (TextView) view.findViewById(R.id.tv_typeTitle);

        tv_typeParam = (TextView) view.findViewById(R.id.tv_typeParam);

        lv = (ListView) view.findViewById(R.id.lv_musicList);

        // Inflated once and reused; it is attached to the list only after the first page arrives
        // and is taken off before a reload from offset 0.
        footerView = View.inflate(getActivity(), R.layout.lay_footer, null);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    	Log.i("MyTag", "hidden:" + hidden);
    	// All binding and first loading happens here rather than in onCreateView. resetMusicList
    	// must have been called before the fragment is first shown, because musicList and
    	// musicType are read without a null check.
    	if(!hidden){
    		//当此页面显示时，处理如下事件
    		if (musicType != null) {
            	//为界面头部图像、标题等视图赋数据
                imageView.setImageResource(musicType.getPicId_big());
                tv_typeTitle.setText(musicType.getTitle());
                tv_typeParam.setText(musicType.getParam());
            }

			// The first show creates the adapter; later shows point the existing adapter at the
			// list, which may have been replaced by resetMusicList.
			if (adapter == null) {
				adapter = new MusicItemAdapter(getActivity(), musicList);
				lv.setAdapter(adapter);
			} else {
				adapter.resetContent(musicList);
				adapter.notifyDataSetChanged();
			}
			//第一次加载数据，如果当列表没有数据时，再请求一次
			if (musicList.size() == 0) {
				//先显示加载提示框
				dialogUtil.showLoadingDialog();
				//移除之前添加过的脚视图
				if (lv.getFooterViewsCount() > 0) {
					// Removed so the footer does not show under an empty list; the success
					// callback adds it back.
					lv.removeFooterView(footerView);
				}
				initMusicList(musicType.getType(), 0);
				isLoading = true;
			} else {
				//列表中已有数据，脚视图显示为继续加载
				ProgressBar pb = (ProgressBar) footerView
						.findViewById(R.id.footer_pb);
				TextView tv = (TextView) footerView
						.findViewById(R.id.footer_tv);
				pb.setVisibility(View.VISIBLE);
				tv.setText(getActivity().getResources().getString(R.string.loading_more));
			}
    	}
    }

    /**
     * Description: 更改音乐类型和音乐列表数据
     * @param musicType 新的类型信息
     * @param musicList 新的音乐列表
     */
    public void resetMusicList(MusicType musicType, ArrayList<MusicItem> musicList){
    	// A different list means a different category, so the old flags no longer apply. Passing
    	// the same list keeps any load in progress and its flags.
    	if (this.musicList != musicList) {
    		isLoadAll = false;
    		isLoading = false;
    		if (adapter != null) {
    			adapter.setIsClick(true);
    		}
    	}
    	this.musicType = musicType;
    	this.musicList = musicList;
    }
    
    /**
     * Description: 加载在线分类音乐列表数据
     * @param listType 音乐类型
     * @param offset 数据起始索引
     */
    private void initMusicList(int listType, final int offset) {
    	// Set before the request so scroll events cannot start a second one. It is cleared after a
    	// successful parse, on failure, or when the list is replaced.
    	isLoading = true;
    	// Captures the list this request belongs to. If resetMusicList swaps in a new list before
    	// the reply arrives, the reply is dropped, so items are never appended to the wrong
    	// category.
    	final ArrayList<MusicItem> requestList = musicList;
        // Pages are 20 items. Example: with 40 items loaded the request asks for offset 40, count
        // 20.
        HttpManager.getWebMusicList(listType, offset, 20, new HttpManager.ResultCallBack() {
			
			@Override
			public void onResult_Ok(Object result) {
				if (requestList != musicList) {
					return;
				}
				if (result instanceof JSONObject){
					// 根据在线分类音乐数据解析json数据
					// 解析结果追加到musicList中
					JSONParseUtil.parseMusicList((JSONObject) result,
	    					musicList, new JSONParseUtil.ParseCompleteCallback() {
	    						
	    						@Override
	    						public void onComplete(int mCurCount, int mTotalCount,
	    								boolean isLoadAll) {
	    							// The parser reports whether the whole category is now loaded;
	    							// once true, the scroll listener stops requesting pages.
	    							MusicListFragment.this.isLoadAll = isLoadAll;
	    							final Activity activity = getActivity();
	    							// When the fragment is detached there are no views to update,
	    							// so only the loading flag is cleared.
	    							if (activity == null) {
	    								isLoading = false;
	    								return;
	    							}
	    							// View updates are posted through runOnUiThread so they run on
	    							// the main thread whatever thread delivers this callback.
	    							activity.runOnUiThread(new Runnable() {
	    								
	    								@Override
	    								public void run() {
	    									if (lv.getFooterViewsCount() == 0) {
	    										// 为列表加脚视图
	    										lv.addFooterView(footerView);
	    									}
	    									// 如果音乐已经全部加载，则脚注提示显示为加载全部
	    									if (MusicListFragment.this.isLoadAll) {
	    										ProgressBar pb = (ProgressBar) footerView
	    												.findViewById(R.id.footer_pb);
	    										TextView tv = (TextView) footerView
	    												.findViewById(R.id.footer_tv);
	    										pb.setVisibility(View.GONE);
	    										tv.setText(activity.getResources().getString(R.string.loadComplete));
	    									} else {
	    										footerView.findViewById(R.id.footer_pb).setVisibility(View.VISIBLE);
	    										((TextView) footerView.findViewById(R.id.footer_tv)).setText(activity.getResources().getString(R.string.loading_more));
	    									}
	    									dialogUtil.dismissLoadingDialog();
											adapter.notifyDataSetChanged();
											// Cleared only after the adapter has been notified, so
											// a scroll during binding cannot start another
											// request.
											isLoading = false;
											adapter.setIsClick(true);
	    								}
	    							});
	    						}
	    					});
				}
			}

			@Override
			public void onResult_faild(String result) {
				dialogUtil.dismissLoadingDialog();
				ToastUtil.toastText("数据加载异常:"+result);
				// A failure from an outdated request leaves the current list's flags alone, but it
				// still dismisses the dialog and shows the toast.
				if (requestList == musicList) {
					isLoading = false;
					adapter.setIsClick(true);
				}
			}
		});
    }
}
