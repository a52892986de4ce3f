/*
 * Part of the stand-in server (see StandInServer): the data it keeps in memory.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Data {

    public static class User {
        public int id;
        public String mobile;
        public String name;
        public String password;
        public String token;
    }

    private final Random random = new Random();
    private int nextId = 1000;

    /** Users by mobile ("+86…"). */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** The check code last sent to each mobile. */
    public final Map<String, String> checkCodes = new LinkedHashMap<>();
    /** Access codes a verified check code gave, with their mobile. */
    public final Map<String, String> accessCodes = new LinkedHashMap<>();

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

    public User userByToken(String token) {
        for (User user : users.values()) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }
}
