/*
 * Checks the byte-level protocol to the pinpad and the fixed-width layout of several commands.
 * Requests go out through CommandWriter, which waits for an ACK byte on its input stream.
 * Responses come in through CommandReader, which writes an ACK only for a frame whose CRC matches.
 * The frame helper builds the expected bytes and the goc helper builds GOC responses, so tests
 * compare exact bytes and field offsets rather than parsed values alone.
 */
package stone.providers.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stone.providers.CommandReader;
import stone.providers.commands.dsp.DspRequestCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.environment.Environment;
import stone.providers.commands.fnc.FncResponseCommand;
import stone.providers.commands.goc.GocRequestCommand;
import stone.providers.commands.goc.GocResponseCommand;
import stone.providers.commands.prt.PrintAction;
import stone.providers.commands.prt.PrtRequestCommand;
import stone.providers.commands.rmc.RmcRequestCommand;
import stone.utils.PrintObject;
import stone.utils.Stone;

@RunWith(RobolectricTestRunner.class)
public class CommandFramingTest {
    /**
     * Control bytes of a frame: SYN opens it, ETB closes the text before the two CRC bytes, and
     * ACK is the one-byte acknowledgement.
     */
    private static final int SYN = 0x16;
    private static final int ETB = 0x17;
    private static final int ACK = 0x06;

    @Test
    public void aRequestIsFramedWithItsCrcAndSentOnceWhenAcknowledged() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The input holds one ACK, so the first send is acknowledged; the last argument limits how
        // long the writer waits for it.
        CommandWriter writer = new CommandWriter(new ByteArrayInputStream(new byte[]{ACK}), sent, 100);

        assertTrue(writer.writeRequest(new DspRequestCommand().setMessage("OLA")));

