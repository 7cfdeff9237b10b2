/*
 * Drives the sign-in screens under Robolectric: LoginActivity, then PerfectInformationActivity for
 * a new member, then ChooseBooksClass or HomePageActivity. Each test starts the backend first, and
 * the app's own requests and the direct calls through StandIn.post reach it. The click, toastOf
 * and next helpers each run a tap and then let queued work run, so results can be asserted
 * straight away. The login, sendCode and signIn helpers chain these steps into a full SMS sign-in.
 * The tests check the backend's side by posting to it directly, and read the codes it sent with
 * StandIn.smsCode. State carries between steps through UnibooksApplication.SHARED,
 * UnibooksApplication.userInfo and MediaProvider.scanned.
 */
package com.talvolor.unibooks;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvolor.unibooks.activity.ChooseBooksClass;
import com.talvolor.unibooks.activity.HomePageActivity;
import com.talvolor.unibooks.activity.LoginActivity;
import com.talvolor.unibooks.activity.PerfectInformationActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.BackendStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6: SMS code, sign-in, completing the profile and choosing the first catalogs. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs before every test, so each test and the app's requests can reach the backend.
     */
    @Before
    public void startStandIn() {
        BackendStandIn.start();
    }

    /**
     * Stands in for the system's media provider, absent under Robolectric: for an app targeting SDK 25 the framework
     * offers the camera's file Uri to it (MediaStore.scanFile) before the camera starts.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds the argument of the last call made to the provider. The camera test turns it back
         * into a file Uri to compare with the crop's data. It is static so the test can read it
         * without holding the provider instance, and each call overwrites it.
         */
        static String scanned;

        /**
         * Records the argument and answers with a fixed content Uri under EXTRA_STREAM, whatever
         * method is asked for.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * Returning true lets the provider be created and registered.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The remaining operations answer null or 0; the tests shown use only call.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void click(View view) {
        // Fails the test if the view has no click listener. It then drains the main looper so that
        // work posted by the click runs before the caller asserts.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastOf(View view) {
        // Clears earlier toasts, so the result belongs to this click only; it is null if the click
        // shows no toast.
        ShadowToast.reset();
        click(view);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity activity) {
        // Uses a one-element array because the lambda cannot assign a local variable.
        // StandIn.waitUntil fails the test after 15 seconds if no activity is started.
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static LoginActivity login(String mobile) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready before the number is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        return login;
    }

    /** Sends a code from the login screen and waits until the countdown has started. */
    private static String sendCode(LoginActivity login, String mobile) {
        TextView label = (TextView) login.findViewById(R.id.login_sendCode);
        click(label);
        // The label is disabled only once the countdown starts. After that the code can be read
        // back from the outbox, which holds the last code sent to this number.
        StandIn.waitUntil(() -> !label.isEnabled());
        return StandIn.smsCode(mobile);
    }

    /** Signs the number in on the login screen and returns the screen it opens. */
    private static Intent signIn(String mobile) {
        LoginActivity login = login(mobile);
        ((EditText) login.findViewById(R.id.login_code)).setText(sendCode(login, mobile));
        click(login.findViewById(R.id.login));
        Intent next = next(login);
        // Login stays open only when it hands over to PerfectInformationActivity. For example, a
        // new member opens the profile and isFinishing is false, while a member who already has an
        // avatar goes to ChooseBooksClass and login finishes.
        assertEquals(!next.getComponent().getClassName().equals(PerfectInformationActivity.class.getName()), login.isFinishing());
        return next;
    }

    @Test
    public void sendCodeChecksTheNumberThenCountsDownOnTheLabel() {
        LoginActivity login = login("");
        TextView label = (TextView) login.findViewById(R.id.login_sendCode);
        EditText mobile = (EditText) login.findViewById(R.id.login_mobile);
        // An empty number is refused before any request is sent.
        assertEquals("请输入手机号码！", toastOf(label));
        // Three cases are rejected: ten digits, eleven digits starting with 2, and twelve digits.
        for (String bad : new String[]{"1380001000", "23800010001", "138000100011"}) {
            mobile.setText(bad);
            assertEquals("手机格式不正确！", toastOf(label));
        }

        // The surrounding spaces are accepted, so the number is trimmed before it is checked and
        // sent.
        mobile.setText(" 13800010001 ");
        String code = sendCode(login, "13800010001");
        assertEquals("60s", label.getText().toString());
        // One second later the label reads 59s, and after 59 more (60 in all) it shows its first
        // text again and can be tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", label.getText().toString());
        assertFalse(label.isEnabled());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("获取验证码", label.getText().toString());
        assertTrue(label.isEnabled());
        // the code in the outbox is the one the stand-in now expects
        assertTrue(StandIn.post("Member/VerifySms", "{\"DeviceId\":\"t\",\"Mobile\":\"13800010001\",\"Code\":\"" + code
                + "\",\"Mode\":\"0\",\"Token\":\"\",\"InviteCode\":\"\"}").get("Success").getAsBoolean());
    }

    @Test
    public void signInChecksNumberAndCodeAndSendsANewMemberToCompleteTheProfile() {
        LoginActivity login = login("1380001000");
        View button = login.findViewById(R.id.login);
        EditText code = (EditText) login.findViewById(R.id.login_code);
        // The number is checked before the code, so the empty code field does not trigger its
        // toast here.
        assertEquals("手机格式不正确！", toastOf(button));
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800010002");
        assertEquals("验证码不能为空！", toastOf(button));

        String sent = sendCode(login, "13800010002");
        // Picks a wrong code that surely differs from the one sent: 111111 if 000000 was sent,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        click(button);
        // This toast follows the server's answer, so the test polls instead of idling once.
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        click(button);
        Intent next = next(login);
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(login.isFinishing());
        assertNull(UnibooksApplication.SHARED.getString("token", null));
        String token = next.getStringExtra("token");
        assertTrue(StandIn.post("Book/ListCatalogs", "{\"Token\":\"" + token + "\",\"IsAll\":\"true\"}").get("Success").getAsBoolean());
    }

    @Test
    public void profileNeedsAvatarNameAndGenderIsSavedAndLaterSignInsRouteByCatalogs() throws Exception {
        String mobile = "13800010003";
        // StandIn.signIn also puts the token in userInfo.
        String token = StandIn.signIn(mobile);
        new File(UnibooksApplication.FILE_THATIME).mkdirs();
        // Registers MediaProvider under the media authority so the scan made before the camera
        // starts is answered.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        PerfectInformationActivity perfect = Robolectric.buildActivity(PerfectInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerfectInformationActivity.class).putExtra("token", token)).setup().get();
        View done = perfect.findViewById(R.id.perfect);
        ImageView head = (ImageView) perfect.findViewById(R.id.perfect_head);
        // The avatar is checked first, before the name and gender.
        assertEquals("请选择头像！", toastOf(done));

        // camera: the file the photo is written to is handed on to the crop
        click(head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        Intent camera = shadowOf(perfect).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data. The activity crops the file it chose itself, which is
        // the path recorded in MediaProvider.scanned.
        shadowOf(perfect).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(MediaProvider.scanned)), shadowOf(perfect).getNextStartedActivity().getData());

        // gallery: the picked picture is cropped to 180×180, saved and shown round
        click(head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick));
        Intent pick = shadowOf(perfect).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 PNG acts as the picked picture. The crop must still ask for 180×180.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(perfect).getNextStartedActivity();
        assertEquals(Uri.fromFile(picture), crop.getData());
        assertEquals(180, crop.getIntExtra("outputX", 0));
        assertEquals(180, crop.getIntExtra("outputY", 0));
        Bitmap cropped = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop hands back its bitmap in the "data" extra, which the activity saves and loads
        // into the head view.
        shadowOf(perfect).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Picasso's dispatcher batches its results after a delay on the paused clock
        StandIn.waitUntil(() -> {
            // Each poll moves the paused clock on by 300 ms, so Picasso's delayed batch can reach
            // the view.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return head.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(180, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());

        EditText name = (EditText) perfect.findViewById(R.id.perfect_name);
        TextView sex = (TextView) perfect.findViewById(R.id.perfect_sex);
        // With an avatar set, the name is checked next and then the gender.
        assertEquals("姓名不能为空！", toastOf(done));
        name.setText("林一");
        assertEquals("性别不能为空！", toastOf(done));
        click(sex);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman));
        assertEquals("女", sex.getText().toString());
        // Completing the profile opens ChooseBooksClass and closes this screen. Only now is the
        // token written to SHARED and userInfo.
        click(done);
        assertEquals(ChooseBooksClass.class.getName(), next(perfect).getComponent().getClassName());
        assertTrue(perfect.isFinishing());
        assertEquals(token, UnibooksApplication.SHARED.getString("token", null));
        assertEquals(token, UnibooksApplication.userInfo.getToken());

        // the stand-in serves the uploaded avatar
        StandIn.post("Member/SendSmsCode", "{\"DeviceId\":\"t\",\"Mobile\":\"" + mobile + "\",\"Mode\":\"0\"}");
        JsonObject member = StandIn.post("Member/VerifySms", "{\"DeviceId\":\"t\",\"Mobile\":\"" + mobile + "\",\"Code\":\""
                + StandIn.smsCode(mobile) + "\",\"Mode\":\"0\",\"Token\":\"\",\"InviteCode\":\"\"}");
        // Takes the first file whose name starts with headImage, which the profile screen wrote
        // while saving the avatar.
        File saved = new File(UnibooksApplication.FILE_THATIME).listFiles((dir, n) -> n.startsWith("headImage"))[0];
        try (InputStream in = new URL(member.get("Avatar").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }

        // with an avatar, signing in stores the token and goes on by the catalog count
        assertEquals(ChooseBooksClass.class.getName(), signIn(mobile).getComponent().getClassName());
        String stored = UnibooksApplication.SHARED.getString("token", null);
        assertEquals(stored, UnibooksApplication.userInfo.getToken());
        // Once InitCatalog gives the member a catalog, the next sign-in goes straight home.
        assertTrue(StandIn.post("MyBook/InitCatalog", "{\"Token\":\"" + stored + "\",\"Catalogs\":\"be2d6f3ac339494cb0ea6428cf63c8e7\"}")
                .get("Success").getAsBoolean());
        assertEquals(HomePageActivity.class.getName(), signIn(mobile).getComponent().getClassName());
    }

    @Test
    public void chosenCatalogsAreGivenToTheMemberAndSkippingGoesHome() {
        String token = StandIn.signIn("13800010004");
        // ChooseBooksClass reads the token from userInfo when it loads the tags.
        UnibooksApplication.userInfo.setToken(token);
        ChooseBooksClass choose = Robolectric.buildActivity(ChooseBooksClass.class).setup().get();
        TagFlowLayout tags = (TagFlowLayout) choose.findViewById(R.id.choose_flowLayout);
        // The tags arrive from the network, so the test waits for the first child before counting
        // the eight tags.
        StandIn.waitUntil(() -> tags.getChildCount() > 0);
        assertEquals(8, tags.getChildCount());
        assertEquals("文学经典", ((TextView) tags.getChildAt(0)).getText().toString());
        // Selects the first and third tags.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        click(choose.findViewById(R.id.choose_next));
        assertEquals(HomePageActivity.class.getName(), next(choose).getComponent().getClassName());
        assertTrue(choose.isFinishing());
        JsonArray shelf = StandIn.post("MyBook/ListBooks", "{\"Token\":\"" + token + "\",\"Keyword\":\"\"}").getAsJsonArray("Catalogs");
        // The shelf lists four catalogs. The two chosen ones come last, at indexes 2 and 3, in the
        // order they were tapped.
        assertEquals(4, shelf.size());
        assertEquals("文学经典", shelf.get(2).getAsJsonObject().get("Name").getAsString());
        assertEquals("历史传记", shelf.get(3).getAsJsonObject().get("Name").getAsString());

        ChooseBooksClass skip = Robolectric.buildActivity(ChooseBooksClass.class).setup().get();
        // Skipping opens home without sending a choice, so there is no need to wait here.
        click(skip.findViewById(R.id.choose_enter));
        assertEquals(HomePageActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());
    }
}
