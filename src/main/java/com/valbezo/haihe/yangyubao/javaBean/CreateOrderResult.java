/*
 * Holds the outcome of creating an order: the order number and a nested resultData whose
 * parameters carry either a payment string or a fastjson JSONObject. It does not extend BaseBean.
 * The payment data is reached through getResultData().getParameters(), and each step of that chain
 * may be null.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import com.alibaba.fastjson.JSONObject;

public class CreateOrderResult {

    private String orderNo;
    private ResultDataBean resultData;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public static class ResultDataBean {

        private ParametersBean parameters;

        public ParametersBean getParameters() {
            return parameters;
        }

        public void setParameters(ParametersBean parameters) {
            this.parameters = parameters;
        }

        /**
         * data is the Alipay order string; orderResult holds the WeChat pay parameters.
         */
        public static class ParametersBean {

            private String data;
            /**
             * orderResult stays an untyped fastjson JSONObject, so its keys are read by name where
             * it is used, and nothing here checks which keys are present.
             */
            private JSONObject orderResult;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public JSONObject getOrderResult() {
                return orderResult;
            }

            public void setOrderResult(JSONObject orderResult) {
                this.orderResult = orderResult;
            }
        }
    }
}
