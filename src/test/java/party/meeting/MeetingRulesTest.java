package party.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingRulesTest {

    @Test
    public void secondTapWithinASecondIsRefused() throws Exception {
        Thread.sleep(1001);
        assertFalse(ClickDebounce.isFastClick());
        assertTrue(ClickDebounce.isFastClick());
    }

    @Test
    public void deniedPermissionsAreListedWithoutPrefix() {
        assertEquals("CAMERA,RECORD_AUDIO", PermissionFormatter.joinPermissions(
                Arrays.asList("android.permission.CAMERA", "android.permission.RECORD_AUDIO")));
        assertEquals("", PermissionFormatter.joinPermissions(Collections.<String>emptyList()));
    }
}
