// Stand-in for the NetEase NIM SDK's user profile
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.EnumMap;
import java.util.Map;

/**
 * Only the name can be read, unlike the SDK's profile, which also exposes other fields.
 */
public class NimUserInfo {
    private final Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);

    public NimUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        this.fields.putAll(fields);
    }

    public String getName() {
        return (String) fields.get(UserInfoFieldEnum.Name);
    }
}
