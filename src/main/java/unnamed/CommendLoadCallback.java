/*
 * Handles the result of a comment-list request for PersonalActionActivity and writes directly into
 * that activity's fields. Both outcomes close the loading dialog and end the pull-to-refresh. On
 * success, the option counts are summed into the vote label. The vote block is rebuilt unless
 * refreshTag is 2. Comments from users not yet in showLists are then appended, and the adapter is
 * told to redraw.
 */
package unnamed;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.domain.CommendDAO;
import com.prilatia.up.domain.VoteDAO;

import java.util.ArrayList;

public class CommendLoadCallback implements CommendRequest.CommendCallback {
    final PersonalActionActivity activity;

    public CommendLoadCallback(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void returnFail() {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.mRefreshView.onRefreshComplete();
    }

    @Override
    public void returnSuccess(CommendDAO commendDAO, int refreshTag) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.mRefreshView.onRefreshComplete();
        // voteLists is replaced by the response's list on every success, so a null or empty list
        // leaves the label at 0.
        this.activity.voteLists = commendDAO.getVoteLists();
        // Option counts arrive as strings. For example, "3", "" and "5" add up to 8, because the
        // empty one is skipped by StringUtils.isEmpty. A count that is not a decimal number makes
        // parseInt throw NumberFormatException.
        int voteCount = 0;
        if (this.activity.voteLists != null && this.activity.voteLists.size() > 0) {
            for (VoteDAO vote : this.activity.voteLists) {
                String count = vote.getOptionnum();
                if (!StringUtils.isEmpty(count)) {
                    voteCount += Integer.parseInt(count);
                }
            }
        }
        this.activity.holder.itemHolder.voteCountText.setText(voteCount + "个投票");
        // Refresh tag 2 keeps the current vote display. Any other tag rebuilds it, but only when
        // the list has at least one vote.
        if (refreshTag != 2) {
            this.activity.voteLists = commendDAO.getVoteLists();
            if (this.activity.voteLists != null && this.activity.voteLists.size() > 0) {
                this.activity.initVoteShow(false, 0);
            }
        }

        ArrayList<CommendContentDAO> commendLists = commendDAO.getCommendLists();
        // hasMore is set true first and cleared only for an empty page, so any non-empty page
        // allows another load.
        this.activity.mRefreshView.setHasMore(true);
        if (commendLists == null || commendLists.size() <= 0) {
            // Toasts appear only when mTag is 1: a "no comments" message if nothing is shown yet,
            // otherwise an "all loaded" message.
            if (this.activity.mTag == 1) {
                if (this.activity.showLists == null || this.activity.showLists.size() == 0) {
                    ToastUtils.show(this.activity, "没有评论");
                } else {
                    ToastUtils.show(this.activity, "已加载全部");
                }
            }
            this.activity.mRefreshView.setHasMore(false);
        } else {
            // skip comments from users who already have one in the list
            ArrayList<CommendContentDAO> filteredComments = new ArrayList<CommendContentDAO>();
            // Only entries already in showLists are compared, so two comments by the same new user
            // within one page are both kept.
            for (int i = 0; i < commendLists.size(); i++) {
                CommendContentDAO comment = commendLists.get(i);
                boolean alreadyShown = false;
                for (int j = 0; j < this.activity.showLists.size(); j++) {
                    CommendContentDAO existingComment = this.activity.showLists.get(j);
                    if (comment.getUser_id().equals(existingComment.getUser_id())) {
                        alreadyShown = true;
                        break;
                    }
                }
                if (!alreadyShown) {
                    filteredComments.add(comment);
                }
            }
            this.activity.showLists.addAll(filteredComments);
        }
        // Runs in both branches, so an empty page still refreshes the list view.
        this.activity.mAdapter.notifyDataSetChanged();
    }
}
