/*
 * Joins permission names into a comma-separated string, removing the first match of the
 * android.permission. prefix from each. Null or empty input returns an empty string.
 */
package party.meeting;

import java.util.List;

public final class PermissionFormatter {

    public static String joinPermissions(List<String> permissions){
        if(permissions != null && !permissions.isEmpty()){
            return joinPermissions(permissions.toArray(new String[permissions.size()]));
        }else{
            return "";
        }
    }

    public static String joinPermissions(String[] permissions){
        String permissionRet = "";
        if(permissions != null && permissions.length > 0){
            StringBuilder sb = new StringBuilder();
            for(String permission : permissions){
                sb.append(permission.replaceFirst("android.permission.", ""));
                sb.append(",");
            }
            // Drops the last comma; for example, the CAMERA and RECORD_AUDIO permissions give
            // CAMERA,RECORD_AUDIO.
            sb.deleteCharAt(sb.length()-1);
            permissionRet = sb.toString();
        }
        return permissionRet;
    }

}
