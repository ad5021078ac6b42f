package com.valbezo.haihe.yangyubao.Event;

/**
 * 扫码成功，结束扫描页面
 */
public class FinishScan {
}
