/* Stand-in for et.song.remotestar.AdapterBrandList of the ET infrared SDK (not served anywhere):
 * the sorted brand or model list; the first row of each letter carries the letter above its name,
 * and SideBar finds a letter's first row through the SectionIndexer. */
package et.song.remotestar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterBrandList extends BaseAdapter implements SectionIndexer {
	private final Context mContext;
	private final ArrayList<AdapterPYinItem> mItems;

	public AdapterBrandList(Context context, ArrayList<AdapterPYinItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(new TextView(mContext));
			row.addView(new TextView(mContext));
		}
		AdapterPYinItem item = mItems.get(position);
		TextView letter = (TextView) row.getChildAt(0);
		TextView name = (TextView) row.getChildAt(1);
		char c = item.GetLetter();
		boolean first = getPositionForSection(c) == position;
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		letter.setText(String.valueOf(c));
		name.setText(item.GetName());
		return row;
	}

	/** Sections are letters: the first row whose letter is the given one, or -1. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < mItems.size(); i++) {
			if (mItems.get(i).GetLetter() == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return mItems.get(position).GetLetter();
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
