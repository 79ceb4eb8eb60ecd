/*
 * Plain mutable holder for four strings, my_user_id, user_id, black and type, each behind an
 * unchecked getter and setter. Unlike AttentionDAO it is neither Serializable nor annotated for
 * table mapping, and every field starts null.
 */
package com.prilatia.up.domain;

public class BlackDAO {

    private String my_user_id;
    private String user_id;
    private String black;
    private String type;

    public String getMy_user_id() {
        return my_user_id;
    }

    public void setMy_user_id(String my_user_id) {
        this.my_user_id = my_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
