package com.valbezo.haihe.yangyubao.Event;

//清空activity所有列表，并退出应用
public class ExitApp {
}
