package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Stand-in for a Bluetooth pinpad (a device is not rebuilt). It runs on its own thread over a
 * pair of streams, speaks the SDK's framing (SYN, text, ETB, CRC-16, ACK) and answers each command
 * in the layout the SDK's response classes read. It holds a key for one acquirer index, the EMV
 * tables it was last loaded with, and a card the caller inserts.
 */
public class PinpadStandIn implements Runnable {
    private static final int SYN = 0x16;
    private static final int ETB = 0x17;
    private static final int ACK = 0x06;

    private final InputStream fromSdk;
    private final OutputStream toSdk;
    private final String keyIndex;
    private final List<String> displayed = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Integer, String> aidByRecord = new HashMap<>();
    private final Map<Integer, String> aidRecordByIndex = new HashMap<>();
    private volatile StandInCard card;
    private volatile String tablesVersion;
    private String pendingVersion;
    private int aidRecords;
    private int capkRecords;
    private int keyCounter;
    private int transactionCounter;
    private volatile boolean running;
    private Thread thread;

    /**
     * @param keyIndex the two-digit acquirer index whose key the pinpad holds, or null for none
     */
    public PinpadStandIn(InputStream fromSdk, OutputStream toSdk, String keyIndex) {
        this.fromSdk = fromSdk;
        this.toSdk = toSdk;
        this.keyIndex = keyIndex;
    }

    /**
     * Attaches a started stand-in to the streams of a Robolectric Bluetooth socket.
     */
    public static PinpadStandIn attach(BluetoothSocket socket, String keyIndex) {
        PinpadStandIn pinpad = new PinpadStandIn(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(), keyIndex);
        pinpad.start();
        return pinpad;
    }

