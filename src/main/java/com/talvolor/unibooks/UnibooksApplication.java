/*
 * Sets up process-wide state once when the app starts: it starts the xUtils HTTP framework, opens
 * the private "config" preferences, creates an empty UserInfo, makes the app folder on external
 * storage and registers the app with the WeChat SDK. Other classes read these public static
 * fields, such as the token in userInfo, so they hold values only after onCreate has run.
 */
package com.talvolor.unibooks;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

import com.talvolor.unibooks.model.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.xutils.x;

public class UnibooksApplication extends Application {
    /**
     * Assigned in onCreate and null before then, like every static field here that is not final.
     */
    public static SharedPreferences SHARED;
    //保存账号信息的文件名字
    public static final String SHARED_FILENAME = "config";

    /**
     * 应用文件夹路径
     */
    public static final String FILE_THATIME =Environment.getExternalStorageDirectory()+File.separator+"unibooks";

    /**
     * 保存用户信息的类
     */
    public static UserInfo userInfo;


    /**
     * -----------------------------------------------------------------------------------
     * 微信
     */
    // 微信APP ID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created and then registered in onCreate; registerApp must follow createWXAPI because it is
     * called on the returned instance.
     */
    public static IWXAPI wxApi;
    //------------------------------------------------------------------------------------



    @Override
    public void onCreate() {
        super.onCreate();

        //初始化集成到Android中的网络框架
        x.Ext.init(this);

        //获取缓存文件
        SHARED = getSharedPreferences(SHARED_FILENAME, MODE_PRIVATE);

        //获取用户信息
        userInfo = new UserInfo();


        //创建应用文件夹
        File file = new File(FILE_THATIME);
        if (!file.exists()){
            // mkdir makes only the last folder level under external storage, and its boolean
            // result is not read.
            file.mkdir();
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);

        // 将应用的appId注册到微信
        wxApi.registerApp(APP_ID);

    }

}
