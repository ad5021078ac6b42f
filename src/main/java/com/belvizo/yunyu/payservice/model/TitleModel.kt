/*
 * Holds one title string as a serializable value with a fixed serial version id.
 */
package com.belvizo.yunyu.payservice.model

import java.io.Serializable

data class TitleModel(val title: String) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1L
    }
}
