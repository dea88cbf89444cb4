/*
 * Robolectric tests that start MainActivity with a logged-in or logged-out user and check which
 * page fragment is shown. Pages are found through the fragment manager under tags made of "page"
 * plus the page index. The main looper is idled after each switch so that pending fragment
 * transactions have run before visibility is checked. One test follows a guest who asks for page 3
 * through the LoginActivity start and back to home, and another watches a started session's device
 * token reach the store.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app starts from its launcher and shows MainActivity's pages. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsHomeAndSwitchesPages() {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Fragment commits are asynchronous; idling the looper runs them before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(page(main, 0).isVisible());
        // Running with -Dxs.print=true prints the visible texts of the first screen.
        if (Boolean.getBoolean("xs.print")) {
            System.out.println("First screen shows:");
            print(main.getWindow().getDecorView(), "  ");
        }
        main.findViewById(R.id.tv_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page(main, 3).isVisible());
        // Switching pages hides page 0 rather than removing it, so its tag lookup still finds it.
        assertTrue(page(main, 0).isHidden());
        main.setFragment(1);
        ShadowLooper.idleMainLooper();
        assertTrue(page(main, 1).isVisible());
    }

    @Test
    public void pageExtraPicksThePage() {
        TestSupport.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page(main, 3).isVisible());
        // With the page extra set to 3, page 0 is never created, so its tag lookup is null.
        assertEquals(null, page(main, 0));
    }

    // A guest whose launcher asks for the me page is sent to login, and back on the main screen sees home, its tab selected.
    @Test
    public void guestAskingForMePageGetsLoginThenHome() {
        TestSupport.logout();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity main = start.get();
        // getNextStartedActivity returns the first activity start, which must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // This lifecycle run from pause to resume stands for coming back from the login screen.
        start.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
        assertTrue(page(main, 0) != null && page(main, 0).isVisible());
    }

    @Test
    public void startSendsALoggedInUsersDeviceToken() {
        int me = TestSupport.login("13800000004").getId();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The check is that the stored member row for this user gets a non-null device_tokens
        // value.
        TestSupport.await(() -> standin.Store.byId("member", me).get("device_tokens") != null);
    }

    static Fragment page(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("page" + i);
    }

    static void print(View v, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with non-empty text are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children keep the same indent, so the output is a flat list in tree order.
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
