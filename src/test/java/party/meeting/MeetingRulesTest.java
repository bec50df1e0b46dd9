/*
 * Robolectric tests for three small rules: a second tap within a second is refused, denied
 * permission names are listed without their android.permission prefix, and a gift attachment
 * passes only with the sign that matches its message id and content.
 */
package party.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import party.module.CustomAttachmentType;
import party.module.ServiceMsgAttachment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingRulesTest {

    @Test
    public void secondTapWithinASecondIsRefused() throws Exception {
        // ClickDebounce keeps its last tap time in static state, so the test first waits more than
        // a second past any earlier tap, which makes the first call count as a slow click.
        Thread.sleep(1001);
        assertFalse(ClickDebounce.isFastClick());
        assertTrue(ClickDebounce.isFastClick());
    }

    @Test
    public void deniedPermissionsAreListedWithoutPrefix() {
        assertEquals("CAMERA,RECORD_AUDIO", PermissionFormatter.joinPermissions(
                Arrays.asList("android.permission.CAMERA", "android.permission.RECORD_AUDIO")));
        // An empty list gives an empty string.
        assertEquals("", PermissionFormatter.joinPermissions(Collections.<String>emptyList()));
    }

    @Test
    public void signedAttachmentPassesOnlyWithTheServerSign() {
        // md5("gift_id=7&msg_id=m-1&to_user=a1"): sorted info keys plus the message id
        String gift = "{\"to_user\":\"a1\",\"gift_id\":\"7\"}";
        ServiceMsgAttachment signed = new ServiceMsgAttachment(CustomAttachmentType.sendGift,
                "2c730440ec1e1204afe46ca5d0fe20ca", null, gift, null);
        assertTrue(MsgSignVerifier.verifySign("m-1", signed));
        // The same attachment under another message id fails, so the message id is part of what is
        // signed.
        assertFalse(MsgSignVerifier.verifySign("m-2", signed));
        // Changing only to_user fails as well, so the info content is signed too.
        assertFalse(MsgSignVerifier.verifySign("m-1", new ServiceMsgAttachment(CustomAttachmentType.sendGift,
                "2c730440ec1e1204afe46ca5d0fe20ca", null, "{\"to_user\":\"a2\",\"gift_id\":\"7\"}", null)));
    }
}
