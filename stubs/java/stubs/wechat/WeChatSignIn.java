package stubs.wechat;

import java.util.UUID;

/**
 * STAND-IN for WeChat sign-in, a sign-in service that is not rebuilt here. Where the real service
 * has the user confirm in WeChat and hands the app a one-time auth code, this hands back a fresh
 * code at once. The app's server (or the stand-in server in stubs/) trades the code for a token.
 */
public class WeChatSignIn {

    public static String requestAuthCode() {
        return "wx-" + UUID.randomUUID();
    }
}
