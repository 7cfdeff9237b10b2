package com.talvolor.unibooks.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 类描述：Activity基类
 */
public class BaseActivity extends AppCompatActivity {

}
