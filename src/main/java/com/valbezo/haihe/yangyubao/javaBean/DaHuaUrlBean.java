/*
 * Nests four levels deep: result, then data, then a list of streams, each of which holds one hls
 * string. Reaching a URL means calling getResult().getData().getStreams().get(i).getHls(). Any
 * step may be null and the list may be empty, so each level needs a check before it is indexed.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

/**
 * Live stream info of a Dahua camera, parsed from DaHuaPlayUrlBean's msginfo.
 */
public class DaHuaUrlBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<StreamsBean> streams;

            public List<StreamsBean> getStreams() {
                return streams;
            }

            public void setStreams(List<StreamsBean> streams) {
                this.streams = streams;
            }

            public static class StreamsBean {

                /**
                 * hls is the only field a stream holds here.
                 */
                private String hls;

                public String getHls() {
                    return hls;
                }

                public void setHls(String hls) {
                    this.hls = hls;
                }
            }
        }
    }
}
