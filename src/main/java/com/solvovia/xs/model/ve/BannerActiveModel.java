/*
 * Returns two lists in one object: banner entries with image, link and title, and active member
 * entries with ids, profile fields and a follow flag. Both lists are read-only and stay null if
 * never filled.
 */
package com.solvovia.xs.model.ve;

import java.util.List;

/** Home page banners and active members. */
public class BannerActiveModel {

    private List<BannerBean> banner;
    private List<ActiveBean> active;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ActiveBean> getActive() {
        return active;
    }

    /**
     * Static nested class, so banners can be built apart from a BannerActiveModel.
     */
    public static class BannerBean {

        private String image;
        private String link;
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Carries both id and member_id as separate ints; nothing here assumes they are equal.
     */
    public static class ActiveBean {

        private int id;
        private int member_id;
        private String nickname;
        private String image;
        /**
         * Height and weight are kept as strings with no unit handling.
         */
        private String height;
        private String weight;
        /**
         * This is_follow has no setter, unlike NewsUserModel and HimFollowModel, so a follow
         * change cannot be stored on this object.
         */
        private int is_follow;

        public int getId() {
            return id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public int getIs_follow() {
            return is_follow;
        }
    }
}
