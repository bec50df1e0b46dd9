// Stand-in for the NetEase NIM SDK's AuthServiceObserver: registers online-status observers
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) AuthService.observers.addIfAbsent(observer);
        else AuthService.observers.remove(observer);
    }
}
