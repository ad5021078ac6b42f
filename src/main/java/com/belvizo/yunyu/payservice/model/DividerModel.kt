/*
 * A serializable marker with no fields; it is not a data class, so instances compare by identity.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

class DividerModel: Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
