/*
 * Scroll handling for the personal message list, with two jobs. The first pins a copy of the
 * action, photo and map tab labels under the title once the real tabs scroll past a threshold. The
 * second tracks which attention rows of type STATUS_2 have a UperSurfaceView on screen during a
 * scroll and pauses the player of any such row that scrolls out. The tracking lists live only
 * while a scroll is in progress and are dropped when scrolling stops.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;
import java.util.List;

public class PersonalMessageScrollListener implements AbsListView.OnScrollListener {
    
    final PersonalMessageActivity activity;
    /**
     * This list and visiblePositions run in parallel: entry i of one pairs with entry i of the
     * other, so they are added to and removed from together.
     */
    List<UperSurfaceView> visibleViews;
    List<Integer> visiblePositions;
    /**
     * Starts idle, so onScroll calls before the first state change do no tracking.
     */
    int scrollState;

    public PersonalMessageScrollListener(PersonalMessageActivity activity) {
        this.activity = activity;
        this.visibleViews = null;
        this.visiblePositions = null;
        this.scrollState = SCROLL_STATE_IDLE;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Dropping both lists when scrolling stops means the next scroll rebuilds tracking from
        // the rows then visible.
        if (this.scrollState == SCROLL_STATE_IDLE) {
            this.visibleViews = null;
            this.visiblePositions = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.dao != null) {
            int[] location = new int[2];
            if (activity.actionText != null) {
                activity.actionText.getLocationOnScreen(location);
                // The threshold is 50 dp in pixels plus the header height, rounded by adding 0.5
                // before the cast. For example, density 2 gives 100.5, which is cast to 100
                // pixels. When actionText's top on screen is above that line, the pinned tabs show
                // and the title turns a solid colour.
                if (location[1] < (int) (50 * UPApplication.getInstance().density + 0.5f) + activity.headActionLayout.getHeight()) {
                    String works_count = activity.dao.getWorks_count();
                    String publish_item_count = activity.dao.getPublish_item_count();
                    if (works_count != null && !"".equals(works_count) && !"0".equals(works_count)) {
                        activity.goneActionText.setText("动态 (" + works_count + ")");
                    }
                    if (activity.works_localtion_count != null && !"".equals(activity.works_localtion_count) && !"0".equals(activity.works_localtion_count)) {
                        activity.goneMapText.setText("足迹" + "(" + activity.works_localtion_count + ")");
                    }
                    if (publish_item_count != null && !"".equals(publish_item_count) && !"0".equals(publish_item_count)) {
                        activity.gonePicText.setText("照片(" + publish_item_count + ")");
                    }
                    activity.showlayout.setVisibility(View.VISIBLE);
                    activity.titleLayout.setBackgroundColor(Color.parseColor("#369ce4"));
                } else {
                    activity.showlayout.setVisibility(View.GONE);
                    activity.titleLayout.setBackgroundResource(R.drawable.personal_title);
                }
            }
        }
        
        // Video tracking runs only while a scroll is in progress and the attention list exists.
        if (scrollState == SCROLL_STATE_IDLE || activity.mShowAttentionLists == null) {
            return;
        }
        
        int firstPosition = firstVisibleItem - activity.mListView.getHeaderViewsCount();
        int lastPosition = firstPosition + visibleItemCount - 1;
        
        // Tracking is skipped while header rows are at the top, because firstPosition is then
        // negative.
        if (firstPosition >= 0 && firstPosition < activity.mShowAttentionLists.size()) {
            if (visibleViews == null) {
                visibleViews = new ArrayList<UperSurfaceView>();
                visiblePositions = new ArrayList<Integer>();
            }
            
            // A tracked row outside the first to last visible range has its player paused and is
            // removed from both lists. index-- offsets the shift after removal, so the next entry
            // is not skipped.
            for (int index = 0; index < visiblePositions.size(); index++) {
                int savedPosition = visiblePositions.get(index);
                if (savedPosition >= firstPosition && savedPosition <= lastPosition) {
                    continue;
                } else {
                    AttentionDAO dao = activity.mShowAttentionLists.get(savedPosition);
                    if (Constants.STATUS_2.equals(dao.getSn_type())) {
                        visiblePositions.remove(index);
                        UperSurfaceView surfaceView = visibleViews.remove(index);
                        index--;
                        if (surfaceView != null) {
                            if (surfaceView.mediaPlayer != null && surfaceView.mediaPlayer.isPlaying()) {
                                surfaceView.mediaPlayer.pause();
                            }
                        }
                    }
                }
            }
            
            int position = firstPosition < 0 ? 0 : firstPosition;
            // Child views are indexed from the first visible row, so child index matches position
            // firstPosition + index. Each new STATUS_2 row that has a surface view is then tracked
            // once.
            for (int index = 0; index < visibleItemCount; index++) {
                // if this is a surfaceView
                if (!visiblePositions.contains(position) && position < activity.mShowAttentionLists.size()) {
                    AttentionDAO dao = activity.mShowAttentionLists.get(position);
                    if (Constants.STATUS_2.equals(dao.getSn_type())) {
                        ViewGroup viewGroup = (ViewGroup) activity.mListView.getChildAt(index);
                        UperSurfaceView surfaceView = (UperSurfaceView) viewGroup.findViewById(R.id.activity_uper_action_surfaceview);
                        if (surfaceView != null) {
                            visiblePositions.add(position);
                            visibleViews.add(surfaceView);
                        }
                    }
                }
                position++;
            }
        }
    }
}
