package com.lanrenia.mgame.data.bean;

import java.util.List;

/**
 * A game category with its subclasses, as game/game_type_list and the asset gametype.json give it.
 */
public class GameTypeBean {

    private int id;
    private int pid;
    private String name;
    private List<SubClass> subclass;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public List<SubClass> getSubclass() {
        return subclass;
    }

    /**
     * A subclass of a category; pid is the category the game lists are asked for.
     */
    public static class SubClass {
        private int id;
        private int pid;
        private String name;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }
    }
}
