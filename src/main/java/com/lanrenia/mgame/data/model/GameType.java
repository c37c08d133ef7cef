/*
 * Holds category data for display and passes it between Android components as a Parcel. A GameType
 * holds its id, parent id, name, icon name and a list of SubClass entries; each SubClass holds its
 * own id, pid and name. Each class writes its fields to a Parcel in a fixed order and reads them
 * back in that order through its CREATOR. GameType nests the SubClass list inside its own parcel.
 */
package com.lanrenia.mgame.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A game category for display: icon is the name of a mipmap, subclass its subclasses (the tabs of
 * the game screen).
 */
public class GameType implements Parcelable {

    private int id;
    private int pid;
    private String name;
    private String icon;
    private ArrayList<SubClass> subclass;

    public GameType() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, pid, name, icon, list);
     * a field added on one side only shifts every later value into the wrong slot.
     */
    protected GameType(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        name = in.readString();
        icon = in.readString();
        // createTypedArrayList pairs with writeTypedList and builds each element through
        // SubClass.CREATOR; a list written as null comes back as null.
        subclass = in.createTypedArrayList(SubClass.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds a GameType
     * from a Parcel, e.g. one carried by an Intent or Bundle; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<GameType> CREATOR = new Creator<GameType>() {
        @Override
        public GameType createFromParcel(Parcel in) {
            return new GameType(in);
        }

        @Override
        public GameType[] newArray(int size) {
            return new GameType[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<SubClass> getSubclass() {
        return subclass;
    }

    public void setSubclass(ArrayList<SubClass> subclass) {
        this.subclass = subclass;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeTypedList(subclass);
    }

    @Override
    public String toString() {
        return "GameType{" +
                "id=" + id +
                ", pid=" + pid +
                ", name='" + name + '\'' +
                ", subclass=" + subclass +
                '}';
    }

    /**
     * A subclass of a category: id tells the lists apart, pid is the category the game list is
     * asked for.
     */
    public static class SubClass implements Parcelable {

        private int id;
        private int pid;
        private String name;

        public SubClass() {
        }

        /**
         * Same fixed order as SubClass.writeToParcel: id, pid, name.
         */
        protected SubClass(Parcel in) {
            id = in.readInt();
            pid = in.readInt();
            name = in.readString();
        }

        public static final Creator<SubClass> CREATOR = new Creator<SubClass>() {
            @Override
            public SubClass createFromParcel(Parcel in) {
                return new SubClass(in);
            }

            @Override
            public SubClass[] newArray(int size) {
                return new SubClass[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(pid);
            dest.writeString(name);
        }

        @Override
        public String toString() {
            return "SubClass{" +
                    "id=" + id +
                    ", pid=" + pid +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
