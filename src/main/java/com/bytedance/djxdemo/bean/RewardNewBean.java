/*
 * Mirrors the reward reply as nested beans. The top object holds one NewUserSignIn, which holds
 * the isNew flag and a list of SignInItem days. Each day carries its date, state and coins. The
 * getter and setter names define the bean properties.
 */
package com.bytedance.djxdemo.bean;

import java.util.List;

/**
 * Reply of api/reward/new: the new-user gift, 7 days from registration.
 */
public class RewardNewBean {
    /**
     * Null until setNewUserSignIn is called.
     */
    private NewUserSignIn newUserSignIn;

    public NewUserSignIn getNewUserSignIn() {
        return newUserSignIn;
    }

    public void setNewUserSignIn(NewUserSignIn newUserSignIn) {
        this.newUserSignIn = newUserSignIn;
    }

    public static class NewUserSignIn {
        // JSON key "new" (fastjson names the isNew()/setNew pair so).
        private boolean isNew;
        /**
         * Null until setList is called, so readers must handle a missing list as well as an empty
         * one.
         */
        private List<SignInItem> list;

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }

        public List<SignInItem> getList() {
            return list;
        }

        public void setList(List<SignInItem> list) {
            this.list = list;
        }

        public static class SignInItem {
            // yyyy-MM-dd
            private String day;
            // 2 = claimed
            private int state;
            /**
             * Coins for that day.
             */
            private int point;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }
        }
    }
}
