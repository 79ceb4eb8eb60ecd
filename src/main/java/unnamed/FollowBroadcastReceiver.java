/*
 * Keeps the fragment's attention list in step with follow and praise changes broadcast from
 * elsewhere in the app. ATTENTION_RETURN_ACTION sets the follow type of every entry by the given
 * user and redraws their follow buttons. DO_PRAISES_ACTION finds entries by spot news id and,
 * depending on its type extra, updates praise, removes the entry, adjusts comment counts, records
 * a vote or resets the meet state. Broadcasts are ignored if they carry this activity's own ower
 * value, arrive while the fragment is detached, or find the list empty.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

public class FollowBroadcastReceiver extends BroadcastReceiver
{
  final UperFragment fragment;
  
  public FollowBroadcastReceiver(UperFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    UpActivity activity = (UpActivity)this.fragment.getActivity();
    if (activity != null)
    {
      String action = intent.getAction();
      if (Constants.ATTENTION_RETURN_ACTION.equals(action))
      {
        String attention = intent.getStringExtra("attention");
        String userId = intent.getStringExtra("userId");
        String ower = intent.getStringExtra("ower");
        // Skipping a matching ower means the broadcast FollowStateCallback sends from this same
        // activity does not re-apply a change it has already drawn. A null ower counts as coming
        // from elsewhere.
        if (((ower == null) || (!ower.equals(activity.getOwer()))) && (UperFragment.getAttentionList(this.fragment) != null) && (UperFragment.getAttentionList(this.fragment).size() > 0) && (attention != null))
        {
          // List-view rows are turned into data indexes by subtracting the header rows. For
          // example, first visible row 3 with 1 header gives index 2. updateFollowButtonFor
          // receives this range together with k.
          int firstVisible = UperFragment.getListView(this.fragment).getFirstVisiblePosition() - UperFragment.getListView(this.fragment).getHeaderViewsCount();
          int lastVisible = UperFragment.getListView(this.fragment).getLastVisiblePosition() - UperFragment.getListView(this.fragment).getHeaderViewsCount();
          for (int k = 0; k < UperFragment.getAttentionList(this.fragment).size(); k++)
          {
            AttentionDAO dao = (AttentionDAO)UperFragment.getAttentionList(this.fragment).get(k);
            // User ids are compared as strings, so the id is concatenated with "" first. The loop
            // does not stop at a match, so every entry by that user is updated.
            if ((dao.getUser_id() + "").equals(userId)) {
              try
              {
                // A non-numeric attention extra throws here and is swallowed, leaving that entry
                // unchanged and its button not redrawn.
                dao.setFollow_type(Integer.parseInt(attention));
                UperFragment.updateFollowButtonFor(this.fragment, firstVisible, lastVisible, k, dao);
              }
              catch (Exception e) {}
            }
          }
        }
      }
      else
      {
        // Any action other than the two handled here ends the receiver.
        if (!action.equals(Constants.DO_PRAISES_ACTION)) {
          return;
        }
        String workId = intent.getStringExtra("workId");
        String praiseCount = intent.getStringExtra("praiseCount");
        String isPraise = intent.getStringExtra("is_praise");
        String type = intent.getStringExtra("type");
        String isSecret = intent.getStringExtra("isSecrent");
        String ower = intent.getStringExtra("ower");
        if (((ower == null) || (!ower.equals(activity.getOwer()))) && (UperFragment.getAttentionList(this.fragment) != null) && (UperFragment.getAttentionList(this.fragment).size() > 0))
        {
          for (int n = 0; n < UperFragment.getAttentionList(this.fragment).size(); n++)
          {
            AttentionDAO dao = (AttentionDAO)UperFragment.getAttentionList(this.fragment).get(n);
            if (dao.getSpot_news_id().equals(workId)) {
              // The type extra picks the change. A type that matches none of the groups leaves the
              // entry as it was.
              if (Constants.GROUP_1.equals(type))
              {
                dao.setPraise_count(praiseCount);
                dao.setIs_praise(isPraise);
                UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
              }
              else if (Constants.GROUP_2_B.equals(type))
              {
                UperFragment.getAttentionList(this.fragment).remove(n);
                UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
              }
              else if (Constants.GROUP_3.equals(type))
              {
                // Here the praiseCount extra carries the new comment count. The secret or public
                // review total is raised by one when isSecrent is "1" or "0"; any other value
                // changes only the comment count.
                dao.setComment_count(praiseCount);
                if ("1".equals(isSecret)) {
                  dao.setSecret_review_total(String.valueOf(1 + Integer.parseInt(dao.getSecret_review_total())));
                } else if ("0".equals(isSecret)) {
                  dao.setReview_total(String.valueOf(1 + Integer.parseInt(dao.getReview_total())));
                }
                UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
              }
              else if (Constants.GROUP_4.equals(type))
              {
                // This mirrors the group-3 case, lowering the matching review total by one, so "5"
                // becomes "4".
                dao.setComment_count(praiseCount);
                if ("1".equals(isSecret)) {
                  dao.setSecret_review_total(String.valueOf(-1 + Integer.parseInt(dao.getSecret_review_total())));
                } else if ("0".equals(isSecret)) {
                  dao.setReview_total(String.valueOf(-1 + Integer.parseInt(dao.getReview_total())));
                }
                UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
              }
              else if (Constants.GROUP_5.equals(type))
              {
                // Reaching here, ower is empty or differs from the activity's ower, because the
                // outer check excludes a match. So shouldVote ends as 1 and the vote count goes up
                // by one.
                boolean emptyOwer = TextUtils.isEmpty(ower);
                int shouldVote = 1;
                if (!emptyOwer)
                {
                  boolean sameOwer = ower.equals(activity.getOwer());
                  shouldVote = 0;
                  if (!sameOwer) {
                    shouldVote = 1;
                  }
                }
                if (shouldVote != 0)
                {
                  dao.setVote_count(String.valueOf(1 + Integer.parseInt(dao.getVote_count())));
                  dao.setIs_vote(Constants.SWITCH_ON);
                  dao.setIs_has_vote(Constants.SWITCH_ON);
                  UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
                }
              }
              else if (Constants.GROUP_6.equals(type))
              {
                // Only the meet state is changed; none of the other extras are used.
                dao.setMeet_state("0");
                UperFragment.getAdapter(this.fragment).notifyDataSetChanged();
              }
            }
          }
        }
      }
    }
  }
}
