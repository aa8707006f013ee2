/*
 * Parsed form of the smart-campus app list, nested in three levels. The top level holds groups,
 * each group holds its entries, and each entry describes one app icon. Entries also carry a
 * red-dot flag and the tag that links them to an unread count. tag and type both default to -1, so
 * -1 means the data did not set them, while the other int, isShow, defaults to 0.
 */
package com.telvotia.fippedclassroom.model;

import java.util.List;

/**
 * 智慧校园应用列表：message 为分组（常用应用 / 全部应用），每组含若干应用入口
 */
public class SmartSchoolBean {

    /**
     * Public as well as behind accessors, so callers may set it either way. It is null until set,
     * so a reply without it leaves no groups.
     */
    public List<MessageBean> message;

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public static class MessageBean {
        private String name;
        /**
         * Null until set; an empty group and a missing list look different to callers.
         */
        private List<NavigationDTOsBean> navigationDTOs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<NavigationDTOsBean> getNavigationDTOs() {
            return navigationDTOs;
        }

        public void setNavigationDTOs(List<NavigationDTOsBean> navigationDTOs) {
            this.navigationDTOs = navigationDTOs;
        }

        public static class NavigationDTOsBean {
            private String navId;
            private String name;
            private String image;
            private String link;
            /**
             * An int flag rather than a boolean; 0 when the data leaves it out.
             */
            private int isShow;
            /**
             * Defaults to false, so the red dot shows only when the data or a caller sets it.
             */
            private boolean showRed;
            // 未读数对应的模块，-1 表示不对应任何模块
            private int tag = -1;
            /**
             * Like tag, it starts at -1 rather than 0, so an entry without a type can be told
             * apart from type 0.
             */
            private int type = -1;

            public String getNavId() {
                return navId;
            }

            public void setNavId(String navId) {
                this.navId = navId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            public boolean isShowRed() {
                return showRed;
            }

            public void setShowRed(boolean showRed) {
                this.showRed = showRed;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
