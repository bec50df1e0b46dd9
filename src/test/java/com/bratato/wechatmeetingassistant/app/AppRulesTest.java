package com.bratato.wechatmeetingassistant.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    @Test
    public void flowStackAndOtherActivitiesFinishAsAsked() {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        Activity c = Robolectric.buildActivity(Activity.class).create().get();
        App app = App.getInstance();
        app.addActivity(a);
        app.addActivity(b);
        app.addActivity(c);
        app.addActivityToStack(b);
        app.finishStackActivities();
        assertTrue(b.isFinishing());
        assertFalse(a.isFinishing());
        app.refreshAndFinishOthers(a);
        assertTrue(c.isFinishing());
        assertFalse(a.isFinishing());
    }

    static class Callbacks extends Activity implements EasyPermissions.PermissionCallbacks {
        final List<String> calls = new ArrayList<>();

        public void onPermissionsGranted(int code, List<String> perms) {
            calls.add("granted " + perms);
        }

        public void onPermissionsDenied(int code, List<String> perms) {
            calls.add("denied " + perms);
        }

        public void onPermissionsAllGranted() {
            calls.add("all");
        }
    }

    @Test
    public void permissionAnswersAreSortedForTheCallbacks() {
        Callbacks cb = new Callbacks();
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        EasyPermissions.a(1, new String[]{"p1", "p2"}, new int[]{ok, no}, cb);
        EasyPermissions.a(1, new String[]{"p1"}, new int[]{ok}, cb);
        List<String> expected = new ArrayList<>();
        expected.add("granted [p1]");
        expected.add("denied [p2]");
        expected.add("granted [p1]");
        expected.add("all");
        assertEquals(expected, cb.calls);
    }
}
