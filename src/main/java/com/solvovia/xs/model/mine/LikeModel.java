/*
 * Carries the same profile fields, counters, match id and match image as CollectionModel, with the
 * same getter return types, as a plain mutable bean. Values enter through setters and leave
 * through getters without checks or conversion. Unset ints read 0 and unset Strings read null.
 */
package com.solvovia.xs.model.mine;

public class LikeModel {

    private String create_time;
    private String nickname;
    private String image;
    private int sex;
    private String background;
    private String sign;
    private String height;
    private String weight;
    /**
     * Counters are plain ints with no lower bound enforced, so a setter keeps a negative value
     * exactly as given.
     */
    private int match_qty;
    private int like_qty;
    private int collect_qty;
    private int fan_qty;
    private int follow_qty;
    private int now_city_id;
    private String now_city_name;
    private int uuid;
    /**
     * Stored as an int rather than a boolean, so the setter keeps any value it receives; nothing
     * here limits it to 0 or 1.
     */
    private int is_follow;
    /**
     * Declared after the profile fields here but before them in CollectionModel; field order has
     * no effect on the accessors.
     */
    private int match_id;
    private String match_image;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns Object over a String field, so callers cast before using String methods. The height,
     * weight and city-name getters below behave the same.
     */
    public Object getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Object getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Object getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getMatch_qty() {
        return match_qty;
    }

    public void setMatch_qty(int match_qty) {
        this.match_qty = match_qty;
    }

    public int getLike_qty() {
        return like_qty;
    }

    public void setLike_qty(int like_qty) {
        this.like_qty = like_qty;
    }

    public int getCollect_qty() {
        return collect_qty;
    }

    public void setCollect_qty(int collect_qty) {
        this.collect_qty = collect_qty;
    }

    public int getFan_qty() {
        return fan_qty;
    }

    public void setFan_qty(int fan_qty) {
        this.fan_qty = fan_qty;
    }

    public int getFollow_qty() {
        return follow_qty;
    }

    public void setFollow_qty(int follow_qty) {
        this.follow_qty = follow_qty;
    }

    public int getNow_city_id() {
        return now_city_id;
    }

    public void setNow_city_id(int now_city_id) {
        this.now_city_id = now_city_id;
    }

    public Object getNow_city_name() {
        return now_city_name;
    }

    public void setNow_city_name(String now_city_name) {
        this.now_city_name = now_city_name;
    }

    /**
     * The int field is autoboxed on return. An unset uuid comes back as Integer 0, not null.
     */
    public Object getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public String getMatch_image() {
        return match_image;
    }

    public void setMatch_image(String match_image) {
        this.match_image = match_image;
    }
}
