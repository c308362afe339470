package com.calterio.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stub server (stands in for the app's API server): everything it keeps, in memory, for as long as
 * it runs.
 */
public class StubState {
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    public final SecureRandom random = new SecureRandom();

    /** A text message the SMS stand-in "sent". */
    public static class Sms {
        public final String areaCode;
        public final String phone;
        public final String code;
        public final long sentAt;
        public boolean used;

        public Sms(String areaCode, String phone, String code, long sentAt) {
            this.areaCode = areaCode;
            this.phone = phone;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public static class User {
        public long uid;
        public String areaCode;
        public String phone;
        public String name;
        public String facePath = "";
        public int gender;
        public long createdAt;
        public boolean firstVisit = true;
    }

    /** A push token the app registered. */
    public static class PushReg {
        public String vendor;
        public String token;
        public boolean open;
        public Long uid;
    }

    public final List<Sms> smsLog = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    public final Map<String, PushReg> pushRegs = new ConcurrentHashMap<>();
    public final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong nextUid = new AtomicLong(10001);

    public String newSecret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    public User userForToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null) {
            return null;
        }
        for (User user : usersByPhone.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    public User userFor(String areaCode, String phone) {
        return usersByPhone.computeIfAbsent(areaCode + " " + phone, key -> {
            User user = new User();
            user.uid = nextUid.getAndIncrement();
            user.areaCode = areaCode;
            user.phone = phone;
            user.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            user.createdAt = System.currentTimeMillis();
            return user;
        });
    }

    /** One message of a chat conversation: role "user" or "assistant", type "1" (text), payload its text. */
    public static class ChatMessage {
        public String id;
        public String conversationId;
        public String role;
        public String type = "1";
        public String payload;
        public String verificationId = "";
        public long ctime;
        public int isCleared;
    }

    /** A chat conversation of one user with one assistant; messages oldest first. */
    public static class Conversation {
        public String id;
        public String assistantId;
        public long uid;
        public String title = "";
        public long updatedAt;
        public final List<ChatMessage> messages = Collections.synchronizedList(new ArrayList<>());
    }

    public final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final AtomicLong nextChatId = new AtomicLong(1);

    public String newChatId(String prefix) {
        return prefix + nextChatId.getAndIncrement();
    }

    /** The user's conversation with the assistant: the given one if it is theirs, else their latest (or null). */
    public Conversation conversationOf(long uid, String assistantId, String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            Conversation c = conversations.get(conversationId);
            return c != null && c.uid == uid ? c : null;
        }
        Conversation latest = null;
        for (Conversation c : conversations.values()) {
            if (c.uid == uid && (assistantId == null || assistantId.isEmpty() || assistantId.equals(c.assistantId))
                    && (latest == null || c.updatedAt >= latest.updatedAt)) {
                latest = c;
            }
        }
        return latest;
    }

    /** The users' trips by id (ids are numbers: the app sends some as integers). */
    public final Map<String, Trips.Trip> trips = new ConcurrentHashMap<>();
    /** Each user's wish list: the places they saved, newest last. */
    public final Map<Long, List<Trips.Poi>> wishLists = new ConcurrentHashMap<>();
    private final AtomicLong nextTripId = new AtomicLong(2001);

    public String newTripId() {
        return String.valueOf(nextTripId.getAndIncrement());
    }

    /** The user's trip of that id; an error answer (IllegalArgumentException) when it is not theirs. */
    public Trips.Trip tripOf(User user, String id) {
        Trips.Trip trip = id == null ? null : trips.get(id);
        if (trip == null || trip.uid != user.uid) {
            throw new IllegalArgumentException("行程不存在");
        }
        return trip;
    }
}
