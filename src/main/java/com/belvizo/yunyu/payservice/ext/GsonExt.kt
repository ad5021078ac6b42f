/*
 * Builds Gson TypeTokens from reified types, keeping generic arguments such as List<String>.
 */
package com.belvizo.yunyu.payservice.ext

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

inline fun <reified T : Any> genericGsonTypeToken() = object : TypeToken<T>() {}

inline fun <reified T> genericGsonType(): Type = object : TypeToken<T>() {}.type
