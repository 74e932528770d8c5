/*
 * Stand-in for the account server of the P2P camera SDK (com.p2p.core, not available here): an
 * account logs in with its password and gets its user id, the two P2P verify codes and two fresh
 * session ids; P2PHandler.p2pConnect accepts only the values of the last login of that user. An
 * account is made at its first login and keeps that password.
 */
package com.p2p.core.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NetManager {

    private static final NetManager INSTANCE = new NetManager();

    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, LoginResult> logins = new HashMap<String, LoginResult>();
    private final Random random = new Random();

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /** The account's ids and codes, or null when the password is not the account's. */
    public synchronized LoginResult login(String account, String password) {
        if (passwords.containsKey(account) && !passwords.get(account).equals(password)) {
            return null;
        }
        passwords.put(account, password);
        LoginResult last = logins.get(account);
        String userId = last != null ? last.userId : String.format("0%06d", 810000 + logins.size());
        LoginResult result = new LoginResult(userId, account.hashCode() & 0xffff, random.nextInt(0xffff),
                String.valueOf(random.nextInt(Integer.MAX_VALUE)), String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        logins.put(account, result);
        return result;
    }

    /** Whether these are the values the last login of the user was given. */
    public synchronized boolean accepts(String userId, int sessionId, int sessionId2, int code1, int code2) {
        for (LoginResult r : logins.values()) {
            if (r.userId.equals(userId)) {
                return Integer.parseInt(r.sessionId) == sessionId && Integer.parseInt(r.sessionId2) == sessionId2
                        && r.code1 == code1 && r.code2 == code2;
            }
        }
        return false;
    }

    public static class LoginResult {
        public final String userId;
        public final int code1, code2;
        public final String sessionId, sessionId2;

        LoginResult(String userId, int code1, int code2, String sessionId, String sessionId2) {
            this.userId = userId;
            this.code1 = code1;
            this.code2 = code2;
            this.sessionId = sessionId;
            this.sessionId2 = sessionId2;
        }
    }
}
