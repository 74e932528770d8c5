/*
 * Lets the user lay out an LCD panel for one group as pages of six icon slots, shown one page at a
 * time in a ViewFlipper. The switch and group come from Session; the group's LcdPanelParams list
 * is the model, and each param has a 1-based page, which maps to flipper child page-1, and a locat
 * of 1 to 6, which maps to img1 through img6. onCreate builds enough pages for the highest page
 * number, and onResume repaints every param into its slot. Slots fill in order: a filled slot
 * lights the next one and clearing a slot darkens it. Tapping a lit slot opens
 * LCDPanelParamSettingActivity; long press deletes an icon and shifts later ones left; buttons and
 * flings add, remove and turn pages.
 */
package com.lansato.smarthome.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lansato.smarthome.R;
import com.lansato.smarthome.util.Session;
import com.lansato.smarthome.util.ToastUtil;
import com.lansato.smarthome.xml.Group;
import com.lansato.smarthome.xml.LCDPanelParam;
import com.lansato.smarthome.xml.Switch;

import java.util.ArrayList;
import java.util.Iterator;

 public class LCDPanelParamActivity extends MyBaseActionBarActivity implements GestureDetector.OnGestureListener {

	/**
	 * Its type decides whether slot 6 is hidden and whether the first three slots of page 1 are
	 * protected from deletion.
	 */
	private Switch switchItem;
	/**
	 * Its param list is edited in place by slot deletes and rebuilt by page removal.
	 */
	private Group group;
	private GestureDetector detector;
	Animation leftInAnimation;
	Animation leftOutAnimation;
	Animation rightInAnimation;
	Animation rightOutAnimation;
	private ViewFlipper viewFlipper;
	public TextView nextPage,frontPage,currentPage;
	public Button addBtn,reduceBtn;
	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_lcd_param);
		Log.i("MyTag", "进入 Activity -> " + getClass().getName());

		actionBar = getSupportActionBar(); // 获取ActionBar对象
		actionBar.setDisplayHomeAsUpEnabled(true);  //显示返回键
		
		// Fed only from onTouchEvent; of the gesture callbacks, only onFling acts.
		detector = new GestureDetector(this);
		switchItem = (Switch) Session.getSession().get("switch");
		group = (Group) Session.getSession().get("group");
		
		//动画设置
		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.right_out);
		
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		nextPage = (TextView) findViewById(R.id.nextPage);
		frontPage = (TextView) findViewById(R.id.frontPage);
		currentPage = (TextView) findViewById(R.id.currentPage);
		addBtn = (Button) findViewById(R.id.addNewPage);
		reduceBtn = (Button) findViewById(R.id.reduceCurrentPage);
		
		nextPage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showNext();
			}
		});
		
		frontPage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showPrevious();
			}
		});
		//删除当前页
		reduceBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				/**如果只剩一页，不删除*/
				if (viewFlipper.getChildCount() > 1) {
					// Deletes go into a copy because removing from the list being walked by the
					// for-each loop would throw ConcurrentModificationException.
					ArrayList<LCDPanelParam> deleteTemp = new ArrayList<LCDPanelParam>();
					deleteTemp.addAll(group.getLcdPanelParams());
					for (LCDPanelParam item : group.getLcdPanelParams()) {
						// The displayed child is 0-based and pages are 1-based. Params on later
						// pages move down one page so page numbers stay equal to flipper index +
						// 1. Example: with 3 pages and child 1 shown, page-2 params are dropped
						// and page-3 params become page 2.
						if (item.getPage() == viewFlipper.getDisplayedChild() + 1) {
							deleteTemp.remove(item);
						} else if(item.getPage() > viewFlipper.getDisplayedChild() + 1){
							// The copy holds the same objects, so this renumbering also shows up
							// in the list set on the next line.
							item.setPage(item.getPage()-1);
						}
					}
					group.setLcdPanelParams(deleteTemp);
					viewFlipper.removeViewAt(viewFlipper.getDisplayedChild());
					updateNumber();
				}
			}
		});
		//添加新页
		addBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			
				// At most 16 pages. At the limit, a dialog whose OK button only dismisses it is
				// shown, and it cannot be dismissed by touching outside.
				if(viewFlipper.getChildCount() < 16){
					View view = createNewParamView();
					viewFlipper.addView(view);
					updateNumber();
				}else{
					new AlertDialog.Builder(LCDPanelParamActivity.this)
							.setMessage(getString(R.string.maxpage))
							.setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show().setCanceledOnTouchOutside(false);
				}
			}
		});
		if( group != null && group.getLcdPanelParams() != null && group.getLcdPanelParams().size() != 0 ){
			// The page count is the highest page number, so a page with no params between others
			// still gets a view. Example: params on pages 1 and 3 give 3 pages.
			int maxPage = 0;
			for(LCDPanelParam item :group.getLcdPanelParams()){
				if(item.getPage() > maxPage){
					maxPage = item.getPage();
				}
			}
			for(int i = 0; i < maxPage; i++){
				View view = createNewParamView();
				viewFlipper.addView(view);
			}
			updateNumber();
		} else {
			View view = createNewParamView();
			viewFlipper.addView(view);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	};

	/**
	 * 初始化参数
	 */
	private void initData() {
		// Also runs after returning from the settings screen, repainting each param into flipper
		// child page-1.
		for(LCDPanelParam item :group.getLcdPanelParams()){
			fillData(item,viewFlipper.getChildAt(item.getPage() -1));
		}
	}
	
	/**
	 * 填充参数到界面
	 */
	private void fillData(LCDPanelParam param, View view) {
		// The tag is the holder attached in createNewParamView.
		ViewGroup temp = (ViewGroup) view.getTag();
		// getIdentifier returns 0 when no drawable has that name. The image and the next slot are
		// then left as they are, but the name is still shown.
		int picid = getResources().getIdentifier(param.getPic(), "drawable", "com.lansato.smarthome");
		// Filling slot n lights slot n+1, so only the slot right after the last filled one becomes
		// tappable. Slot 6 has no successor, and locat values outside 1 to 6 change nothing.
		switch (param.getLocat()) {
		case 1:
			if(picid!=0){ temp.img1.setImageResource(picid);setBright(temp.img2);}
			temp.txt1.setText(param.getName());
			break;
		case 2:
			if(picid!=0){ temp.img2.setImageResource(picid);setBright(temp.img3);}
			temp.txt2.setText(param.getName());
			break;
		case 3:
			if(picid!=0){ temp.img3.setImageResource(picid);setBright(temp.img4);}
			temp.txt3.setText(param.getName());
			break;
		case 4:
			if(picid!=0){ temp.img4.setImageResource(picid);setBright(temp.img5);}
			temp.txt4.setText(param.getName());
			break;
		case 5:
			if(picid!=0){ temp.img5.setImageResource(picid);setBright(temp.img6);}
			temp.txt5.setText(param.getName());
			break;
		case 6:
			if(picid!=0){ temp.img6.setImageResource(picid);}
			temp.txt6.setText(param.getName());
			break;
		}
	}

	/**
	 * 创建新页
	 * 
	 * @return
	 */
	private View createNewParamView() {
		ViewGroup viewGroup = new ViewGroup();
		View view = LayoutInflater.from(this).inflate(
				R.layout.adapter_item_lcd_param, null);

		// For these three switch types the sixth slot's layout is removed and the view with id
		// empty is made invisible, which keeps its space. getType() must not be null here.
		if(switchItem.getType().equalsIgnoreCase("F12D") || switchItem.getType().equalsIgnoreCase("F132") || switchItem.getType().equalsIgnoreCase("F133")){
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_6);
			ImageView tv = (ImageView) view.findViewById(R.id.empty);
			rl.setVisibility(View.GONE);
			tv.setVisibility(View.INVISIBLE);
		}
			

		viewGroup.txt1 = (TextView) view.findViewById(R.id.textView1);
		viewGroup.txt2 = (TextView) view.findViewById(R.id.textView2);
		viewGroup.txt3 = (TextView) view.findViewById(R.id.textView3);
		viewGroup.txt4 = (TextView) view.findViewById(R.id.textView4);
		viewGroup.txt5 = (TextView) view.findViewById(R.id.textView5);
		viewGroup.txt6 = (TextView) view.findViewById(R.id.textView6);

		viewGroup.img1 = (ImageView) view.findViewById(R.id.imageView1);
		viewGroup.img2 = (ImageView) view.findViewById(R.id.imageView2);
		viewGroup.img3 = (ImageView) view.findViewById(R.id.imageView3);
		viewGroup.img4 = (ImageView) view.findViewById(R.id.imageView4);
		viewGroup.img5 = (ImageView) view.findViewById(R.id.imageView5);
		viewGroup.img6 = (ImageView) view.findViewById(R.id.imageView6);

		// The listeners keep no state and read the current page from the flipper when clicked, so
		// one instance per image is enough.
		viewGroup.img1.setOnClickListener(new imageOnclickListener());
		viewGroup.img2.setOnClickListener(new imageOnclickListener());
		viewGroup.img3.setOnClickListener(new imageOnclickListener());
		viewGroup.img4.setOnClickListener(new imageOnclickListener());
		viewGroup.img5.setOnClickListener(new imageOnclickListener());
		viewGroup.img6.setOnClickListener(new imageOnclickListener());

		viewGroup.img1.setOnLongClickListener(new imageLongClickListener());
		viewGroup.img2.setOnLongClickListener(new imageLongClickListener());
		viewGroup.img3.setOnLongClickListener(new imageLongClickListener());
		viewGroup.img4.setOnLongClickListener(new imageLongClickListener());
		viewGroup.img5.setOnLongClickListener(new imageLongClickListener());
		viewGroup.img6.setOnLongClickListener(new imageLongClickListener());

		// setOnClickListener makes a view clickable, so darkening must come after the listeners
		// are set, or every slot would stay clickable. A new page starts with only slot 1 usable.
		setBright(viewGroup.img1);
		setDark(viewGroup.img2);
		setDark(viewGroup.img3);
		setDark(viewGroup.img4);
		setDark(viewGroup.img5);
		setDark(viewGroup.img6);

		// fillData and deletepicture find the slot views through this tag.
		view.setTag(viewGroup);

		return view;
	}

	/**
	 * 不可点击的时候,设为暗
	 * 
	 * @param imageView
	 */
	private void setDark(View imageView) {
		imageView.setAlpha(0.5f);
		// Only click is turned off. The long-click listener still fires on dark slots, and
		// deleting there finds no param and changes nothing.
		imageView.setClickable(false);
	}

	/**
	 * 变为亮色
	 * 
	 * @param imageView
	 */
	private void setBright(View imageView) {
		imageView.setAlpha(1f);
		imageView.setClickable(true);
	}
	/**
	 * 页数
	 */
	private void updateNumber() {
		// Shows "current/total", for example "2/5" when the second of five pages is displayed.
		currentPage.setText((viewFlipper.getDisplayedChild() + 1)+"/" +viewFlipper.getChildCount());
	}

	/**
	 *  @param page 当前页码
	 * @return 删除参数信息
	 */
	private LCDPanelParam deleteparam(int page, int locat) {
		// Removes only the first param matching both page and locat, through the iterator so the
		// group's list shrinks in place, and blanks its slot. Returns the removed param, or null
		// when the slot was empty.
		Iterator<LCDPanelParam> iterator = group.getLcdPanelParams().iterator();
		while (iterator.hasNext()) {
			LCDPanelParam item = iterator.next();
			if (item.getLocat() == locat && item.getPage() == page) {
				iterator.remove();
				deletepicture(item);
				return item;
			}
		}
		return null;
	}

	class imageOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dark slots never open the settings screen.
			if(!v.isClickable()){
				return;
			}
			int page = viewFlipper.getDisplayedChild()+1;
			int id = v.getId();
			Intent intent = new Intent(LCDPanelParamActivity.this,
					LCDPanelParamSettingActivity.class);
			intent.putExtra("page", page);
			switch (id) {
			
			case R.id.imageView1:
				// Slot 1 of a later page may only be filled if the previous page has at least one
				// param. The 0-based displayed index equals the previous page's 1-based number.
				// Example: on the third page the index is 2, so params with page 2 are counted.
				int int1 = 0;
				if (viewFlipper.getDisplayedChild() > 0) {
					for (LCDPanelParam item :  group.getLcdPanelParams()) {
						if (item.getPage() == viewFlipper.getDisplayedChild()) {
							int1++;
						}
					}
					if (int1 == 0) {
						Toast.makeText(LCDPanelParamActivity.this, getString(R.string.previoupageempty), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				intent.putExtra("locat", 1);
				break;
				
			case R.id.imageView2:
				intent.putExtra("locat", 2);
				break;
				
			case R.id.imageView3:
				intent.putExtra("locat", 3);
				break;
				
			case R.id.imageView4:
				intent.putExtra("locat", 4);
				break;
				
			case R.id.imageView5:
				intent.putExtra("locat", 5);
				break;
				
			case R.id.imageView6:
				intent.putExtra("locat", 6);
				break;
				
			}
			// The page extra is always set. The locat extra is set only for the six known slot
			// ids.
			startActivity(intent);
		}
	}

	/**
	 * 长按监听器
	 */
	class imageLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
            // Page and slot are taken when the press happens and captured as finals for the dialog
            // callback.
            final int page = viewFlipper.getDisplayedChild() + 1;
            final int locate = getlocal(v);

            // Returning false leaves the long press unconsumed.
            if((switchItem.getType().equalsIgnoreCase("F12D") || switchItem.getType().equalsIgnoreCase("F132") || switchItem.getType().equalsIgnoreCase("F133")) && page == 1 && locate < 4){
            	ToastUtil.toastText("默认关联不可删除");
            	return false;
            }

			AlertDialog.Builder builder = new AlertDialog.Builder(
					LCDPanelParamActivity.this);
			builder.setTitle(R.string.ConfigPanel_select);
			builder.setItems(new String[] { getString(R.string.ConfigPanel_delete) },
					new DialogInterface.OnClickListener() {
						@Override                           
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								// Removes the param and blanks its slot. A null result means the
								// slot held nothing, so nothing moves.
								LCDPanelParam param = deleteparam(page, locate);
								if (param == null) {
									return;
								}
								/**移动之后的图标位置*/
								LCDPanelParam lastParam = null;
								// 位置移动
								// 向前移动
								for (LCDPanelParam lcdparam : group.getLcdPanelParams()) {
									// Each param after the deleted slot on the same page moves one
									// slot left and is repainted, which also lights the slot after
									// it. lastParam ends as the last one moved in list order.
									if (lcdparam.getLocat() > param.getLocat() && lcdparam.getPage() == param.getPage()) {
										lcdparam.setLocat(lcdparam.getLocat()-1);
										View view = viewFlipper.getChildAt(lcdparam.getPage()-1);
										fillData(lcdparam, view);
										lastParam = lcdparam;
									}
								}
								// 移动位置之后,尾部图片设为默认
								if(lastParam != null){
									// The slot vacated by the shift is blanked through a throwaway
									// param carrying only page and locat. Example: deleting slot 2
									// with slots 1 to 4 filled moves 3 to 2 and 4 to 3, then
									// blanks slot 4 and darkens slot 5.
									LCDPanelParam model = new LCDPanelParam();
									model.setPage(lastParam.getPage());
									model.setLocat(lastParam.getLocat() + 1);
									deletepicture(model);
								}
								break;
							default:
								break;
							}
						}
					}).create().show();
			// Consuming the long press stops a click from also being delivered.
			return true;
		}

		/**
		 * Maps an image id to its slot number 1 to 6, or 0 for any other view.
		 */
		private int getlocal(View v) {
            int locat = 0;
            switch (v.getId()) {
                case R.id.imageView1:
                    locat = 1;
                    break;
                case R.id.imageView2:
                    locat = 2;
                    break;
                case R.id.imageView3:
                    locat = 3;
                    break;
                case R.id.imageView4:
                    locat = 4;
                    break;
                case R.id.imageView5:
                    locat = 5;
                    break;
                case R.id.imageView6:
                    locat = 6;
                    break;
            }
            return locat;
        }
	}

	/**
	 * A holder for one page's six image and text pairs. It is unrelated to android.view.ViewGroup,
	 * which is not imported here.
	 */
	class ViewGroup {
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public ImageView img4;
		public ImageView img5;
		public ImageView img6;
		public TextView txt1;
		public TextView txt2;
		public TextView txt3;
		public TextView txt4;
		public TextView txt5;
		public TextView txt6;
	}
	/**
	 * Uses only the param's page and locat. It resets the slot to the blank block and the empty
	 * label, and darkens the following slot so it cannot be tapped.
	 */
	private void deletepicture(LCDPanelParam param){
		int locatefront = param.getLocat();
		int pagefront = param.getPage();
		Log.i("MyTag", "page:"+pagefront+"; local:"+locatefront );
		ViewGroup temp = (ViewGroup) viewFlipper.getChildAt(pagefront - 1).getTag();
		switch (locatefront) {
		case 1:
			temp.img1.setImageResource(R.drawable.lcdblock);
			setDark(temp.img2);
			temp.txt1.setText(getString(R.string.empty));
			break;
		case 2:
			temp.img2.setImageResource(R.drawable.lcdblock);
			setDark(temp.img3);
			temp.txt2.setText(getString(R.string.empty));
			break;
		case 3:
			temp.img3.setImageResource(R.drawable.lcdblock);
			setDark(temp.img4);
			temp.txt3.setText(getString(R.string.empty));
			break;
		case 4:
			temp.img4.setImageResource(R.drawable.lcdblock);
			setDark(temp.img5);
			temp.txt4.setText(getString(R.string.empty));
			break;
		case 5:
			temp.img5.setImageResource(R.drawable.lcdblock);
			setDark(temp.img6);
			temp.txt5.setText(getString(R.string.empty));
			break;
		case 6:
			temp.img6.setImageResource(R.drawable.lcdblock);
			temp.txt6.setText(getString(R.string.empty));
			break;
		}
	}

	/**
	 * 下一页
	 */
	private void showNext() {
		// Stops on the last page with no wrap-around. Forward moves use the left-in and left-out
		// animations.
		if (viewFlipper.getChildCount() == 1
				|| (viewFlipper.getDisplayedChild() + 1) == viewFlipper
						.getChildCount()) {
			return;
		}
		viewFlipper.setInAnimation(leftInAnimation);
		viewFlipper.setOutAnimation(leftOutAnimation);
		viewFlipper.showNext();
		updateNumber();
	}

	/**
	 * 上一页
	 */
	private void showPrevious() {
		// Stops on the first page. Backward moves use the right animations.
		if (viewFlipper.getChildCount() == 1 || viewFlipper.getDisplayedChild() == 0) {
			return;
		}
		viewFlipper.setInAnimation(rightInAnimation);
		viewFlipper.setOutAnimation(rightOutAnimation);
		viewFlipper.showPrevious();
		updateNumber();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach the activity, and so the detector.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

    /**滑动翻页*/
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal travel counts, not velocity. More than 120 pixels leftward goes to the
		// next page; more than 120 rightward goes back.
		if (e1.getX() - e2.getX() > 120) {
			showNext();
			return true;
		} else if (e1.getX() - e2.getX() < -120) {
			showPrevious();
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
     public boolean onOptionsItemSelected(MenuItem item) {
		// 对item的各个控件分别进行动作处理
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate closes the screen.
		case android.R.id.home:
				finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
