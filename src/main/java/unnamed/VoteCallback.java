/*
 * Applies a successful vote. It marks mDao as voted, increments its vote count and updates the
 * label. It then redraws the vote block with the chosen option and broadcasts a GROUP_5 change on
 * DO_PRAISES_ACTION. A failure does nothing.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class VoteCallback implements VoteSubmitter.VoteCallback {
    final PersonalActionActivity activity;

    public VoteCallback(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int newVoteIndex) {
        this.activity.mDao.setIs_vote(Constants.SWITCH_ON);
        this.activity.mDao.setIs_has_vote(Constants.SWITCH_ON);
        // For example, a stored count of "7" becomes 8: the label reads "8个投票" and "8" is stored
        // back.
        int voteCount = Integer.parseInt(this.activity.mDao.getVote_count()) + 1;
        this.activity.holder.itemHolder.voteCountText.setText(voteCount + "个投票");
        this.activity.mDao.setVote_count(String.valueOf(voteCount));
        this.activity.initVoteShow(true, newVoteIndex);
        Intent intent = new Intent();
        intent.setAction(Constants.DO_PRAISES_ACTION);
        intent.putExtra("workId", this.activity.mDao.getSpot_news_id());
        intent.putExtra("type", Constants.GROUP_5);
        this.activity.sendBroadcast(intent);
    }

    @Override
    public void onFailure() {
    }
}
