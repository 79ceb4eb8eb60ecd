/*
 * Bundles three counts held as text with a list of VoteDAO and a list of CommendContentDAO
 * entries, all behind unchecked accessors. Fields start null, and the list getters return the
 * stored lists themselves.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class CommendDAO {
    private String comment_count;
    /**
     * The name praises_count is plural, unlike praise_count in AttentionDAO, so code copying
     * values between the two must map this field by hand.
     */
    private String praises_count;
    private String vote_count;
    private ArrayList<VoteDAO> voteLists;
    private ArrayList<CommendContentDAO> commendLists;

    public String getPraises_count() {
        return praises_count;
    }

    public void setPraises_count(String praises_count) {
        this.praises_count = praises_count;
    }

    public String getVote_count() {
        return vote_count;
    }

    public void setVote_count(String vote_count) {
        this.vote_count = vote_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<VoteDAO> getVoteLists() {
        return voteLists;
    }

    public void setVoteLists(ArrayList<VoteDAO> voteLists) {
        this.voteLists = voteLists;
    }

    public ArrayList<CommendContentDAO> getCommendLists() {
        return commendLists;
    }

    public void setCommendLists(ArrayList<CommendContentDAO> commendLists) {
        this.commendLists = commendLists;
    }

}
