/*
 * Pauses video playback in search result rows as they scroll out of view. While the list is
 * scrolling, onScroll records each visible row whose AttentionDAO has sn_type STATUS_2, together
 * with its UperSurfaceView. It pauses the player of any recorded row that is now outside the
 * visible data range. The two lists are index-aligned and are dropped when scrolling stops, so
 * tracking starts fresh with each scroll.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.AbsListView;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoScrollListener
    implements AbsListView.OnScrollListener
{

    final FindSeachContentFragment fragment;
    List<UperSurfaceView> videoViews;
    List<Integer> visiblePositions;
    /**
     * Last state reported by onScrollStateChanged; 0 is
     * AbsListView.OnScrollListener.SCROLL_STATE_IDLE, during which onScroll does nothing.
     */
    int scrollState;

    public VideoScrollListener(FindSeachContentFragment findseachcontentfragment)
    {
        fragment = findseachcontentfragment;
        videoViews = null;
        visiblePositions = null;
        scrollState = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        scrollState = i;
        if(scrollState == 0)
        {
            videoViews = null;
            visiblePositions = null;
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        int l = 0;
        if(scrollState != 0 && FindSeachContentFragment.getAttentionList(fragment) != null)
        {
            // Converts to data indexes: firstVisibleItem 5 with one header and 4 visible items
            // gives first 4 and last 7.
            int first = i - FindSeachContentFragment.getListView(fragment).getHeaderViewsCount();
            int last = (first + j) - 1;
            if(first >= 0 && first < FindSeachContentFragment.getAttentionList(fragment).size())
            {
                if(videoViews == null)
                {
                    videoViews = new ArrayList<>();
                    visiblePositions = new ArrayList<>();
                }
                // pause videos that scrolled out of the visible range
                for(int m = 0; m < visiblePositions.size(); m++)
                {
                    int position = visiblePositions.get(m).intValue();
                    if(position < first || position > last)
                    {
                        AttentionDAO attention = (AttentionDAO)FindSeachContentFragment.getAttentionList(fragment).get(position);
                        if(Constants.STATUS_2.equals(attention.getSn_type()))
                        {
                            // Entries are removed at the same index from both lists to keep them
                            // aligned. m is stepped back so the entry shifted into slot m is still
                            // checked.
                            visiblePositions.remove(m);
                            UperSurfaceView surfaceView = videoViews.remove(m);
                            m--;
                            // Only a player that is currently playing is paused.
                            if(surfaceView != null && surfaceView.mediaPlayer != null && surfaceView.mediaPlayer.isPlaying())
                            {
                                surfaceView.mediaPlayer.pause();
                            }
                        }
                    }
                }

                int position = first < 0 ? 0 : first;
                // Child l of the list is the row at data position first + l, because children are
                // counted from the first visible row.
                for(; l < j; l++)
                {
                    // contains skips rows already tracked, and the size check stops at the end of
                    // the data.
                    if(!visiblePositions.contains(position) && position < FindSeachContentFragment.getAttentionList(fragment).size())
                    {
                        AttentionDAO attention = (AttentionDAO)FindSeachContentFragment.getAttentionList(fragment).get(position);
                        if(Constants.STATUS_2.equals(attention.getSn_type()))
                        {
                            UperSurfaceView surfaceView = (UperSurfaceView)((ViewGroup)FindSeachContentFragment.getListView(fragment).getChildAt(l)).findViewById(R.id.activity_uper_action_surfaceview);
                            // Rows whose layout lacks the surface view are not tracked.
                            if(surfaceView != null)
                            {
                                visiblePositions.add(Integer.valueOf(position));
                                videoViews.add(surfaceView);
                            }
                        }
                    }
                    position++;
                }

            }
        }
    }
}
