/*
 * Holds a shared palette of nine Android color ints, reached through the companion object.
 */
package com.valbezo.haihe.yangyubao.Config

import android.graphics.Color

class Constant {
    companion object{
        val COLORS = intArrayOf(
            Color.BLUE,Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY,
            Color.BLACK, Color.CYAN, Color.DKGRAY, Color.MAGENTA
        );
    }
}
