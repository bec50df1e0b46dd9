// Stand-in for the NetEase NIM SDK's team model
package com.netease.nimlib.sdk.team.model;

public interface Team {
    boolean isMyTeam();
}
