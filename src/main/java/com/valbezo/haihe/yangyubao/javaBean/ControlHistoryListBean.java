/*
 * Holds a list of control-history entries under one data object, where each entry is three
 * strings: content, a time and an id. It does not extend BaseBean. Only ListBean implements
 * Serializable and the two outer classes do not, so Java serialization applies to the entries but
 * not to the wrapper.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.io.Serializable;
import java.util.List;

public class ControlHistoryListBean {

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
         * Serializable because the first page is kept in ACache.
         */
        public static class ListBean implements Serializable {

            private String content;
            /**
             * The time is held as text, and nothing here parses it or checks its format.
             */
            private String controltiem;
            private String id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getControltiem() {
                return controltiem;
            }

            public void setControltiem(String controltiem) {
                this.controltiem = controltiem;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
