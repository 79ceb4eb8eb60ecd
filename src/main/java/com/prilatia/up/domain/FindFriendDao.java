/*
 * Holds a tag's id, name and images, a start and end time, content, a next_name value and a share
 * URL, together with a list of FindFriendListDao entries. All values are strings or that list,
 * read and written through unchecked accessors, and each stays null until set.
 */
package com.prilatia.up.domain;

import java.util.ArrayList;

public class FindFriendDao {

    /**
     * start_time and end_time are raw strings with no parsing or ordering check here, so callers
     * must compare them and handle null themselves.
     */
    private String start_time;
    private String tag_main_image;
    private String tag_name;
    private String end_time;
    private String content;
    private String tag_id;
    private String tag_image;
    private String next_name;

    /**
     * Null until setLists runs, and getLists returns the same ArrayList, so changes through it
     * alter this object. The entries are Serializable but this holder is not, so serializing a
     * FindFriendDao as a whole fails.
     */
    private ArrayList<FindFriendListDao> lists;
    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<FindFriendListDao> getLists() {
        return lists;
    }

    public void setLists(ArrayList<FindFriendListDao> lists) {
        this.lists = lists;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTag_main_image() {
        return tag_main_image;
    }

    public void setTag_main_image(String tag_main_image) {
        this.tag_main_image = tag_main_image;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_image() {
        return tag_image;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public String getNext_name() {
        return next_name;
    }

    public void setNext_name(String next_name) {
        this.next_name = next_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
