/*
 * Holds one member's account, profile, location, counter and push-setting values as a mutable bean
 * that extends BaseDataModel. Every field here is private and reached through a getter and setter
 * pair, with no validation, conversion or derived value. Unset ints read 0 and unset Strings read
 * null. Many getters are declared to return Object, so String fields come back needing a cast and
 * int fields come back autoboxed as Integer.
 */
package com.solvovia.xs.model.mine;

import com.solvovia.xs.base.BaseDataModel;

public class MemberModel extends BaseDataModel{

    private int id;
    /**
     * Held as a plain String and returned unchanged by its getter; this class does not create,
     * expire or check it.
     */
    private String access_token;
    private String phone;
    /**
     * These identifiers are ints, so only values within the int range fit. mp_openid is read back
     * as int, while unionid and xx_openid come back through Object getters.
     */
    private int unionid;
    private int xx_openid;
    private int mp_openid;
    private String nickname;
    private String image;
    private String background;
    private int sex;
    private String sign;
    private int age;
    private String height;
    private String weight;
    private String school;
    /**
     * city_name and city_id are kept apart from now_city_name and now_city_id further down.
     * Setting one pair never changes the other.
     */
    private String city_name;
    private int city_id;
    private String wx_image;
    private int wx_mp_openid;
    private int match_qty;
    private int like_qty;
    private int collect_qty;
    private int fan_qty;
    private int follow_qty;
    private int preview_qty;
    private String now_city_name;
    private int device;
    private String last_login_ip;
    /**
     * Creation and update times are Strings while last_login_time is an int, so the three times do
     * not share one type and cannot be compared without converting first.
     */
    private String create_time;
    private String update_time;
    private int registration_id;
    private int uuid;
    private int state;
    private int member_type;
    /**
     * Each push setting is an independent int with no range check, and the setters store whatever
     * they are given.
     */
    private int is_push_fan;
    private int is_push_comment;
    private int is_push_likefollow;
    private int is_push_pu;
    private int is_push_top;
    private int to_follow_qty;
    /**
     * Coordinates are kept as text, so no numeric precision is changed here. Callers parse them
     * before any numeric use.
     */
    private String latitude;
    private String longitude;
    private String qrcode;

    private String school_location; //学校位置
    private int is_first_login; //第一次登录
    private int referrer_id;   //推荐人ID
    private int now_city_id;    //定位市ID
    /**
     * Stored as the String supplied and returned through an Object getter; nothing in this class
     * transforms it.
     */
    private String password;
    private int last_login_time; //最后登录时间
    private int now_pro_id; //定位省ID
    private String now_pro_name; //定位省名称
    /**
     * An int of its own; nothing here keeps it in step with collect_qty.
     */
    private int been_collect;


    public int getIs_first_login() {
        return is_first_login;
    }

    public void setIs_first_login(int is_first_login) {
        this.is_first_login = is_first_login;
    }

    public int getTo_follow_qty() {
        return to_follow_qty;
    }

    public void setTo_follow_qty(int to_follow_qty) {
        this.to_follow_qty = to_follow_qty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the int autoboxed to Integer. A referrer_id that was never set reads as Integer 0,
     * not null, so 0 cannot be told apart from an explicit 0.
     */
    public Object getReferrer_id() {
        return referrer_id;
    }

    public void setReferrer_id(int referrer_id) {
        this.referrer_id = referrer_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Object getUnionid() {
        return unionid;
    }

    public void setUnionid(int unionid) {
        this.unionid = unionid;
    }

    public Object getXx_openid() {
        return xx_openid;
    }

    public void setXx_openid(int xx_openid) {
        this.xx_openid = xx_openid;
    }

    public int getMp_openid() {
        return mp_openid;
    }

    public void setMp_openid(int mp_openid) {
        this.mp_openid = mp_openid;
    }

    /**
     * Declared as Object although the field is a String, so a caller must cast to use it as text.
     */
    public Object getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public Object getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Unlike the same-named getter in CollectionModel and LikeModel, this one returns String, so
     * no cast is needed. getWeight works the same way.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public Object getSchool_location() {
        return school_location;
    }

    public void setSchool_location(String school_location) {
        this.school_location = school_location;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Returns the int city_id boxed as Integer, while getNow_city_id below returns a plain int.
     */
    public Object getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public Object getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public Object getWx_image() {
        return wx_image;
    }

    public void setWx_image(String wx_image) {
        this.wx_image = wx_image;
    }

    public Object getWx_mp_openid() {
        return wx_mp_openid;
    }

    public void setWx_mp_openid(int wx_mp_openid) {
        this.wx_mp_openid = wx_mp_openid;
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

    public int getPreview_qty() {
        return preview_qty;
    }

    public void setPreview_qty(int preview_qty) {
        this.preview_qty = preview_qty;
    }

    /**
     * Returns Object for an int field, so the province id arrives as Integer. For example, a
     * stored 5 must be cast to Integer before unboxing to 5.
     */
    public Object getNow_pro_id() {
        return now_pro_id;
    }

    public void setNow_pro_id(int now_pro_id) {
        this.now_pro_id = now_pro_id;
    }

    public Object getNow_pro_name() {
        return now_pro_name;
    }

    public void setNow_pro_name(String now_pro_name) {
        this.now_pro_name = now_pro_name;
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

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    /**
     * Returns the int as is. Any unit or epoch it counts from is not fixed by this class.
     */
    public int getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Object getRegistration_id() {
        return registration_id;
    }

    public void setRegistration_id(int registration_id) {
        this.registration_id = registration_id;
    }

    /**
     * The int uuid is autoboxed on each call, so two calls on the same value give equal Integers.
     * They may not be the same object, so compare with equals, not ==.
     */
    public Object getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public int getIs_push_fan() {
        return is_push_fan;
    }

    public void setIs_push_fan(int is_push_fan) {
        this.is_push_fan = is_push_fan;
    }

    public int getIs_push_comment() {
        return is_push_comment;
    }

    public void setIs_push_comment(int is_push_comment) {
        this.is_push_comment = is_push_comment;
    }

    public int getIs_push_likefollow() {
        return is_push_likefollow;
    }

    public void setIs_push_likefollow(int is_push_likefollow) {
        this.is_push_likefollow = is_push_likefollow;
    }

    public int getIs_push_pu() {
        return is_push_pu;
    }

    public void setIs_push_pu(int is_push_pu) {
        this.is_push_pu = is_push_pu;
    }

    public int getIs_push_top() {
        return is_push_top;
    }

    public void setIs_push_top(int is_push_top) {
        this.is_push_top = is_push_top;
    }

    /**
     * Returns a plain int, like the counters, with no relation kept to collect_qty or any other
     * field.
     */
    public int getBeen_collect() {
        return been_collect;
    }

    public void setBeen_collect(int been_collect) {
        this.been_collect = been_collect;
    }
}
