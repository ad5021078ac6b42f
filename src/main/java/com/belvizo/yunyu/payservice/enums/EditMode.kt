package com.belvizo.yunyu.payservice.enums

enum class EditMode {

    //正常
    NORMAL,

    //编辑
    EDIT

}
