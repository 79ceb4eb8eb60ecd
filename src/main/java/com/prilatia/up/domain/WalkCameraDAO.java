/*
 * Holds one watermark record as a plain bean that the afinal annotations map to the WalkCamera
 * table, with every column kept as a String and read or written only through its getter and setter
 * pairs.
 */
package com.prilatia.up.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "WalkCamera")
public class WalkCameraDAO {
    /**
     * The watermark id is the primary key, and it is stored under the column name id rather than
     * under the field name.
     */
    @Id(column = "id")
    private String watermark_id;
    private String title;
    private String des;
    private String watermark_img_url;
    private String type;
    /**
     * The usage count is kept as text, so callers must parse it before comparing or adding to it.
     */
    private String use_num;
    private String channel_id;
    /**
     * This flag is a String rather than a boolean, and nothing in this class checks what value it
     * holds.
     */
    private String is_new_watermark;

    public String getWatermark_id() {
        return watermark_id;
    }

    public void setWatermark_id(String watermark_id) {
        this.watermark_id = watermark_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getWatermark_img_url() {
        return watermark_img_url;
    }

    public void setWatermark_img_url(String watermark_img_url) {
        this.watermark_img_url = watermark_img_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getIs_new_watermark() {
        return is_new_watermark;
    }

    public void setIs_new_watermark(String is_new_watermark) {
        this.is_new_watermark = is_new_watermark;
    }
}
