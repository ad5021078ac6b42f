package com.belvizo.yunyu.payservice.constant

/**
 * 接口地址类
 */
object ApiUrl {

    // 第一页
    const val FIRST_PAGE: Int = 1

    // 每页最大数目
    const val PAGE_SIZE: Int = 10

    // 是否使用测试地址
    val IS_TEST_URL: Boolean = true

    // 接口基类地址: the one set by PayServiceUIHelper.setupBaseUrl, else a fixed one
    var baseUrlSetting: String = ""

    val BASE_URL: String
        get() = if (baseUrlSetting.isNotEmpty()) baseUrlSetting.trimEnd('/') else if (IS_TEST_URL) "http://192.168.101.236:9091" else "http://pay-service.example:10080"

}
