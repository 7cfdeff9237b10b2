/*
 * Checks where LoadingActivity sends the app on start-up, and that the guide's last page leads to
 * login. The route depends on the "isfirst" flag and the "token" stored in
 * UnibooksApplication.SHARED, and on the backend's answers. launch builds LoadingActivity, polls
 * until it starts another activity and asserts it has finished. StandIn.refusing makes one backend
 * action fail, to check that start-up still moves on.
 */
package com.talvolor.unibooks;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talvolor.unibooks.activity.ChooseBooksClass;
import com.talvolor.unibooks.activity.GuidePageActivity;
import com.talvolor.unibooks.activity.HomePageActivity;
import com.talvolor.unibooks.activity.LoadingActivity;
import com.talvolor.unibooks.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: start-up routing and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startStandIn() {
        BackendStandIn.start();
    }

    private static Intent launch() {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = shadowOf(loading.get()).getNextStartedActivity()) != null);
        // Loading must close whichever screen it opens, so back never returns to it.
        assertTrue(loading.get().isFinishing());
        return next[0];
    }

    private static String nextActivity() {
        return launch().getComponent().getClassName();
    }

    @Test
    public void firstLaunchReportsTheDeviceAndOpensTheGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnibooksApplication);
        assertEquals(GuidePageActivity.class.getName(), nextActivity());
        // The flag starts out missing, which counts as true, and a successful first launch writes
        // it as false.
        assertFalse(UnibooksApplication.SHARED.getBoolean("isfirst", true));
    }

    @Test
    public void laterLaunchWithoutTokenOpensLogin() {
        // commit() writes the flag at once, so LoadingActivity reads it when launched.
        UnibooksApplication.SHARED.edit().putBoolean("isfirst", false).commit();
        assertEquals(LoginActivity.class.getName(), nextActivity());
    }

    @Test
    public void knownTokenOpensCatalogChoiceThenHomeOnceCatalogsExist() {
        String token = StandIn.signIn("13800000001");
        UnibooksApplication.SHARED.edit().putBoolean("isfirst", false).putString("token", token).commit();
        // A valid token with no catalogs opens catalog choice and is placed in userInfo.
        assertEquals(ChooseBooksClass.class.getName(), nextActivity());
        assertEquals(token, UnibooksApplication.userInfo.getToken());

        // Adding one named catalog is enough for the next launch to go home.
        StandIn.post("MyBook/AddCatalogs", "{\"Token\":\"" + token + "\",\"SystemCatalogIds\":[],\"Names\":[{\"Name\":\"小说\"}]}");
        assertEquals(HomePageActivity.class.getName(), nextActivity());
    }

    @Test
    public void unknownTokenOpensLogin() {
        UnibooksApplication.SHARED.edit().putBoolean("isfirst", false).putString("token", "nobody").commit();
        assertEquals(LoginActivity.class.getName(), nextActivity());
        // A token the backend does not know is not kept in userInfo.
        assertNull(UnibooksApplication.userInfo.getToken());
    }

    @Test
    public void unreachableServerStillLeavesTheLoadingScreen() {
        StandIn.refusing("Device/Report", () -> assertEquals(GuidePageActivity.class.getName(), nextActivity()));
        // When the report fails, the guide still opens but the flag is not written, so the next
        // launch counts as a first launch again.
        assertFalse(UnibooksApplication.SHARED.contains("isfirst"));
        UnibooksApplication.SHARED.edit().putBoolean("isfirst", false).putString("token", "unchecked").commit();
        // If token checking fails, the stored token is not trusted and login opens.
        StandIn.refusing("Device/VerifyToken", () -> assertEquals(LoginActivity.class.getName(), nextActivity()));
    }

    @Test
    public void tapOnTheGuidesLastPageOpensLogin() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
        pager.setCurrentItem(1);
        // Idling lets the pager lay out the page it was moved to before its child is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(pager.getChildAt(1).performClick());
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
