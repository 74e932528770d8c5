/* Stand-in for et.song.remotestar.SideBar of the ET infrared SDK (not served anywhere): the letter
 * bar beside the brand list; touching a letter shows it in the text view and scrolls the list to
 * the first row of that letter. */
package et.song.remotestar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBar extends View {
	static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
	private ListView mListView;
	private TextView mTextView;
	private final Paint mPaint = new Paint();

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		int index = height <= 0 ? 0 : (int) (event.getY() * LETTERS.length / height);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		char letter = LETTERS[index];
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTextView != null) {
				mTextView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (mTextView != null) {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(String.valueOf(letter));
		}
		ListAdapter adapter = mListView == null ? null : mListView.getAdapter();
		if (adapter instanceof SectionIndexer) {
			int position = ((SectionIndexer) adapter).getPositionForSection(letter);
			if (position >= 0) {
				mListView.setSelection(position);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = (float) getHeight() / LETTERS.length;
		mPaint.setColor(Color.GRAY);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(Math.max(1f, step * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			String s = String.valueOf(LETTERS[i]);
			canvas.drawText(s, (getWidth() - mPaint.measureText(s)) / 2, step * (i + 1), mPaint);
		}
	}
}