        // The text is the command code, a three-digit length, then the message padded with spaces
        // to that length.
        assertArrayEquals(frame("DSP032OLA                             ", false), sent.toByteArray());
    }

    @Test
    public void anUnacknowledgedRequestIsSentThreeTimes() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // An empty input never yields an ACK, so each wait of 50 runs out.
        CommandWriter writer = new CommandWriter(new ByteArrayInputStream(new byte[0]), sent, 50);

        assertFalse(writer.writeRequest(new DspRequestCommand().setMessage("OLA")));

        // Exactly three full frames: the writer resends twice after the first attempt and then
        // reports false.
        assertEquals(3 * frame("DSP032OLA                             ", false).length, sent.size());
    }

    @Test
    public void aGoodFrameIsAcknowledgedAndABadCrcIsNot() {
        ByteArrayOutputStream acknowledged = new ByteArrayOutputStream();
        CommandReader reader = new CommandReader(null, new ByteArrayInputStream(frame("DSP000", false)), acknowledged);
        assertTrue(reader.getResponse() instanceof DspResponseCommand);
        // A valid frame is parsed into its response class and answered with exactly one ACK.
        assertArrayEquals(new byte[]{ACK}, acknowledged.toByteArray());

        ByteArrayOutputStream notAcknowledged = new ByteArrayOutputStream();
        CommandReader badReader = new CommandReader(null, new ByteArrayInputStream(frame("DSP000", true)), notAcknowledged);
        // Shortens the reader's wait so the read of the bad frame ends quickly.
        badReader.changeDefaultTimeOutReader(50);
        assertNull(badReader.getResponse());
        // A frame with a wrong CRC gives no response and gets no acknowledgement at all.
        assertEquals(0, notAcknowledged.size());
    }

    @Test
    public void cardCommandsStayOutOfTheVerboseLog() {
        // Request logging is checked in the sandbox environment; the finally block puts production
        // back so this static setting does not leak into other tests.
        Stone.setEnvironment(Environment.SANDBOX);
        try {
            // Two ACKs, because each of the two requests consumes one.
            CommandWriter writer = new CommandWriter(new ByteArrayInputStream(new byte[]{ACK, ACK}), new ByteArrayOutputStream(), 100);
            writer.writeRequest(new RmcRequestCommand().setMessage("CARTAO 9100"));
            writer.writeRequest(new DspRequestCommand().setMessage("OLA"));

            List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("COMMAND_REQUEST");
            // Only the DSP request is logged; the RMC request carrying card text stays out of
            // COMMAND_REQUEST.
            assertEquals(1, logged.size());
            assertTrue(logged.get(0).msg.contains("DSP"));
        } finally {
            Stone.setEnvironment(Environment.PRODUCTION);
        }
    }

    @Test
    public void theGocRequestCarriesItsFieldsInPlace() {
        GocRequestCommand goc = new GocRequestCommand();
        goc.setAmount(1500L);
        goc.setCashback(0L);
        goc.setExclist(false);
        goc.setConnect(false);
        goc.setMethod(3L);
        goc.setKeydix(8L);
        goc.setRiskman(false);
        goc.setFlrlimit("150");
        goc.setTpbrs(0);
        goc.setTvbrs("20");
        goc.setMtpbrs(0);
        goc.setGcrAcqidx(2);
        goc.setAcrprPinMsg("R$0,01");
        goc.setAcrprPinMsg2("PIN:");

        // Skips the six characters of code and length and takes the 118-character fixed block.
        String block = goc.getCommand().substring(6, 6 + 118);
        // Numeric fields are zero-padded on the left: method 3 becomes 03 and key index 8 becomes
        // 08 at these offsets.
        assertEquals("03", block.substring(26, 28));
        assertEquals("08", block.substring(28, 30));
        // The floor limit 150 and the value 20 given to setTvbrs become eight-digit fields.
        assertEquals("00000150", block.substring(63, 71));
        assertEquals("00000020", block.substring(73, 81));
        // The tail is 032, the combined length, followed by each PIN message padded to 16
        // characters: 83 + 3 + 32 = 118, the end of the block.
        assertEquals("032R$0,01          PIN:            ", block.substring(83));
    }

    @Test
    public void printTextIsCountedAsItIsSent() {
        // The accent is dropped and the check mark is not sent, leaving five characters.
        String command = new PrtRequestCommand(PrintAction.Print, new PrintObject(1, 0, "Café ✓"), null).getCommand();

        // 005 counts the five characters sent, not the six given, and 011 covers 210, 005 and the
        // text: 3 + 3 + 5.
        assertEquals("PRT011" + "210" + "005" + "Cafe ", command);
    }

    @Test
    public void anFncAnswerThatCannotBeReadIsNoDecision() {
        // A body that cannot be parsed throws instead of producing a status, so it cannot count as
        // a decision; a bare status 068 parses to 68.
        assertThrows(RuntimeException.class, () -> new FncResponseCommand("FNC0000090"));
        assertEquals(68, (int) new FncResponseCommand("FNC068").getStatus());
    }

    @Test
    public void theCvmComesFromTag9F34OfTheChipData() {
        // Tag 9F26 with 8 value bytes, then tag 9F34 with the 3 bytes 420300.
        String emvWithCvm = "9F2608A1B2C3D4E5F607089F3403420300";
        assertEquals("420300", goc(emvWithCvm).getCvm());
        // Without tag 9F34 the CVM is null.
        assertNull(goc("9F2608A1B2C3D4E5F60708").getCvm());
    }

    private static GocResponseCommand goc(String emv) {
        // Body layout: a six-character field, 16 hex characters, a 20-character field, the EMV
        // length in bytes (34 hex characters give 017), the EMV data and a trailing 000. The outer
        // header adds the code, status 000 and the body length.
        String body = "300001" + "0123456789ABCDEF" + "FFFF0000000001000001" + String.format("%03d", emv.length() / 2) + emv + "000";
        return new GocResponseCommand("GOC000" + String.format("%03d", body.length()) + body);
    }

    /** SYN, text, ETB and the CRC-16/XMODEM of text and ETB, optionally corrupted. */
    private static byte[] frame(String text, boolean badCrc) {
        byte[] payload = (text + (char) ETB).getBytes(StandardCharsets.US_ASCII);
        // Bitwise CRC over the text and its closing ETB, starting from 0 and with no final XOR.
        int crc = 0;
        for (byte value : payload) {
            crc ^= (value & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // Flipping the lowest bit gives a CRC that cannot match.
        crc = (crc & 0xFFFF) ^ (badCrc ? 1 : 0);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(SYN);
        frame.write(payload, 0, payload.length);
        // The CRC is written high byte first.
        frame.write(crc >> 8);
        frame.write(crc & 0xFF);
        return frame.toByteArray();
    }
}
