/*
 * Builder-style runtime permission helper: with creates one for an activity, setRequestCode and
 * permissions fill it in, and request either reports success at once or starts the system dialog.
 * The activity must forward its onRequestPermissionsResult arguments to the static method of the
 * same name, which sorts the answer into granted, never-ask-again or denied and calls the matching
 * annotated method through reflection. Each annotated method's value must equal the request code.
 */
package uikit.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import uikit.permission.annotation.OnMPermissionDenied;
import uikit.permission.annotation.OnMPermissionGranted;
import uikit.permission.annotation.OnMPermissionNeverAskAgain;

/**
 * Asks for runtime permissions and answers through the activity's methods annotated with the
 * request code: granted, denied, or denied for good (never ask again).
 */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    /**
     * Empty by default, so request with nothing set calls the granted method at once.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls the granted method at once when nothing is missing; otherwise the system asks and the
     * activity hands the answer to onRequestPermissionsResult.
     */
    public void request() {
        // Only still-missing permissions go to the system dialog.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            // The answer comes later, through the activity's own callback.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // Pairs each permission with its result by index and stops at the shorter array.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        // When something was refused and none of it is marked never-ask-again, the denied method
        // runs. Otherwise the never-ask-again method is tried first, and the denied method runs
        // only if the activity has none for this code. Example: the camera is refused with never
        // ask again and no such method exists, so the denied method runs.
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (getNeverAskAgainPermissions(activity, denied.toArray(new String[0])).isEmpty()
                || !invoke(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Re-checks the list and keeps the still-denied permissions whose rationale flag is false; a
     * permission never requested before also has that flag false, so it lands here too.
     */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String[] permissions) {
        List<String> never = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) never.add(permission);
        }
        return never;
    }

    /**
     * Denied minus never-ask-again: the permissions a new request can still show a dialog for.
     */
    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Activity activity, String[] permissions) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        denied.removeAll(getNeverAskAgainPermissions(activity, permissions));
        return denied;
    }

    /**
     * Calls the activity's public method carrying the annotation with this request code.
     */
    private static boolean invoke(Activity activity, Class<? extends Annotation> type, int requestCode) {
        // getMethods lists public methods only, inherited ones included, so a non-public annotated
        // method is never called; the first match found wins.
        for (Method method : activity.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation != null && codeOf(annotation) == requestCode) {
                try {
                    method.invoke(activity);
                } catch (Exception e) {
                    // A failure inside the called method, or a method that takes arguments,
                    // becomes an unchecked exception named after the method.
                    throw new IllegalStateException(method.getName(), e);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Callers pass only the three permission annotations, so the last line covers
     * OnMPermissionNeverAskAgain.
     */
    private static int codeOf(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) return ((OnMPermissionGranted) annotation).value();
        if (annotation instanceof OnMPermissionDenied) return ((OnMPermissionDenied) annotation).value();
        return ((OnMPermissionNeverAskAgain) annotation).value();
    }
}
