package com.prilatia.up.activity.me;

import com.prilatia.up.activity.init.BaseActivity;

/**
 * 名片页面
 */
public class BusinessCardActivity extends BaseActivity {
}
