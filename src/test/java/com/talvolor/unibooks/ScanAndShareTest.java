/*
 * Robolectric tests for scanning ISBN barcodes onto the shelf and for sharing a book to WeChat,
 * plus the share-result screen and the app's registration. Scans are simulated by drawing an
 * EAN-13 barcode into an NV21 frame and handing it to CaptureActivity's camera through the
 * Robolectric camera shadow; the covers list and the backend's catalogs then show the result.
 * Sharing replaces UnibooksApplication.wxApi with a dynamic proxy that records each request, so a
 * test reads what would be sent to WeChat. Share results reach WXEntryActivity through the SDK's
 * MMessageActV2 channel, as an answer from WeChat would.
 */
package com.talvolor.unibooks;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.talvolor.unibooks.activity.BookIntroActivity;
import com.talvolor.unibooks.activity.CaptureActivity;
import com.talvolor.unibooks.activity.HomePageActivity;
import com.talvolor.unibooks.wxapi.AppRegister;
import com.talvolor.unibooks.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 (scan to shelve) and 20 to 22 (WeChat share, share result, registration). */
@RunWith(RobolectricTestRunner.class)
public class ScanAndShareTest {
    /**
     * ISBNs the tests scan or shelve; the assertions show them as 活着, 三体 and 围城.
     */
    private static final String HUOZHE = "9787506365437", SANTI = "9787536692930", WEICHENG = "9787020024759";
    /**
     * Set by signIn at the start of each test that uses shelved.
     */
    private String token;

    @Before
    public void startStandIn() {
        BackendStandIn.start();
    }

