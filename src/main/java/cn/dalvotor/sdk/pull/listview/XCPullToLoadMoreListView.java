package cn.dalvotor.sdk.pull.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under a loading header. Pulling down while the list is scrolled to its top asks the
 * listener for more (older) items once; the header shows until onRefreshComplete.
 */
public class XCPullToLoadMoreListView extends LinearLayout {

	public interface OnRefreshListener {
		void onPullDownLoadMore();
	}

	private final ListView listView;
	private final TextView headerView;
	private OnRefreshListener onRefreshListener;
	private boolean loading;
	private float downY;

	public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("正在加载...");
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		// A height of 0 with weight 1 lets the list take all the space left under the header.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public ListView getListView() {
		return listView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * Until this runs, loading stays true and further pulls are ignored.
	 */
	public void onRefreshComplete() {
		loading = false;
		headerView.setVisibility(GONE);
	}

	private boolean isAtTop() {
		// The list is at its top when the first item is shown and not scrolled above the list's
		// edge. An empty list also counts as at the top.
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	/**
	 * Watches the touches on their way to the list without taking them, since the list stops its
	 * parents from intercepting once it scrolls. A pull counts past 60 dp.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A pull is measured from the last ACTION_DOWN, not from the point where the list
			// reached its top.
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !loading && isAtTop()
				&& ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
			// loading is set before the listener runs, so a listener that calls onRefreshComplete
			// at once is not overwritten. 60 dp is 120 px at density 2.0.
			loading = true;
			headerView.setVisibility(VISIBLE);
			if (onRefreshListener != null) {
				onRefreshListener.onPullDownLoadMore();
			}
		}
		// Events always pass on, so the list keeps scrolling during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
