/*
 * Stand-in for the app's server (state part): the accounts, sessions, SMS codes, follows, blocks,
 * pins, remarks and one-to-one messages that StandInServer and StandInSocketServer serve, kept in
 * memory for the life of one server.
 */
package com.chat.standin.server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInStore {

    /** How long an issued SMS code stays good. */
    public static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;

    /** One account. sex is "0" until the profile is set ("1" male, "2" female). */
    public static final class User {
        public final int uid;
        public String areaNum = "";
        public String mobile = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";
        public String sex = "0";
        public String countryCode = "";
        public String intro = "";
        public String inviteCode = "";
        /** The invite (pid) code the account was first bound to, "" if none. */
        public String pidCode = "";
        public final long regTime = System.currentTimeMillis() / 1000;
        public boolean newUser = true;
        /** Wallet: diamonds and gold beans; 0 until a test (or a top-up) sets them. */
        public int diamond;
        public int goldBean;
        /** gift id to count of the user's backpack gifts. */
        public final Map<String, Integer> backpack = new LinkedHashMap<>();
        /** The push registration id bound by bindJpush; empty when none. */
        public volatile String pushRegistration = "";

        User(int uid) {
            this.uid = uid;
        }

        public boolean hasPassword() {
            return !password.isEmpty();
        }
    }

    /** One one-to-one message. */
    public static final class Message {
        public final long sequenceId;
        public final int fromUid;
        public final int toUid;
        public final String msgType;
        public final String content;
        public final String messageId;
        /** "one" for a chat message; a notice's kind (admin, praised, visit, union) otherwise. */
        public String type = "one";
        public final long timeMillis = System.currentTimeMillis();
        public boolean delivered;
        public boolean read;

        Message(long sequenceId, int fromUid, int toUid, String msgType, String content, String messageId) {
            this.sequenceId = sequenceId;
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.msgType = msgType;
            this.content = content;
            this.messageId = messageId;
        }
    }

    /** One gift of the catalogue. gType 6 is paid in gold beans, every other type in diamonds. */
    public static final class Gift {
        public final String id;
        public final String name;
        public final int price;
        public final int goldBean;
        public final int gType;

        public Gift(String id, String name, int price, int goldBean, int gType) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.goldBean = goldBean;
            this.gType = gType;
        }
    }

    /** One gift sent. */
    public static final class GiftSent {
        public final int fromUid;
        public final int toUid;
        public final String giftId;
        public final int number;

        GiftSent(int fromUid, int toUid, String giftId, int number) {
            this.fromUid = fromUid;
            this.toUid = toUid;
            this.giftId = giftId;
            this.number = number;
        }
    }

    private static final class IssuedCode {
        final String code;
        final long issuedAt = System.currentTimeMillis();

        IssuedCode(String code) {
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private long nextSequenceId = 1;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> chatTokens = new HashMap<>();
    private final Map<String, String> chatTokenByToken = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, User> thirdParty = new HashMap<>();
    private final Map<String, Integer> linkCodes = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> blocks = new HashSet<>();
    private final Map<String, String> pins = new LinkedHashMap<>();
    private final Map<String, String> remarks = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Gift> gifts = new LinkedHashMap<>();
    private final List<GiftSent> giftsSent = new ArrayList<>();

    public StandInStore() {
        addGift(new Gift("1", "Rose", 1, 0, 1));
        addGift(new Gift("2", "Heart", 10, 0, 1));
        addGift(new Gift("3", "Crown", 100, 0, 1));
        addGift(new Gift("4", "Bean Candy", 0, 10, 6));
        seedRoomsAndResources();
    }

    // ---- accounts

    /** Makes an account (as a registration would). Mobile may be empty for an id-only account. */
    public synchronized User createUser(String areaNum, String mobile, String password) {
        User user = new User(nextUid++);
        user.areaNum = areaNum == null ? "" : areaNum;
        user.mobile = mobile == null ? "" : mobile;
        user.password = password == null ? "" : password;
        user.nickname = "user" + user.uid;
        users.put(user.uid, user);
        if (!user.mobile.isEmpty()) {
            usersByMobile.put(user.mobile, user);
        }
        return user;
    }

    public synchronized User userByMobile(String mobile) {
        return mobile == null ? null : usersByMobile.get(mobile);
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    public synchronized User user(String uid) {
        try {
            return users.get(Integer.parseInt(uid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** The account of a third-party identity (platform and its id or token), made when first seen. */
    public synchronized User thirdPartyUser(String platform, String identity) {
        User user = thirdParty.get(platform + ":" + identity);
        if (user == null) {
            user = createUser("", "", "");
            thirdParty.put(platform + ":" + identity, user);
        }
        return user;
    }

    /** Binds the account to an invite (pid) code; the first binding is kept, "" binds nothing. */
    public synchronized void bindPidCode(User user, String pidCode) {
        if (user.pidCode.isEmpty() && pidCode != null) {
            user.pidCode = pidCode.trim();
        }
    }

    /** Binds the code of a device waiting for a link login to the user who confirmed it. */
    public synchronized void bindLinkCode(String code, int uid) {
        linkCodes.put(code, uid);
    }

    /** The uid a link-login code was bound to, or null. */
    public synchronized Integer linkCodeUser(String code) {
        return linkCodes.get(code);
    }

    // ---- sessions

    /** A login: a new HTTP token and a new socket (chat) token for the user. Returns {token, chat_token}. */
    public synchronized String[] openSession(User user) {
        String token = randomToken();
        String chatToken = randomToken();
        tokens.put(token, user.uid);
        chatTokens.put(chatToken, user.uid);
        chatTokenByToken.put(token, chatToken);
        return new String[]{token, chatToken};
    }

    public synchronized User userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByChatToken(String chatToken) {
        Integer uid = chatToken == null ? null : chatTokens.get(chatToken);
        return uid == null ? null : users.get(uid);
    }

    /** The socket (chat) token opened together with an HTTP token, or "". */
    public synchronized String chatTokenOf(String token) {
        String chatToken = token == null ? null : chatTokenByToken.get(token);
        return chatToken == null ? "" : chatToken;
    }

    /** Ends a session: the token (HTTP) stops being accepted and is answered as expired. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
        String chatToken = chatTokenByToken.remove(token);
        if (chatToken != null) {
            chatTokens.remove(chatToken);
        }
    }

    /** Ends every session of a user, HTTP and socket tokens alike. */
    public synchronized void expireSessions(int uid) {
        tokens.values().removeIf(v -> v == uid);
        chatTokens.values().removeIf(v -> v == uid);
        chatTokenByToken.keySet().retainAll(tokens.keySet());
    }

    private String randomToken() {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    // ---- SMS codes

    /** Issues a fresh 4-digit code for the number (what the SMS would carry) and returns it. */
    public synchronized String issueCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, new IssuedCode(code));
        return code;
    }

    /** The last code issued for the number and still good, or null. */
    public synchronized String issuedCode(String mobile) {
        IssuedCode issued = codes.get(mobile);
        if (issued == null || System.currentTimeMillis() - issued.issuedAt > CODE_LIFETIME_MILLIS) {
            return null;
        }
        return issued.code;
    }

    /** True when code is the good code issued for the number. */
    public synchronized boolean checkCode(String mobile, String code) {
        String issued = issuedCode(mobile);
        return issued != null && issued.equals(code);
    }

    /** A used code is spent. */
    public synchronized void spendCode(String mobile) {
        codes.remove(mobile);
    }

    // ---- relations

    public synchronized boolean follow(int uid, int targetUid) {
        return follows.add(uid + "-" + targetUid);
    }

    public synchronized void unfollow(int uid, int targetUid) {
        follows.remove(uid + "-" + targetUid);
    }

    public synchronized boolean follows(int uid, int targetUid) {
        return follows.contains(uid + "-" + targetUid);
    }

    public synchronized void block(int uid, int targetUid) {
        blocks.add(uid + "-" + targetUid);
    }

    public synchronized void unblock(int uid, int targetUid) {
        blocks.remove(uid + "-" + targetUid);
    }

    public synchronized boolean blocks(int uid, int targetUid) {
        return blocks.contains(uid + "-" + targetUid);
    }

    /** Uids the user has blocked. */
    public synchronized List<String> blockedBy(int uid) {
        List<String> list = new ArrayList<>();
        for (String b : blocks) {
            if (b.startsWith(uid + "-")) {
                list.add(b.substring(b.indexOf('-') + 1));
            }
        }
        return list;
    }

    /** Pins a conversation (pinned true) or unpins it. */
    public synchronized void pin(int uid, String targetId, boolean pinned) {
        if (pinned) {
            pins.put(uid + "-" + targetId, now());
        } else {
            pins.remove(uid + "-" + targetId);
        }
    }

    /** target_id to pin time ("yyyy-MM-dd HH:mm:ss") of the user's pinned conversations. */
    public synchronized Map<String, String> pins(int uid) {
        return byOwner(pins, uid);
    }

    public synchronized boolean pinned(int uid, String targetId) {
        return pins.containsKey(uid + "-" + targetId);
    }

    public synchronized void remark(int uid, String targetId, String remark) {
        if (remark == null || remark.isEmpty()) {
            remarks.remove(uid + "-" + targetId);
        } else {
            remarks.put(uid + "-" + targetId, remark);
        }
    }

    /** target_id to remark of the user's remarks. */
    public synchronized Map<String, String> remarks(int uid) {
        return byOwner(remarks, uid);
    }

    public synchronized String remarkOf(int uid, String targetId) {
        String r = remarks.get(uid + "-" + targetId);
        return r == null ? "" : r;
    }

    private static Map<String, String> byOwner(Map<String, String> map, int uid) {
        Map<String, String> out = new LinkedHashMap<>();
        String prefix = uid + "-";
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                out.put(e.getKey().substring(prefix.length()), e.getValue());
            }
        }
        return out;
    }

    static String now() {
        return formatTime(System.currentTimeMillis());
    }

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- messages

    /** Stores a one-to-one message under the next sequence id. */
    public synchronized Message addMessage(int fromUid, int toUid, String msgType, String content, String messageId) {
        Message m = new Message(nextSequenceId++, fromUid, toUid, msgType, content, messageId);
        messages.add(m);
        return m;
    }

    /** The user's messages (sent or received) with a sequence id above afterSequenceId, oldest first. */
    public synchronized List<Message> messagesOf(int uid, long afterSequenceId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if ((m.fromUid == uid || m.toUid == uid) && m.sequenceId > afterSequenceId) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Message message(long sequenceId) {
        for (Message m : messages) {
            if (m.sequenceId == sequenceId) {
                return m;
            }
        }
        return null;
    }

    /** Marks as read the messages from peerUid to uid up to sequenceId; returns their sequence ids. */
    public synchronized List<String> markRead(int uid, int peerUid, long upToSequenceId) {
        List<String> ids = new ArrayList<>();
        for (Message m : messages) {
            if (m.toUid == uid && m.fromUid == peerUid && m.sequenceId <= upToSequenceId && !m.read) {
                m.read = true;
                ids.add(String.valueOf(m.sequenceId));
            }
        }
        return ids;
    }

    // ---- gifts

    public synchronized void addGift(Gift gift) {
        gifts.put(gift.id, gift);
    }

    public synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts.values());
    }

    public synchronized Gift gift(String id) {
        return gifts.get(id);
    }

    public synchronized void addToBackpack(int uid, String giftId, int count) {
        User u = users.get(uid);
        if (u != null) {
            u.backpack.merge(giftId, count, Integer::sum);
        }
    }

    public synchronized GiftSent recordGift(int fromUid, int toUid, String giftId, int number) {
        GiftSent sent = new GiftSent(fromUid, toUid, giftId, number);
        giftsSent.add(sent);
        return sent;
    }

    public synchronized List<GiftSent> giftsSent() {
        return new ArrayList<>(giftsSent);
    }

    // ---- rooms, games, resources, purchases and the new-comer bag

    /** One voice room. type is the room type the app passes on ("108" a party room). */
    public static final class Room {
        public final String id;
        public final String type;
        public final String name;
        public final int ownerUid;

        Room(String id, String type, String name, int ownerUid) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.ownerUid = ownerUid;
        }
    }

    /**
     * One resource package of the resource list (gift, mount and effect animations): a zip of
     * fileNum frames served at path. level is 1, 2 or 3; type the effect type (1 gift, 2 mount, 3
     * upgrade, ...).
     */
    public static final class ResourcePackage {
        public final String alias;
        public final String type;
        public final String version;
        public final int level;
        public final int fileNum;
        public final String path;

        ResourcePackage(String alias, String type, String version, int level, int fileNum, String path) {
            this.alias = alias;
            this.type = type;
            this.version = version;
            this.level = level;
            this.fileNum = fileNum;
            this.path = path;
        }
    }

    /** A web game of the SyroDex game service: its entry page and files, relative to the game base URL. */
    public static final class WebGame {
        public final int gameId;
        public final String name;
        public final boolean active;
        public final List<String> models;
        public final String path;
        public final List<String> files;

        WebGame(int gameId, String name, boolean active, List<String> models, String path, List<String> files) {
            this.gameId = gameId;
            this.name = name;
            this.active = active;
            this.models = models;
            this.path = path;
            this.files = files;
        }
    }

    /** A recharge order: amount diamonds (or gold beans when goldBean) for uid, paid once. */
    public static final class Order {
        public final String id;
        public final int uid;
        public final int amount;
        public final boolean goldBean;
        public String paidWithToken;

        Order(String id, int uid, int amount, boolean goldBean) {
            this.id = id;
            this.uid = uid;
            this.amount = amount;
            this.goldBean = goldBean;
        }
    }

    private int nextRoomId = 20001;
    private int nextOrderId = 1;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** Agora token to "roomId:uid". */
    private final Map<String, String> agoraTokens = new HashMap<>();
    private String resourceVersion = "1";
    private final List<ResourcePackage> resourcePackages = new ArrayList<>();
    /** Static files served under files/: path to bytes. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<WebGame> webGames = new ArrayList<>();
    /** SyroDex app id to its key, for apps registered with the game service. */
    private final Map<String, String> gameApps = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Purchase tokens Google Play would confirm as paid, to the order they pay; only tests add them. */
    private final Map<String, String> paidPlayPurchases = new HashMap<>();
    private final Set<Integer> newComerBagReceived = new HashSet<>();
    /** Gift id to count given by the new-comer bag. */
    private final Map<String, Integer> newComerBag = new LinkedHashMap<>();

    private void seedRoomsAndResources() {
        createRoom(0, "108", "Party Room");
        createRoom(0, "1", "Chat Room");
        newComerBag.put("1", 3);
        newComerBag.put("2", 1);
        addResourcePackage("level_up", "3", "1", 1, 2);
        addResourcePackage("rose_fly", "1", "1", 2, 3);
        webGames.add(new WebGame(1, "Ludo", false, List.of("full", "half"), "1/index.html",
                List.of("1/index.html", "1/game.js")));
        webGames.add(new WebGame(2, "Lucky Wheel", true, List.of("hd", "full"), "2/index.html",
                List.of("2/index.html")));
        for (WebGame g : webGames) {
            for (String f : g.files) {
                putFile("syrodex/" + (g.active ? "local/" : "games/") + f,
                        ("<!-- " + g.name + " " + f + " -->").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        // The SyroDex app the app registers as: the id and key getGameConfig hands the SDK
        // (ChatRoomFlutterPlugin's GAME_APP_ID and GAME_APP_KEY).
        registerGameApp("YOUR_GAME_APP_ID", "YOUR_GAME_APP_KEY");
        putFile("little_game/index.html", "<html><body>little game</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public synchronized Room createRoom(int ownerUid, String type, String name) {
        Room room = new Room(String.valueOf(nextRoomId++), type, name, ownerUid);
        rooms.put(room.id, room);
        return room;
    }

    public synchronized Room room(String id) {
        return id == null ? null : rooms.get(id.trim());
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    /** A fresh Agora token for uid in the room. */
    public synchronized String issueAgoraToken(Room room, int uid) {
        String token = randomToken();
        agoraTokens.put(token, room.id + ":" + uid);
        return token;
    }

    /** "roomId:uid" of an issued Agora token, or null. */
    public synchronized String agoraTokenHolder(String token) {
        return agoraTokens.get(token);
    }

    /** Adds a package (a zip of fileNum frames, served under files/resources/) to the list. */
    public synchronized ResourcePackage addResourcePackage(String alias, String type, String version, int level, int fileNum) {
        ResourcePackage p = new ResourcePackage(alias, type, version, level, fileNum, "resources/" + alias + "_" + version + ".zip");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (int i = 0; i < fileNum; i++) {
                zip.putNextEntry(new java.util.zip.ZipEntry(alias + "_" + i + ".png"));
                zip.write((alias + " frame " + i).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        putFile(p.path, bytes.toByteArray());
        resourcePackages.removeIf(old -> old.alias.equals(alias));
        resourcePackages.add(p);
        resourceVersion = String.valueOf(Integer.parseInt(resourceVersion) + 1);
        return p;
    }

    public synchronized void withdrawResourcePackage(String alias) {
        resourcePackages.removeIf(old -> old.alias.equals(alias));
        resourceVersion = String.valueOf(Integer.parseInt(resourceVersion) + 1);
    }

    public synchronized List<ResourcePackage> resourcePackages() {
        return new ArrayList<>(resourcePackages);
    }

    /** The version of the whole resource list; it changes with every package added. */
    public synchronized String resourceVersion() {
        return resourceVersion;
    }

    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized List<WebGame> webGames() {
        return new ArrayList<>(webGames);
    }

    /** Registers an app with the SyroDex game service under its key. */
    public synchronized void registerGameApp(String appId, String appKey) {
        gameApps.put(appId, appKey);
    }

    public synchronized String gameAppKey(String appId) {
        return appId == null ? null : gameApps.get(appId);
    }

    /** A recharge order, as the recharge page makes it before paying. */
    public synchronized Order createOrder(int uid, int amount, boolean goldBean) {
        Order order = new Order("O" + (nextOrderId++), uid, amount, goldBean);
        orders.put(order.id, order);
        return order;
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    /**
     * What Google Play would confirm: the purchase token paid the order. Only tests call this;
     * nothing in the stand-ins pays.
     */
    public synchronized void recordPaidPlayPurchase(String purchaseToken, String orderId) {
        paidPlayPurchases.put(purchaseToken, orderId);
    }

    /** The order a purchase token paid, or null when Google Play knows no such payment. */
    public synchronized String paidOrderOf(String purchaseToken) {
        return paidPlayPurchases.get(purchaseToken);
    }

    /** Gift id to count the new-comer bag gives. */
    public synchronized Map<String, Integer> newComerBag() {
        return new LinkedHashMap<>(newComerBag);
    }

    /** Marks the bag received by uid; false when it already was. */
    public synchronized boolean receiveNewComerBag(int uid) {
        return newComerBagReceived.add(uid);
    }

    // ---- messaging (contacts, orders, games, notices, families) and the app's reports

    /** One report of report/data_collect/submit, its parameters as sent. */
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** "from-to": from asked to to follow back (sendInviteFollowMsg). */
    private final Set<String> followInvites = new HashSet<>();
    /** uid to the furthest recommended-match task level reached, by "uid-matchRecordId"; -1 once failed. */
    private final Map<String, Integer> taskLevels = new HashMap<>();
    /** uids that claimed the VIP experience. */
    private final Set<Integer> vipExperienced = new HashSet<>();
    /** uid to {is_grab_order, is_voice_chat} of the order-grabbing settings. */
    private final Map<Integer, int[]> grabSettings = new HashMap<>();
    private final List<Official> officials = new ArrayList<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Union> unions = new LinkedHashMap<>();
    private final Map<Integer, UnionInvite> unionInvites = new LinkedHashMap<>();
    private int nextId = 1;

    /** An official announcement (written in the back office). */
    public static final class Official {
        public final int id;
        public final String title;
        public final String note;
        public final String url;
        public final long timeMillis = System.currentTimeMillis();

        Official(int id, String title, String note, String url) {
            this.id = id;
            this.title = title;
            this.note = note;
            this.url = url;
        }
    }

    /** A post of the dynamic pages (posted from Flutter); type 1 text. */
    public static final class Post {
        public final int id;
        public final int uid;
        public final String content;
        public final Set<Integer> praisedBy = new HashSet<>();

        Post(int id, int uid, String content) {
            this.id = id;
            this.uid = uid;
            this.content = content;
        }
    }

    /** A family: its owner, members (owner first) and notices (newest last). */
    public static final class Union {
        public final int id;
        public final String name;
        public final int ownerUid;
        public final Set<Integer> members = new java.util.LinkedHashSet<>();
        public final List<String[]> notices = new ArrayList<>();

        Union(int id, String name, int ownerUid) {
            this.id = id;
            this.name = name;
            this.ownerUid = ownerUid;
            members.add(ownerUid);
        }
    }

    /** An invitation into a family; status "0" pending, "1" joined, "2" refused (FamilyInviteState). */
    public static final class UnionInvite {
        public final int id;
        public final int unionId;
        public final int toUid;
        public String status = "0";

        UnionInvite(int id, int unionId, int toUid) {
            this.id = id;
            this.unionId = unionId;
            this.toUid = toUid;
        }
    }

    public synchronized void addReport(Map<String, String> report) {
        reports.add(new LinkedHashMap<>(report));
    }

    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** False when from had already asked to the same user. */
    public synchronized boolean inviteToFollow(int fromUid, int toUid) {
        return followInvites.add(fromUid + "-" + toUid);
    }

    /** Uids that uid follows (fans false) or that follow uid (fans true), in uid order. */
    public synchronized List<User> relations(int uid, boolean fans) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.uid != uid && (fans ? follows(u.uid, uid) : follows(uid, u.uid))) {
                list.add(u);
            }
        }
        return list;
    }

    /** The task level reached in a match (0 none yet, -1 failed). */
    public synchronized int taskLevel(int uid, String matchRecordId) {
        return taskLevels.getOrDefault(uid + "-" + matchRecordId, 0);
    }

    public synchronized void setTaskLevel(int uid, String matchRecordId, int level) {
        taskLevels.put(uid + "-" + matchRecordId, level);
    }

    /** False when the user had already claimed it. */
    public synchronized boolean claimVipExperience(int uid) {
        return vipExperienced.add(uid);
    }

    /** {is_grab_order, is_voice_chat}, both 0 until set; the array is the stored one. */
    public synchronized int[] grabSettings(int uid) {
        return grabSettings.computeIfAbsent(uid, k -> new int[2]);
    }

    public synchronized Official addOfficial(String title, String note, String url) {
        Official o = new Official(nextId++, title, note, url);
        officials.add(o);
        return o;
    }

    public synchronized List<Official> officials() {
        return new ArrayList<>(officials);
    }

    public synchronized Post addPost(int uid, String content) {
        Post post = new Post(nextId++, uid, content);
        posts.put(post.id, post);
        return post;
    }

    public synchronized Post post(String id) {
        try {
            return posts.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized Union createUnion(int ownerUid, String name) {
        Union union = new Union(nextId++, name, ownerUid);
        unions.put(union.id, union);
        return union;
    }

    /** The family the user is in, or null. */
    public synchronized Union unionOf(int uid) {
        for (Union u : unions.values()) {
            if (u.members.contains(uid)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Union union(int id) {
        return unions.get(id);
    }

    public synchronized UnionInvite inviteToUnion(int unionId, int toUid) {
        UnionInvite invite = new UnionInvite(nextId++, unionId, toUid);
        unionInvites.put(invite.id, invite);
        return invite;
    }

    public synchronized UnionInvite unionInvite(String id) {
        try {
            return unionInvites.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores a notice (type admin, praised, visit, union) from a notifier account under the next sequence id. */
    public synchronized Message addNotice(int fromUid, int toUid, String type, String content) {
        Message m = addMessage(fromUid, toUid, type, content, "n" + nextSequenceId);
        m.type = type;
        return m;
    }

    /**
     * A companion order (placed on the Flutter pages): status "0" waiting for the companion, "1"
     * accepted, "-1" refused, "2" refund asked, "3" refunded, "4" refund refused, "5" appealed.
     */
    public static final class CompanionOrder {
        public final int id;
        public final int bossUid;
        public final int pwUid;
        public String status = "0";

        CompanionOrder(int id, int bossUid, int pwUid) {
            this.id = id;
            this.bossUid = bossUid;
            this.pwUid = pwUid;
        }
    }

    /** A dice game ("big risk"): status 1 invited, 3 over; the invitation's sequence id. */
    public static final class Dice {
        public final int relationId;
        public final int sendUid;
        public final int receiveUid;
        public int status = 1;
        public long inviteSequenceId;
        public int sendNum;
        public int receiveNum;

        Dice(int relationId, int sendUid, int receiveUid) {
            this.relationId = relationId;
            this.sendUid = sendUid;
            this.receiveUid = receiveUid;
        }
    }

    /** A true-words question asked of a user; answer is the chosen code once answered. */
    public static final class TrueWords {
        public final int relationId;
        public final int askUid;
        public final int answerUid;
        public final String[] question;
        public String answer = "";

        TrueWords(int relationId, int askUid, int answerUid, String[] question) {
            this.relationId = relationId;
            this.askUid = askUid;
            this.answerUid = answerUid;
            this.question = question;
        }
    }

    /**
     * A CP invitation (cp/operation_invitation.json) or a CP seat application (cp_seat/handle.json):
     * status "0" waiting, "1" agreed, "2" refused; the card's sequence id at the receiver.
     */
    public static final class CpInvite {
        public final int id;
        public final int fromUid;
        public final int toUid;
        public String status = "0";
        public long sequenceId;

        CpInvite(int id, int fromUid, int toUid) {
            this.id = id;
            this.fromUid = fromUid;
            this.toUid = toUid;
        }
    }

    private final Map<Integer, CompanionOrder> companionOrders = new LinkedHashMap<>();
    private final Map<Integer, Dice> dice = new LinkedHashMap<>();
    private final Map<Integer, TrueWords> trueWords = new LinkedHashMap<>();
    private final Map<Integer, CpInvite> cpInvites = new LinkedHashMap<>();
    /** "a-b" with a below b: the two are a CP. */
    private final Set<String> couples = new HashSet<>();

    private static <T> T byId(Map<Integer, T> map, String id) {
        try {
            return map.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized CompanionOrder placeOrder(int bossUid, int pwUid) {
        CompanionOrder order = new CompanionOrder(nextId++, bossUid, pwUid);
        companionOrders.put(order.id, order);
        return order;
    }

    public synchronized CompanionOrder companionOrder(String id) {
        return byId(companionOrders, id);
    }

    public synchronized Dice inviteDice(int sendUid, int receiveUid) {
        Dice d = new Dice(nextId++, sendUid, receiveUid);
        dice.put(d.relationId, d);
        return d;
    }

    public synchronized Dice dice(String relationId) {
        return byId(dice, relationId);
    }

    /** The game still waiting between the two, either way round, or null. */
    public synchronized Dice pendingDice(int uid, int otherUid) {
        for (Dice d : dice.values()) {
            if (d.status == 1 && ((d.sendUid == uid && d.receiveUid == otherUid) || (d.sendUid == otherUid && d.receiveUid == uid))) {
                return d;
            }
        }
        return null;
    }

    public synchronized TrueWords ask(int askUid, int answerUid, String[] question) {
        TrueWords t = new TrueWords(nextId++, askUid, answerUid, question);
        trueWords.put(t.relationId, t);
        return t;
    }

    public synchronized TrueWords trueWords(String relationId) {
        return byId(trueWords, relationId);
    }

    public synchronized CpInvite inviteCp(int fromUid, int toUid) {
        CpInvite invite = new CpInvite(nextId++, fromUid, toUid);
        cpInvites.put(invite.id, invite);
        return invite;
    }

    public synchronized CpInvite cpInvite(String id) {
        return byId(cpInvites, id);
    }

    public synchronized void couple(int uid, int otherUid) {
        couples.add(Math.min(uid, otherUid) + "-" + Math.max(uid, otherUid));
    }

    public synchronized boolean coupled(int uid, int otherUid) {
        return couples.contains(Math.min(uid, otherUid) + "-" + Math.max(uid, otherUid));
    }

    // ---- the app's newest release, which app_start offers as its app_version

    /** A published release: version name and code, download url and note. */
    public static final class Release {
        public final String versionName;
        public final int versionCode;
        public final String url;
        public final String note;

        Release(String versionName, int versionCode, String url, String note) {
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.url = url;
            this.note = note;
        }
    }

    private Release release;

    public synchronized void publishRelease(String versionName, int versionCode, String url, String note) {
        release = new Release(versionName, versionCode, url, note);
    }

    public synchronized void withdrawRelease() {
        release = null;
    }

    /** The newest published release, or null while none is. */
    public synchronized Release release() {
        return release;
    }

    // ---- the splash ads, which app_start lists as its app_slide

    /** A published splash ad: its picture, and the page its tap opens. */
    public static final class SplashAd {
        public final String id;
        public final String title;
        public final String url;
        public final String picture;

        SplashAd(String id, String title, String url, String picture) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.picture = picture;
        }
    }

    private final List<SplashAd> splashAds = new ArrayList<>();

    public synchronized SplashAd publishSplashAd(String title, String url, String picture) {
        SplashAd ad = new SplashAd(String.valueOf(nextId++), title, url, picture);
        splashAds.add(ad);
        return ad;
    }

    public synchronized void withdrawSplashAds() {
        splashAds.clear();
    }

    public synchronized List<SplashAd> splashAds() {
        return new ArrayList<>(splashAds);
    }
}
