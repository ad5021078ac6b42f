/*
 * Callback that hands a list of strings to whoever implements it.
 */
package com.valbezo.haihe.yangyubao.Interface;

import java.util.ArrayList;

public interface IGetTimeListCallBack {
    void getList(ArrayList<String> month);
}
