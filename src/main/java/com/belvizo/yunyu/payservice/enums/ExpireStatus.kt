/*
 * Expiry states, each carrying the string code that identifies it.
 */
package com.belvizo.yunyu.payservice.enums

enum class ExpireStatus(val code: String) {

    /**
     * 未过期
     */
    NO_EXPIRE("0"),

    /**
     * 即将过期
     */
    WILL_EXPIRE("1"),

    /**
     * 已过期
     */
    EXPIRED("-1"),

}
