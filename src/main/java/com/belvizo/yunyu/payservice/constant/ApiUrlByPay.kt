package com.belvizo.yunyu.payservice.constant

// 是否过期
val ApiUrl.CHECK_EXPIRE: String
    get() = "$BASE_URL/pay/checkExpire"

// 矫正支付金额
val ApiUrl.COUNT_PRICE: String
    get() = "$BASE_URL/pay/countPrice"

// 获取支付订单
val ApiUrl.LIST_PAY_ORDER: String
    get() = "$BASE_URL/pay/listPayOrder"

// 创建支付信息
val ApiUrl.CREATE_PAY_ORDER: String
    get() = "$BASE_URL/pay/createPayOrder"

// 回调服务
val ApiUrl.NOTIFY_PAY_SUCCESS: String
    get() = "$BASE_URL/pay/notifyUrl"
