/*
 * Extends BaseBean with a data object holding a list of contacts, each of which is a phone number
 * and a type. Both contact fields are strings, so type is kept as text rather than as a number,
 * and either field may be null.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

public class GetContactsBean extends BaseBean {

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

        public static class ListBean {

            /**
             * The number is stored as given; nothing here normalizes it or checks its format.
             */
            private String phonenumber;
            private String type;

            public String getPhonenumber() {
                return phonenumber;
            }

            public void setPhonenumber(String phonenumber) {
                this.phonenumber = phonenumber;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