    public void start() {
        running = true;
        thread = new Thread(this, "pinpad-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void insertCard(StandInCard card) {
        this.card = card;
    }

    public boolean hasCard() {
        return card != null;
    }

    /** Texts the pinpad showed (DSP) or showed while waiting for the card's removal (RMC). */
    public List<String> getDisplayed() {
        return new ArrayList<>(displayed);
    }

    public String getTablesVersion() {
        return tablesVersion;
    }

    public int getAidRecords() {
        return aidRecords;
    }

    public int getCapkRecords() {
        return capkRecords;
    }

    /** The AID table record last loaded under this record index, without its length. */
    public String getAidRecord(int recordIndex) {
        return aidRecordByIndex.get(recordIndex);
    }

    @Override
    public void run() {
        try {
            while (running) {
                String payload = readFrame();
                if (payload == null) {
                    continue;
                }
                String answer = answer(payload);
                if (answer != null) {
                    writeFrame(answer);
                }
            }
        } catch (IOException | InterruptedException e) {
            running = false;
        }
    }

    private int next() throws IOException, InterruptedException {
        while (fromSdk.available() <= 0) {
            if (!running) {
                throw new InterruptedException();
            }
            Thread.sleep(1);
        }
        return fromSdk.read();
    }

    /**
     * @return the frame's text, or null when its CRC is wrong (then no ACK is sent)
     */
    private String readFrame() throws IOException, InterruptedException {
        int b;
        do {
            b = next();
        } while (b != SYN);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        do {
            b = next();
            frame.write(b);
        } while (b != ETB);
        int crc = (next() << 8) + next();
        byte[] data = frame.toByteArray();
        if (crc16(data) != crc) {
            return null;
        }
        toSdk.write(ACK);
        toSdk.flush();
        return new String(data, 0, data.length - 1, StandardCharsets.US_ASCII);
    }

    private void writeFrame(String payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(payload.getBytes(StandardCharsets.US_ASCII));
        frame.write(ETB);
        int crc = crc16(frame.toByteArray());
        toSdk.write(SYN);
        toSdk.write(frame.toByteArray());
        toSdk.write(crc >> 8);
        toSdk.write(crc & 0xFF);
        toSdk.flush();
    }

    /** CRC-16/XMODEM over the text and ETB. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte value : data) {
            crc ^= (value & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private String answer(String payload) {
        String id = payload.substring(0, 3);
        String block = payload.length() >= 6 ? payload.substring(6, 6 + Integer.parseInt(payload.substring(3, 6))) : "";
        switch (id) {
            case "OPN":
                return "OPN000";
            case "GIN":
                return "GIN000100" + pad("STANDIN", 20) + pad("SIM-PINPAD", 19) + "0" + pad("1.00", 20) + "1.08"
                        + pad("STANDIN", 16) + pad("0001", 20);
            case "GDU":
                return block.substring(1, 3).equals(keyIndex) ? "GDU000020" + nextKsn() : "GDU042";
            case "DSP":
                displayed.add(block.trim());
                return "DSP000";
            case "RMC":
                displayed.add(block.trim());
                card = null;
                return "RMC000";
            case "TLI":
                pendingVersion = block.substring(2);
                return pendingVersion.equals(tablesVersion) ? "TLI000" : "TLI020";
            case "TLR":
                return loadRecords(block);
            case "TLE":
                tablesVersion = pendingVersion;
                return "TLE000";
            case "GCR":
                return readCard(block);
            case "GOC":
                return goOnChip(payload);
            case "GPN":
                return getPin(block);
            case "FNC":
                return finishChip(payload);
            default:
                return null;
        }
    }

    private String loadRecords(String block) {
        int count = Integer.parseInt(block.substring(0, 2));
        int position = 2;
        for (int i = 0; i < count; i++) {
            int length = Integer.parseInt(block.substring(position, position + 3));
            String record = block.substring(position + 3, position + length);
            if (record.length() != length - 3) {
                return "TLR011";
            }
            if (record.charAt(0) == '1') {
                int aidLength = Integer.parseInt(record.substring(5, 7)) * 2;
                aidByRecord.put(Integer.parseInt(record.substring(3, 5)), record.substring(7, 7 + aidLength));
                aidRecordByIndex.put(Integer.parseInt(record.substring(3, 5)), record);
                aidRecords++;
            } else {
                capkRecords++;
            }
            position += length;
        }
        return position == block.length() ? "TLR000" : "TLR011";
    }

    /** GCR block: 08, application type 2, amount 12, date 6, time 6, tables version, id count 2. */
    private String readCard(String block) {
        String version = block.substring(28, block.length() - 2);
        if (!version.equals(tablesVersion)) {
            return "GCR020";
        }
        StandInCard current = card;
        if (current == null) {
            return "GCR012";
        }
        String body = (current.chip ? "03" : "00") + "0" + String.format("%02d%02d%02d", current.appType,
                Integer.parseInt(keyIndex == null ? "0" : keyIndex), current.recidx)
                + String.format("%02d", current.track1().length()) + pad(current.track1(), 76)
                + String.format("%02d", current.track2().length()) + pad(current.track2(), 37)
                + "000" + pad("", 104)
                + String.format("%02d", current.pan.length()) + pad(current.pan, 19)
                + "01" + pad(current.chip ? "CREDITO" : "", 16) + current.serviceCode
                + pad(current.holderName, 26) + current.expiry + "31" + pad("", 29) + "076" + "000";
        return "GCR000" + String.format("%03d", body.length()) + body;
    }

    /**
     * GOC: block 1 (amount 12, cashback 12, flags, key index at 28, ...), block 2 (tag count and
     * tags), block 3.
     */
    private String goOnChip(String payload) {
        StandInCard current = card;
        int length1 = Integer.parseInt(payload.substring(3, 6));
        String block1 = payload.substring(6, 6 + length1);
        int start2 = 6 + length1;
        String block2 = payload.substring(start2 + 3, start2 + 3 + Integer.parseInt(payload.substring(start2, start2 + 3)));
        if (current == null || !current.chip) {
            return "GOC060";
        }
        if (!block1.substring(28, 30).equals(keyIndex)) {
            return "GOC042";
        }
        boolean pinOnline = (Integer.parseInt(current.cvmResults.substring(0, 2), 16) & 0x3F) == 0x02;
        boolean signature = (Integer.parseInt(current.cvmResults.substring(0, 2), 16) & 0x3F) == 0x1E;
        transactionCounter++;
        String emv = emvData(current, block2.substring(3), block1.substring(0, 12));
        String body = "3" + (signature ? "1" : "0") + "000" + (pinOnline ? "1" : "0")
                + (pinOnline ? pinBlock(current.pan) + nextKsn() : repeat('0', 36))
                + String.format("%03d", emv.length() / 2) + emv + "000";
        return "GOC000" + String.format("%03d", body.length()) + body;
    }

    /** GPN block: method 1, key index 2, working key 32, PAN length 2, PAN 19, entries. */
    private String getPin(String block) {
        if (!block.substring(1, 3).equals(keyIndex)) {
            return "GPN042";
        }
        String pan = block.substring(37, 37 + Integer.parseInt(block.substring(35, 37)));
        return "GPN000036" + pinBlock(pan) + nextKsn();
    }

    /**
     * FNC block 1: communication status 1, 0, authorisation response code 2, issuer data. The card
     * approves what the issuer approved (00, 10) unless it is set to refuse; else the network
     * denied it.
     */
    private String finishChip(String payload) {
        StandInCard current = card;
        if (current == null) {
            return "FNC060";
        }
        String responseCode = payload.substring(8, 10);
        String decision = current.declinesAtFinish ? "1"
                : responseCode.equals("00") || responseCode.equals("10") ? "0" : "2";
        return "FNC000009" + decision + "000" + "00" + "000";
    }

    private String emvData(StandInCard current, String tags, String amount) {
        StringBuilder tlv = new StringBuilder();
        int position = 0;
        while (position < tags.length()) {
            int start = position;
            int first = Integer.parseInt(tags.substring(position, position + 2), 16);
            position += 2;
            if ((first & 0x1F) == 0x1F) {
                int next;
                do {
                    next = Integer.parseInt(tags.substring(position, position + 2), 16);
                    position += 2;
                } while ((next & 0x80) != 0);
            }
            String tag = tags.substring(start, position);
            String value = tagValue(current, tag, amount);
            if (value != null) {
                tlv.append(tag).append(String.format("%02X", value.length() / 2)).append(value);
            }
        }
        return tlv.toString();
    }

    private String tagValue(StandInCard current, String tag, String amount) {
        switch (tag) {
            case "5F2A": return "0986";
            case "82": return "5800";
            case "95": return "0000008000";
            case "9A": return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
            case "9C": return "00";
            case "9F02": return amount;
            case "9F03": return "000000000000";
            case "9F10": return "06010A03A00000";
            case "9F1A": return "0076";
            // The application cryptogram here is a SHA-256 digest of PAN, amount and counter in
            // this stub, unlike a real EMV card, which computes it with its own secret key so the
            // issuer can verify it.
            case "9F26": return digest(current.pan + amount + transactionCounter).substring(0, 16);
            case "9F27": return "80";
            case "9F33": return "E0F0C8";
            case "9F34": return current.cvmResults;
            case "9F35": return "22";
            case "9F36": return String.format("%04X", transactionCounter);
            case "9F37": return digest("unpredictable" + System.nanoTime()).substring(0, 8);
            case "9F06": return aidByRecord.get(current.recidx);
            case "9F07": return "FF00";
            case "9F09": return "0002";
            case "9F0B": return toHex(current.holderName);
            case "5F34": return "01";
            default: return null;
        }
    }

    /** ISO 9564 format 0 block of the PIN the cardholder types (1234) with the PAN. */
    private static String pinBlock(String pan) {
        // The PIN is fixed at 1234 in this stub, unlike a real pinpad, where it is whatever the
        // cardholder types on the keypad.
        String pinField = "041234FFFFFFFFFF";
        String panField = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
        long block = Long.parseUnsignedLong(pinField, 16) ^ Long.parseUnsignedLong(panField, 16);
        return String.format("%016X", block);
    }

    /** Key serial number: key set, device 0000000001, then a counter that grows with each use. */
    private String nextKsn() {
        return String.format("FFFF%010d%06X", 1, ++keyCounter);
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String pad(String text, int length) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < length) {
            padded.append(' ');
        }
        return padded.toString();
    }

    private static String repeat(char c, int length) {
        return pad("", length).replace(' ', c);
    }
}
