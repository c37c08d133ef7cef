/*
 * Turns server beans for the gift-package screens into read-only rows: a game row (id, name, icon,
 * package count, description, content) and, through a second overload, one package of that game as
 * a nested Child. Neither class has setters, so in this code only the static converters fill them.
 */
package com.lanrenia.mgame.data.model;

import com.lanrenia.mgame.data.bean.GiftpkgBean;
import com.lanrenia.mgame.data.bean.GiftpkgChildBean;

/**
 * A game row of the gift-package list; Child is one package of that game.
 */
public class Giftpkg {

    private String appid;
    private String appname;
    private String appicon;
    private int count;
    private String des;
    private String content;

    /**
     * Copies the six fields one for one; a null bean throws NullPointerException at its first
     * getter.
     */
    public static Giftpkg convertByBean(GiftpkgBean bean) {
        Giftpkg model = new Giftpkg();
        model.appid = bean.getAppid();
        model.appname = bean.getAppname();
        model.appicon = bean.getAppicon();
        model.count = bean.getCount();
        model.des = bean.getDes();
        model.content = bean.getContent();
        return model;
    }

    /**
     * The overload is chosen by the argument's type, so a GiftpkgChildBean yields a Child rather
     * than a Giftpkg. Setting Child's private fields from here compiles because Java lets a
     * top-level class reach the private members of its nested classes.
     */
    public static Child convertByBean(GiftpkgChildBean bean) {
        Child model = new Child();
        model.id = bean.getId();
        model.icon = bean.getIcon();
        model.name = bean.getName();
        model.content = bean.getContent();
        return model;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppicon() {
        return appicon;
    }

    public int getCount() {
        return count;
    }

    public String getDes() {
        return des;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Giftpkg{" +
                "appid='" + appid + '\'' +
                ", appname='" + appname + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * One gift package; id is what a claim sends.
     */
    public static class Child {

        private int id;
        private String icon;
        private String name;
        private String content;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Child{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
