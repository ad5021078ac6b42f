/*
 * Extends BaseBean with a data object holding a list of notification messages, each with content
 * text, a start time and an integer id. The list reference is returned as stored, so a caller that
 * changes the list changes the bean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

public class NotifyMessageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * startTime is in epoch milliseconds.
         */
        public static class ListBean {

            private String content;
            private long startTime;
            /**
             * idLogWarn is a primitive int, so an entry without one reads as 0 and cannot be told
             * apart from id 0; startTime likewise reads 0 when absent.
             */
            private int idLogWarn;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getIdLogWarn() {
                return idLogWarn;
            }

            public void setIdLogWarn(int idLogWarn) {
                this.idLogWarn = idLogWarn;
            }
        }
    }
}
