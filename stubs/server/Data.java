/*
 * Part of the stand-in server (see StandInServer): the data it keeps in memory.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Data {

    public static class User {
        public int id;
        public String mobile;
        public String name;
        public String password;
        public String token;
        public String avatarUrl = "";
        public final Set<Integer> friends = new LinkedHashSet<>();
        /** Preference text by field id ("10001": the saved school). */
        public final Map<String, String> preferences = new LinkedHashMap<>();
    }

    /**
     * A school (company): its type and category, its members with their roles (7, 8 admins) and the
     * users it invited with the role they get on joining.
     */
    public static class Company {
        public int id;
        public String name;
        public int ownerId;
        public int systemType;
        public int mode;
        public int typeId;
        public int categoryId;
        public final Map<Integer, Integer> roles = new LinkedHashMap<>();
        public final Map<Integer, Integer> invitations = new LinkedHashMap<>();
    }

    /**
     * A team (type 1) or a space (type 2, of the team parentId) of a company, with its access (an
     * index of the access options; accessSame 1: the same as its team's), admins and members.
     */
    public static class TeamSpace {
        public int id;
        public int companyId;
        public int type;
        public int parentId;
        public String name;
        public int access;
        public int accessSame;
        public final Set<Integer> admins = new LinkedHashSet<>();
        public final Set<Integer> members = new LinkedHashSet<>();
    }

    /** A sync room (topic) of a sync-room type, with its members' types (1 admin, 11 customer). */
    public static class SyncRoom {
        public int id;
        public int companyId;
        public int teamId;
        public int spaceId;
        public int topicType;
        public int type;
        public String name;
        public final Map<Integer, Integer> members = new LinkedHashMap<>();
    }

    /** A meeting in a class room: its lesson (title, planned times in ms), host and members. */
    public static class Meeting {
        public String id;
        public int lessonId;
        public int hostId;
        public String title;
        public long plannedStart;
        public long plannedEnd;
        public boolean started;
        public boolean recording;
        public boolean ended;
        public final Set<Integer> members = new LinkedHashSet<>();
    }

    /** A document (attachment of a space) with its lock history, newest last. */
    public static class Document {
        public int itemId;
        public int attachmentId;
        public int spaceId;
        public String title;
        public String fileName = "";
        public long createdDate = System.currentTimeMillis();
        public int lockedBy;
        public final List<JSONObject> history = new ArrayList<>();
        /** The file's bytes, served at its source URL (UbApi). */
        public byte[] content = new byte[0];
    }

    /** A recording being converted: its percentage follows the time since the start. */
    public static class Conversion {
        public long startedAt;
        public boolean cancelled;
    }

    private final Random random = new Random();
    private int nextId = 1000;

    /** Users by mobile ("+86…"). */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The check code last sent to each mobile. */
    public final Map<String, String> checkCodes = new LinkedHashMap<>();
    /** Access codes a verified check code gave, with their mobile. */
    public final Map<String, String> accessCodes = new LinkedHashMap<>();

    public final Map<Integer, Company> companies = new LinkedHashMap<>();
    public final Map<Integer, TeamSpace> teamSpaces = new LinkedHashMap<>();
    public final Map<Integer, SyncRoom> syncRooms = new LinkedHashMap<>();
    /** Meetings by id (the class room). */
    public final Map<String, Meeting> meetings = new LinkedHashMap<>();
    public final Map<Integer, Document> documents = new LinkedHashMap<>();
    /** Soundtrack ids by document. */
    public final Map<Integer, Set<Integer>> soundtracks = new LinkedHashMap<>();
    /** Each user's favourite attachments: attachment id to title. */
    public final Map<Integer, Map<Integer, String>> favorites = new LinkedHashMap<>();
    /** Chat groups: id to member chat ids. */
    public final Map<Integer, String> chatGroups = new LinkedHashMap<>();
    /** School sign-in codes to their user. */
    public final Map<String, Integer> authorizationCodes = new LinkedHashMap<>();
    public final Map<Integer, Conversion> conversions = new LinkedHashMap<>();
    /** The company types and categories and the sync-room types every company offers, from seed.json. */
    public final JSONArray companyTypes;
    public final JSONArray categories;
    public final JSONArray syncRoomTypes;

    public Data() {
        try (InputStream in = Data.class.getResourceAsStream("seed.json");
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            JSONObject seed = new JSONObject(scanner.next());
            companyTypes = seed.getJSONArray("companyTypes");
            categories = seed.getJSONArray("categories");
            syncRoomTypes = seed.getJSONArray("syncRoomTypes");
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/seed.json", e);
        }
    }

    public int nextId() {
        return ++nextId;
    }

    public String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    public User userById(int id) {
        for (User user : users.values()) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    /** A registered user with a name, password and phone, signed in with the token. */
    public User addUser(String mobile, String name, String password, String token) {
        User user = new User();
        user.id = nextId();
        user.mobile = mobile;
        user.name = name;
        user.password = password;
        user.token = token;
        users.put(mobile, user);
        return user;
    }

    public Company addCompany(String name, User owner) {
        Company company = new Company();
        company.id = nextId();
        company.name = name;
        company.ownerId = owner.id;
        company.roles.put(owner.id, 8);
        companies.put(company.id, company);
        return company;
    }

    public User userByToken(String token) {
        for (User user : users.values()) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }
}
