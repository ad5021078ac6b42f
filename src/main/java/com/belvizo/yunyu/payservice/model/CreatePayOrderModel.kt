/*
 * Immutable order record that nests ResultData, which in turn nests Parameters holding a single
 * data string. Every level implements Serializable because serializing the outer object also
 * writes each nested object, and it fails on any that is not serializable.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class CreatePayOrderModel(
    val id: String,
    val createTime: String,
    val months: Int,
    val orderDetail: String,
    val orderName: String,
    val paymentChanel: Int,
    val totalFee: String,
    val resultData: ResultData
) : Serializable {
    companion object {
        /**
         * Because serialVersionUID is declared, Java serialization uses this fixed value for each
         * class instead of one computed from its members.
         */
        private const val serialVersionUID: Long = -1
    }

    data class ResultData(
        val parameters: Parameters
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = -1
        }

        data class Parameters(
            val data: String
        ) : Serializable {
            companion object {
                private const val serialVersionUID: Long = -1
            }
        }
    }
}
