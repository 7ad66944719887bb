/*
 * Nested read-only model of the consent server's answer. The account texts sit under data and then
 * account, so callers reach them through getData().getAccount(), and either level may be null when
 * the answer lacks it. Account carries a title, several body texts, three button labels, a
 * learn-more text and urlPp, and any of them may also be null.
 */
package com.symedor.multivideoplayer.datalayers.model;

// The consent server's texts for one app and account
public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String title, careData, askContinueData, description, button1, button2, button3, learnMore, urlPp;

        public String getTitle() {
            return title;
        }

        public String getCareData() {
            return careData;
        }

        public String getAskContinueData() {
            return askContinueData;
        }

        public String getDescription() {
            return description;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getButton3() {
            return button3;
        }

        public String getLearnMore() {
            return learnMore;
        }

        public String getUrlPp() {
            return urlPp;
        }
    }
}
