/*
 * Shows short or long toasts from a Context, taking either text or a string resource id; each call
 * builds and shows the toast at once.
 */
package com.belvizo.yunyu.payservice.ext

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.toast(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

fun Context.toastLong(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

fun Context.toastLong(@StringRes resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
