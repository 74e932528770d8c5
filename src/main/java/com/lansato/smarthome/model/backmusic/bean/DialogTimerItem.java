package com.lansato.smarthome.model.backmusic.bean;

/**
 * The choices of the timer editor's dialogs: repeat, action, source and year, each with its
 * shown name, whether it is selected (1) and the value it stands for.
 */
public class DialogTimerItem {

    public class Repeat extends Choice {
    }

    public class Action extends Choice {
    }

    public class Source extends Choice {
    }

    public class Year extends Choice {
    }

    public static class Choice {
        private String name;
        private int select;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
