/*
 * Screen that receives WeChat callbacks. onCreate builds an API handle, registers the app id and
 * passes the launching intent to the SDK, which calls back onReq or onResp on this activity. Only
 * responses to a send-message command are acted on; each outcome closes the screen and shows a
 * short toast for success, cancel, denial or any other error code.
 */
package com.talvolor.unibooks.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.talvolor.unibooks.R;
import com.talvolor.unibooks.UnibooksApplication;
import com.talvolor.unibooks.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI api;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        context = this;
        api = WXAPIFactory.createWXAPI(this, UnibooksApplication.APP_ID, false);
        api.registerApp(UnibooksApplication.APP_ID);
        // Must run after api is created and registered; it reads the intent and dispatches to
        // onReq or onResp with this activity as the handler.
        api.handleIntent(getIntent(), this);

    }

    /**
     * Incoming requests get no handling, and finish is not called from here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Response types other than sending a message match no case, so the activity is neither
        // finished nor toasts for them.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // Every branch finishes and then toasts with the activity as context;
                        // finish only schedules the close, so the toast call that follows still
                        // runs.
                        finish();
                        Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        finish();
                        Toast.makeText(this, "分享已取消！", Toast.LENGTH_SHORT).show();
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        finish();
                        Toast.makeText(this, "分享被拒绝！", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        finish();
                        Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

}
