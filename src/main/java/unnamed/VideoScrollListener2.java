/*
 * Pauses video in feed rows that scroll out of view. While the list moves, it tracks two parallel
 * lists: the data positions and the surface views of visible rows whose entry has sn_type
 * STATUS_2. Each scroll event pauses tracked videos whose position has left the visible range and
 * adds newly visible ones. Both lists are dropped when scrolling stops, so tracking starts afresh
 * at the next scroll.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AbsListView;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoScrollListener2 implements AbsListView.OnScrollListener {

	final UperFragment fragment;
	/**
	 * Index i of surfaceViews and index i of surfacePositions always describe the same row,
	 * because every add and remove below touches both lists.
	 */
	List<UperSurfaceView> surfaceViews;
	List<Integer> surfacePositions;
	int scrollState;

	public VideoScrollListener2(UperFragment fragment) {
		this.fragment = fragment;
		surfaceViews = null;
		surfacePositions = null;
		scrollState = 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStateArg) {
		scrollState = scrollStateArg;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			surfaceViews = null;
			surfacePositions = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			return;
		if (UperFragment.getAttentionList(fragment) == null)
			return;
		final int dataCount = UperFragment.getAttentionList(fragment).size();
		int firstIdx = firstVisibleItem
				- UperFragment.getListView(fragment).getHeaderViewsCount();
		// Example: with 1 header, first visible row 3 and 4 rows visible, this gives data indexes
		// 2 to 5.
		int lastIdx = firstVisibleItem
				+ visibleItemCount
				- 1
				- UperFragment.getListView(fragment).getHeaderViewsCount();
		if (firstIdx < 0 || firstIdx >= dataCount)
			return;
		if (surfaceViews == null) {
			surfaceViews = new ArrayList<UperSurfaceView>();
			surfacePositions = new ArrayList<Integer>();
		}
		int pos;
		// 暂停已滑出可见范围的视频
		for (int i = 0; i < surfacePositions.size(); ++i) {
			pos = surfacePositions.get(i);
			if (pos < firstIdx || pos > lastIdx) {
				final AttentionDAO dao = (AttentionDAO) UperFragment
						.getAttentionList(fragment).get(pos);
				if (Constants.STATUS_2.equals(dao.getSn_type())) {
					surfacePositions.remove(i);
					final UperSurfaceView surfaceView = surfaceViews.remove(i);
					--i;
					if (surfaceView != null && surfaceView.mediaPlayer != null
							&& surfaceView.mediaPlayer.isPlaying()) {
						surfaceView.mediaPlayer.pause();
					}
				}
			}
		}
		pos = firstIdx < 0 ? 0 : firstIdx;
		ViewGroup child;
		// Here i counts child views while pos counts data indexes. Already-tracked positions still
		// advance pos, so the two stay in step.
		for (int i = 0; i < visibleItemCount; ++i) {
			if (surfacePositions.contains(pos)) {
				++pos;
				continue;
			}
			if (pos >= dataCount)
				break;
			AttentionDAO dao = (AttentionDAO) UperFragment.getAttentionList(
					fragment).get(pos);
			if (Constants.STATUS_2.equals(dao.getSn_type())) {
				child = (ViewGroup) UperFragment.getListView(fragment)
						.getChildAt(i);
				UperSurfaceView surfaceView = (UperSurfaceView) child
						.findViewById(R.id.activity_uper_action_surfaceview);
				if (surfaceView != null) {
					surfacePositions.add(pos);
					surfaceViews.add(surfaceView);
				}
			}
			++pos;
		}
	}

}
