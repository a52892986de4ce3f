/*
 * Part of the stand-in server (see StandInServer): the BLE pen's update service, which the pen
 * library's Updater calls. The version check answers State/NewFir/Data (State "0" = answered,
 * NewFir "0" = a newer firmware exists), the firmware is served as its raw image, and the update
 * logs are kept.
 */
package server;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PenApi {

    public static final String CHECK = "/Main/CheckVersion";
    public static final String FIRMWARE = "/Main/Firmware";
    public static final String LOGS = "/Main/Logs";

    /** The service's data: the latest firmware of the one pen type, and the update logs received. */
    public static class Pens {
        public final String penType = "TD-602";
        public final String version = "1.2.0";
        /** The firmware image; its bytes are made from the version. */
        public byte[] image = new byte[3264];
        public final List<Map<String, String>> logs = new ArrayList<>();

        Pens() {
            new Random(version.hashCode()).nextBytes(image);
        }
    }

    static void register(StandInServer server) {
        Pens pens = server.pens;

        // ?pentype=TD-602&version=1.1.0
        server.route(CHECK, call -> {
            JSONObject reply = new JSONObject();
            if (!pens.penType.equals(call.param("pentype")) || call.param("version") == null) {
                return reply.put("State", "1");
            }
            reply.put("State", "0");
            if (compare(pens.version, call.param("version")) <= 0) {
                return reply.put("NewFir", "1");
            }
            return reply.put("NewFir", "0").put("Data", new JSONObject()
                    .put("Site", server.address() + FIRMWARE + "?file=" + pens.penType + "_" + pens.version + ".zip")
                    .put("Size", pens.image.length)
                    .put("Version", pens.version));
        });

        server.route(FIRMWARE, call -> {
            if (!(pens.penType + "_" + pens.version + ".zip").equals(call.param("file"))) {
                throw new FileNotFoundException(call.param("file"));
            }
            return pens.image;
        });

        // Form: pentype, prrv, version, serial, status
        server.route(LOGS, call -> {
            Map<String, String> log = new LinkedHashMap<>();
            for (String pair : call.body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    log.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            pens.logs.add(log);
            return new JSONObject().put("State", "0");
        });
    }

    /** Dotted versions compared number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
