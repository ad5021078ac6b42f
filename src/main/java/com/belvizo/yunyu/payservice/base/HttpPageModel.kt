/*
 * Page wrapper with current page, page size, total and typed data; the counts have private
 * setters, so callers only read them.
 */
package com.belvizo.yunyu.payservice.base

import com.google.gson.annotations.Expose

import java.io.Serializable

open class HttpPageModel<T> : Serializable {

    @Expose
    var current = 0
        private set

    @Expose
    var pageSize = 0
        private set

    @Expose
    var total = 0
        private set

    @Expose
    open var data: T? = null

    companion object {
        private const val serialVersionUID = -8591987583696258173L

    }

}
