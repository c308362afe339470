package com.calterio.stubserver;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stub server (stands in for the app's API server): everything it keeps, in memory, for as long as
 * it runs.
 */
public class StubState {
    public static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /**
     * The JDK's own generator. In the tests Robolectric lists Conscrypt first, so a plain
     * SecureRandom is its native one, and a CI run's test JVM aborted at that call.
     */
    public final SecureRandom random = jdkRandom();

    private static SecureRandom jdkRandom() {
        try {
            return SecureRandom.getInstance("DRBG");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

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
        /** Points pay for menu translations; none unless a test gives them (points = n). */
        public long points;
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

    /**
     * One message of a chat conversation: role "user" or "assistant", type "1" (text, payload its
     * text) or "2" (the answer's cards); isCleared 1 marks where the user cleared the context.
     */
    public static class ChatMessage {
        public String id;
        public String conversationId;
        public String role;
        public String type = "1";
        public String payload;
        public final List<Card> cards = Collections.synchronizedList(new ArrayList<>());
        public String verificationId = "";
        public long ctime;
        public int isCleared;
        /** The user's vote on an answer: 0 none, 1 like, 2 dislike. */
        public int voteType;
    }

    /** A card of an answer (a place, a thing to do, a route); subjectType as the app numbers it. */
    public static class Card {
        public int subjectType;
        public String subjectId;
        public String title;
        public String subtitle = "";
        public String location = "";
        public String coverImage = "";
        public String linkUrl;
    }

    /** Feedback on an answer, as /feedback/add took it. */
    public static class Feedback {
        public long uid;
        public String bizId;
        public int bizType;
        public String content;
        public List<Integer> optionIds;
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
    /** Each user's wish list: "cardType:cardId" as /wishList/addToWishList takes them. */
    public final Map<Long, Set<String>> wishLists = new ConcurrentHashMap<>();
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());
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

    /** A user's play record of one podcast: where they stopped (0 once finished) and when they reported it. */
    public static class PlayRecord {
        public long id;
        public long podcastId;
        public long uid;
        public long ctime;
        public long mtime;
        public long reportTime;
        public long playPosition;
    }

    /** Each user's podcast play queue (ids, the one played last first), made from all podcasts on first use. */
    public final Map<Long, List<Long>> podcastQueues = new ConcurrentHashMap<>();
    /** Play records by uid + " " + podcastId. */
    public final Map<String, PlayRecord> playRecords = new ConcurrentHashMap<>();
    private final AtomicLong nextPlayRecordId = new AtomicLong(1);

    public List<Long> podcastQueueOf(long uid) {
        return podcastQueues.computeIfAbsent(uid, key -> {
            List<Long> queue = Collections.synchronizedList(new ArrayList<>());
            for (Podcasts.Podcast p : Podcasts.ALL) {
                queue.add(p.id);
            }
            return queue;
        });
    }

    public PlayRecord playRecordOf(long uid, long podcastId, boolean create) {
        String key = uid + " " + podcastId;
        if (!create) {
            return playRecords.get(key);
        }
        return playRecords.computeIfAbsent(key, k -> {
            PlayRecord record = new PlayRecord();
            record.id = nextPlayRecordId.getAndIncrement();
            record.uid = uid;
            record.podcastId = podcastId;
            record.ctime = System.currentTimeMillis();
            return record;
        });
    }
    /** What one menu translation costs in points. */
    public static final long MENU_TRANSLATION_POINTS = 10;

    /** A picture a user uploaded (/aitool/image/upload), under its fileId. */
    public static class Picture {
        public String fileId;
        public long uid;
        public String name;
        public byte[] bytes;
        public boolean isPublic;
    }

    public final Map<String, Picture> pictures = new ConcurrentHashMap<>();
    /** A wish list entry: the card type as /wishList/addToWishList numbers it, and the card's id. */
    public static String wishKey(int cardType, String cardId) {
        return cardType + ":" + cardId;
    }

    public Set<String> wishListOf(long uid) {
        return wishLists.computeIfAbsent(uid, key -> ConcurrentHashMap.newKeySet());
    }

    /** The places (cardType 4) on the user's wish list that the trips know. */
    public List<Trips.Poi> wishedPlaces(long uid) {
        List<Trips.Poi> places = new ArrayList<>();
        for (String key : wishListOf(uid)) {
            try {
                if (key.startsWith("4:")) places.add(Trips.place(Long.parseLong(key.substring(2))));
            } catch (IllegalArgumentException e) {
                // not a place the trips know
            }
        }
        return places;
    }

    /** The message of the user's conversations with the id, or null. */
    public ChatMessage messageOf(long uid, String messageId) {
        for (Conversation c : conversations.values()) {
            if (c.uid != uid) continue;
            synchronized (c.messages) {
                for (ChatMessage m : c.messages) {
                    if (m.id.equals(messageId)) return m;
                }
            }
        }
        return null;
    }

    /** The users' trips by id (ids are numbers: the app sends some as integers). */
    public final Map<String, Trips.Trip> trips = new ConcurrentHashMap<>();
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

    /** The needs of each conversation (/chatRecord/createConversationNeeds), field by field as sent, by conversation id. */
    public final Map<String, Map<String, String>> conversationNeeds = new ConcurrentHashMap<>();

    /** How far /assistant/recommendMdds has gone through the destinations for each user (uid, 0 signed out). */
    public final Map<Long, Integer> recommendedTo = new ConcurrentHashMap<>();

    /** Link and text extractions by crawlId. */
    public final Map<String, Extractions.Extraction> extractions = new ConcurrentHashMap<>();
}
