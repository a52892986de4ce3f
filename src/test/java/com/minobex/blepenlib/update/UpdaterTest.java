/*
 * Tests the updater's three network calls against the rule's server. The version check reports a
 * code, a URL and a message through a callback, the download returns the firmware cut into blocks
 * of hex packets, and the log upload posts a record. Answers come through callbacks, so each
 * helper puts them in a blocking queue and polls for up to ten seconds, getting null if nothing
 * arrives. The packet test rebuilds each packet's fields and CRC-8 and compares the joined
 * payloads with slices of the server's image.
 */
package com.minobex.blepenlib.update;

import android.util.SparseArray;

import com.belvator.techexcel.StandInServerRule;
import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.PenApi;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * The test asserts that this calculator gives 0xA1 for "123456789", so the packet CRCs below
     * are checked with a known calculator.
     */
    private final CrcCalculator crc = new CrcCalculator(Crc8.Crc8Itu);

    /**
     * Appends the query to the server's check URL and joins the callback's three values with
     * spaces.
     */
    private String check(String query) throws Exception {
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        Updater.check(rule.server.address() + PenApi.CHECK + query,
                (code, url, msg) -> answer.add(code + " " + url + " " + msg));
        return answer.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void checkTellsOfANewVersionOfNoneOrOfAServerError() throws Exception {
        // A newer version gives code 1 and the firmware URL, the same version gives 0 with a null
        // URL, and an unknown pen type gives 400 with a null URL.
        assertEquals("1 " + rule.server.address() + PenApi.FIRMWARE + "?file=TD-602_1.2.0.zip 有最新版本发布，版本号:1.2.0",
                check("?pentype=TD-602&version=1.1.9"));
        assertEquals("0 null 当前已经是最新版本", check("?pentype=TD-602&version=1.2.0"));
        assertEquals("400 null 请检查手机网络状态", check("?pentype=TD-999&version=1.0"));
    }

    /**
     * Writes first in place of bytes[from], then bytes from+1 up to to-1; for example, (image,
     * 279, 352, 0x05) gives 0x05 plus bytes 280..351, 73 bytes in all.
     */
    private static String hex(byte[] bytes, int from, int to, int first) {
        StringBuilder hex = new StringBuilder(String.format("%02x", first));
        for (int i = from + 1; i < to; i++) {
            hex.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return hex.toString();
    }

    private ArrayList<SparseArray<String>> download() throws Exception {
        BlockingQueue<ArrayList<SparseArray<String>>> answer = new LinkedBlockingQueue<>();
        Updater.downloadAndUnzip(rule.server.address() + PenApi.FIRMWARE + "?file=TD-602_1.2.0.zip", answer::add);
        return answer.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void downloadCutsTheFirmwareIntoNumberedPacketsWithTheirCrc8() throws Exception {
        assertEquals(0xA1, crc.Calc("123456789".getBytes(StandardCharsets.US_ASCII), 0, 9));
        ArrayList<SparseArray<String>> packets = download();

        // 3264 bytes: header bytes 279..351 (command 0x05), then blocks of 1912 from byte 351 on,
        // each starting with the command 0x06 in place of its first byte.
        byte[] image = rule.server.pens.image;
        // The three blocks are 73, 1913 and 1001 bytes long. With at most 15 payload bytes per
        // packet, they take 5, 128 and 67 packets, which is the 200 checked at the end.
        List<String> expected = Arrays.asList(hex(image, 279, 352, 0x05),
                hex(image, 351, 351 + 1913, 0x06), hex(image, 351 + 1912, 3264, 0x06));
        assertEquals(expected.size(), packets.size());
        int seq = 0;
        for (int block = 0; block < packets.size(); block++) {
            StringBuilder data = new StringBuilder();
            SparseArray<String> array = packets.get(block);
            for (int i = 0; i < array.size(); i++) {
                String packet = array.get(i);
                // Every packet starts with 0202, except the last of each block, which starts with
                // 0242.
                assertEquals(i == array.size() - 1 ? "0242" : "0202", packet.substring(0, 4));
                // The length byte counts the payload plus the sequence byte, hence the length - 1
                // check.
                int length = Integer.parseInt(packet.substring(4, 6), 16);
                // The sequence number runs on across blocks and wraps at 256; 200 packets never
                // reach the wrap.
                assertEquals(String.format("%02x", seq++ & 0xFF), packet.substring(6, 8));
                String payload = packet.substring(8, packet.length() - 2);
                assertEquals(length - 1, payload.length() / 2);
                // The CRC covers every byte of the packet except the CRC byte itself.
                byte[] checked = new byte[packet.length() / 2 - 1];
                for (int b = 0; b < checked.length; b++) {
                    checked[b] = (byte) Integer.parseInt(packet.substring(b * 2, b * 2 + 2), 16);
                }
                assertEquals(String.format("%02x", crc.Calc(checked, 0, checked.length)), packet.substring(packet.length() - 2));
                data.append(payload);
            }
            assertEquals(expected.get(block), data.toString());
        }
        assertEquals(200, seq);
    }

    @Test
    public void firmwareOfWholeBlocksEndsWithAFullBlock() throws Exception {
        // 4175 bytes make a last block of 0x06 plus 1911 bytes, exactly 1912, and no empty fourth
        // block is expected.
        rule.server.pens.image = new byte[351 + 2 * 1912];
        ArrayList<SparseArray<String>> packets = download();
        assertEquals(3, packets.size());
        // 1912 bytes: 127 packets of 15, then 7.
        assertEquals(128, packets.get(2).size());
        // The last packet has length 08, which is 7 payload bytes plus the sequence byte.
        assertEquals("024208", packets.get(2).get(127).substring(0, 6));
    }

    @Test
    public void updateLogGoesToTheSettingsServer() throws Exception {
        // Pen type, prrv and status are not among the arguments; the test expects them as TD-602,
        // Official and true.
        Updater.uploadUpdateLog("1.2.0", "P602-0001");
        StandInServerRule.idleUntil(() -> !rule.server.pens.logs.isEmpty());
        // The upload is asynchronous, so the first stored log is read only after the wait above.
        Map<String, String> log = new LinkedHashMap<>(rule.server.pens.logs.get(0));
        assertEquals("TD-602 Official 1.2.0 P602-0001 true", log.get("pentype") + " " + log.get("prrv") + " "
                + log.get("version") + " " + log.get("serial") + " " + log.get("status"));
    }
}