    /** An NV21 frame at the camera's preview size showing the ISBN's EAN-13 barcode. */
    private static byte[] frame(String isbn) throws Exception {
        // A 600×200 matrix whose set cells are the barcode's dark modules.
        BitMatrix code = new EAN13Writer().encode(isbn, BarcodeFormat.EAN_13, 600, 200);
        // NV21 at 640×480 is a 640×480 luminance plane followed by a half-size chroma plane: 640 ×
        // 480 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 255 turns every luminance byte white before the bars are drawn.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Offsets 20 and 140 centre the code, as 20 + 600 + 20 = 640 and 140 + 200 + 140 =
                // 480. The last index written is 339 × 640 + 619 = 217579, inside the 307200-byte
                // luminance plane.
                if (code.get(x, y)) frame[(y + 140) * 640 + x + 20] = 0;
            }
        }
        return frame;
    }

    private static CaptureActivity openCapture(Intent intent) {
        // setup runs the screen through create, start, resume and visible.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The SurfaceView never reports its surface under Robolectric.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        return capture;
    }

    private static void scan(CaptureActivity capture, String isbn) throws Exception {
        // The camera is held in a private field, read by reflection.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        // Delivers the frame to the preview callback, as a camera preview would.
        shadowOf((Camera) field.get(capture)).invokePreviewCallback(frame(isbn));
    }

    private static int covers(CaptureActivity capture) {
        // Number of covers in the recycler of the capture screen.
        return ((RecyclerView) capture.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** The stand-in's titles in the named catalog. */
    private List<String> shelved(String catalog) {
        List<String> titles = new ArrayList<>();
        for (JsonElement c : StandIn.post("MyBook/ListBooks", "{\"Token\":\"" + token + "\",\"Keyword\":\"\"}").getAsJsonArray("Catalogs")) {
            // Only the catalog with this exact name is read; other catalogs are skipped.
            if (!c.getAsJsonObject().get("Name").getAsString().equals(catalog)) continue;
            for (JsonElement b : c.getAsJsonObject().getAsJsonArray("Books")) titles.add(b.getAsJsonObject().get("Title").getAsString());
        }
        return titles;
    }

    @Test
    public void scannedBooksAreShelvedInTheShownEmptyCatalogAndHomeReloads() throws Exception {
        token = StandIn.signIn("13800040001");
        String catalog = StandIn.post("MyBook/AddCatalogs", "{\"Token\":\"" + token + "\",\"SystemCatalogIds\":[],\"Names\":[{\"Name\":\"扫码\"}]}")
                .getAsJsonArray("Catalogs").get(0).getAsJsonObject().get("BookCatalogId").getAsString();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RecyclerView catalogs = (RecyclerView) home.findViewById(R.id.home_catalogs);
        RecyclerView books = (RecyclerView) home.findViewById(R.id.home_books);
        // Four rows: the three fixed rows plus 扫码.
        StandIn.waitUntil(() -> catalogs.getAdapter().getItemCount() == 4);

        // With 全部 shown, the scan is started for a result and with no catalog id.
        assertTrue(home.findViewById(R.id.home_scancode).performClick());
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HomePageActivity.CAPTURE_REQUESTCODE, started.requestCode);
        assertNull(started.intent.getStringExtra("myBookCatalogId"));

        View root = home.getWindow().getDecorView();
        // Laid out so the catalog rows get view holders.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Row 3 is 扫码, which has no books.
        assertTrue(catalogs.findViewHolderForAdapterPosition(3).itemView.performClick());
        // Tapping the empty view starts the scan with the shown catalog's id.
        assertTrue(home.findViewById(R.id.home_empty).performClick());
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomePageActivity.CAPTURE_REQUESTCODE, started.requestCode);
        assertEquals(catalog, started.intent.getStringExtra("myBookCatalogId"));

        // The capture screen gets exactly the intent the home screen started.
        CaptureActivity capture = openCapture(started.intent);
        scan(capture, HUOZHE);
        // Each shelved book adds one cover, and the cover panel becomes visible.
        StandIn.waitUntil(() -> covers(capture) == 1);
        assertEquals(View.VISIBLE, capture.findViewById(R.id.photo_relative).getVisibility());
        scan(capture, SANTI);
        StandIn.waitUntil(() -> covers(capture) == 2);
        // Both books land in 扫码, in scan order.
        assertEquals(Arrays.asList("活着", "三体"), shelved("扫码"));

        // Cancelling finishes the screen with RESULT_OK.
        assertTrue(capture.findViewById(R.id.btn_cancel_scan).performClick());
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Hands the result back to the home screen as onActivityResult would.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The home screen reloads and shows the two new books.
        StandIn.waitUntil(() -> books.getAdapter().getItemCount() == 2);
    }

    @Test
    public void unknownOrShelvedIsbnShowsTheMessageAndABarcodeKeptInViewIsPostedOnce() throws Exception {
        token = StandIn.signIn("13800040002");
        StandIn.shelve(token, WEICHENG, "");
        CaptureActivity capture = openCapture(new Intent());
        // An ISBN the backend has no data for brings a toast.
        scan(capture, "9787111111115");
        StandIn.waitUntil(() -> "没有找到这本书的信息".equals(ShadowToast.getTextOfLatestToast()));
        scan(capture, WEICHENG);
        // A book already on the shelf brings its own toast.
        StandIn.waitUntil(() -> "这本书已经在书架上了".equals(ShadowToast.getTextOfLatestToast()));
        // The cover panel stays hidden while nothing has been shelved.
        assertEquals(View.GONE, capture.findViewById(R.id.photo_relative).getVisibility());

        scan(capture, HUOZHE);
        scan(capture, HUOZHE);
        // The same barcode three times in a row, as if it stayed in view.
        scan(capture, HUOZHE);
        StandIn.waitUntil(() -> covers(capture) == 1);
        long settle = System.currentTimeMillis() + 500;
        // Waits 500 ms so a late second request would have time to show.
        StandIn.waitUntil(() -> System.currentTimeMillis() > settle);
        assertEquals(1, covers(capture));
        // Only the two earlier toasts were shown, so the repeats caused no error toast.
        assertEquals(2, ShadowToast.shownToastCount());
        // Without a catalog id the scanned book goes to 未分类, after 围城.
        assertEquals(Arrays.asList("围城", "活着"), shelved("未分类"));
    }

    /** Puts a recording IWXAPI in place of the SDK's and returns what is sent to it. */
    private static List<BaseReq> recordWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        // Each sendReq argument is stored under the list's lock, which sentOne takes as well.
        UnibooksApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) synchronized (sent) {
                sent.add((BaseReq) args[0]);
            }
            // Every other call answers true for boolean methods, 0 for int methods and null
            // otherwise.
            return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
        });
        return sent;
    }

    /** Opens the book's detail, then more menu → share → the given target; returns the one request sent. */
    private static SendMessageToWX.Req share(String bookId, int target) {
        List<BaseReq> sent = recordWeChat();
        // The detail screen for this book, with the id in the bookId extra.
        BookIntroActivity intro = Robolectric.buildActivity(BookIntroActivity.class, new Intent().putExtra("bookId", bookId)).setup().get();
        // Waits until the book is loaded.
        StandIn.waitUntil(() -> "活着".equals(((TextView) intro.findViewById(R.id.intro_title)).getText().toString()));
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(intro.findViewById(R.id.intro_more).performClick());
        PopupWindow more = shadowOf(app).getLatestPopupWindow();
        // Share closes the more menu and opens the share popup.
        assertTrue(more.getContentView().findViewById(R.id.pop_share).performClick());
        assertFalse(more.isShowing());
        PopupWindow sharePop = shadowOf(app).getLatestPopupWindow();
        assertTrue(sharePop.isShowing());
        // Picking a target closes the share popup.
        assertTrue(sharePop.getContentView().findViewById(target).performClick());
        assertFalse(sharePop.isShowing());
        return sentOne(sent);
    }

    /** Waits for the one request handed to the recording IWXAPI and returns it. */
    private static SendMessageToWX.Req sentOne(List<BaseReq> sent) {
        StandIn.waitUntil(() -> {
            synchronized (sent) {
                return sent.size() == 1;
            }
        });
        // Only the first request is returned after the count reaches one.
        return (SendMessageToWX.Req) sent.get(0);
    }

    @Test
    public void shareToFriendSendsTheBookPageWithItsCoverToWeChat() {
        token = StandIn.signIn("13800040003");
        String bookId = StandIn.shelve(token, HUOZHE, "");
        SendMessageToWX.Req req = share(bookId, R.id.pop_friend);
        // The friend target sends to a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("海绵读书：《活着》", req.message.title);
        assertTrue(req.message.description.startsWith("一个农家子弟的一生"));
        // The shared page is a fixed base address followed by the book id.
        assertEquals("http://api.bookshelf.example/SpongeReadm/AppShare/Book/" + bookId, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(200, thumb.getWidth());
        // The cover is sent as a 200×275 thumbnail.
        assertEquals(275, thumb.getHeight());
        // checkArgs is the SDK's own validation of the request.
        assertTrue(req.checkArgs());
    }

    @Test
    public void aBookWithoutCoverIsSharedWithTheDefaultCover() {
        List<BaseReq> sent = recordWeChat();
        // The last argument is an empty cover, yet a thumbnail is still sent.
        BookIntroActivity.shareWechat(RuntimeEnvironment.getApplication(), 0, "t", "s", "u", "");
        byte[] thumb = sentOne(sent).message.thumbData;
        // Same 275-pixel height as a thumbnail made from a cover.
        assertEquals(275, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getHeight());
    }

    @Test
    public void shareToMomentsOfABookBeingReadTellsItsPlaceInTheYear() {
        token = StandIn.signIn("13800040004");
        String bookId = StandIn.shelve(token, HUOZHE, "");
        // Started reading so the moments title tells its place in the year.
        StandIn.post("MyBook/BeginRead", "{\"Token\":\"" + token + "\",\"MyBookId\":\"" + bookId + "\"}");
        SendMessageToWX.Req req = share(bookId, R.id.pop_moments);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The first book started this year is 第1本.
        assertEquals("开始阅读" + Calendar.getInstance().get(Calendar.YEAR) + "年第1本书《活着》", req.message.title);
    }

    /** Starts WXEntryActivity the way WeChat answers a share: through the SDK's message channel. */
    private static WXEntryActivity answerFromWeChat(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's own package.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content marks the message as a response to a request.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The channel starts an activity, which Robolectric records on the application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build WXEntryActivity.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void shareResultsFromWeChatToastAndClose() {
        // Each error code gets its own toast, and the screen finishes in every case.
        assertTrue(answerFromWeChat(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("分享已取消！", ShadowToast.getTextOfLatestToast());
        assertTrue(answerFromWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals("分享被拒绝！", ShadowToast.getTextOfLatestToast());
        assertTrue(answerFromWeChat(BaseResp.ErrCode.ERR_SENT_FAILED).isFinishing());
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }

    /** The SDK's registerApp logs this when WeChat is not installed: one line per registration. */
    private static long registrations() {
        // Counts the log lines of failed registrations, one per registerApp call.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(l -> l.msg.startsWith("register app failed")).count();
    }

    @Test
    public void appRegistersAtStartAndAgainOnWeChatsRefreshBroadcast() throws Exception {
        // One registration happens at application start.
        assertEquals(1, registrations());
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        // The manifest declares exactly one receiver for WeChat's refresh action.
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        // Robolectric does not deliver broadcasts to manifest receivers: deliver it as the system would.
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, refresh);
        // The broadcast registers the app a second time.
        assertEquals(2, registrations());
    }
}
