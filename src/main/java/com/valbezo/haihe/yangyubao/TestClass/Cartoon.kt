/*
 * Immutable holder of four string properties, each given a default value.
 */
package com.valbezo.haihe.yangyubao.TestClass

class Cartoon(val name: String = "JOJO的奇妙冒险",val series: String="黄金之风",val leader: String="乔鲁诺·乔巴纳",val bodyDouble: String="黄金体验")
