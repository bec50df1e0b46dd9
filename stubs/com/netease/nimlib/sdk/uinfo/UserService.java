// Stand-in for the NetEase NIM SDK's UserService: user profiles kept in memory; an account has one once logged in here
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserService {
    private static final Map<String, Map<UserInfoFieldEnum, Object>> profiles = new ConcurrentHashMap<>();

    public NimUserInfo getUserInfo(String account) {
        Map<UserInfoFieldEnum, Object> fields = profile(account);
        return fields == null ? null : new NimUserInfo(fields);
    }

    public AbortableFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) infos.add(info);
        }
        return new AbortableFuture<>(200, infos);
    }

    public AbortableFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        Map<UserInfoFieldEnum, Object> mine = profile(AuthService.account());
        if (mine == null) return new AbortableFuture<>(1000, null);
        mine.putAll(fields);
        return new AbortableFuture<>(200, null);
    }

    /**
     * Only an account that has been the logged-in one here gets a profile, created empty on first
     * lookup; others give null and are left out of fetchUserInfo, where the SDK would fetch them.
     */
    private static Map<UserInfoFieldEnum, Object> profile(String account) {
        if (account == null) return null;
        if (account.equals(AuthService.account())) {
            profiles.putIfAbsent(account, Collections.synchronizedMap(new EnumMap<>(UserInfoFieldEnum.class)));
        }
        return profiles.get(account);
    }
}
