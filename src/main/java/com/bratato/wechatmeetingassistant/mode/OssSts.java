/*
 * Credentials sit in a nested object, so getCredentials returns null when that key is absent, and
 * callers must check it before reading the three strings.
 */
package com.bratato.wechatmeetingassistant.mode;

/**
 * Temporary upload credentials for Aliyun OSS, sent under sts.
 */
public class OssSts {

    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Nested holder for the key id, secret and security token, readable only.
     */
    public static class Credentials {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }
}
