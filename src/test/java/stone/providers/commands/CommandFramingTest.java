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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import stone.providers.CommandReader;
import stone.providers.commands.dsp.DspRequestCommand;
import stone.providers.commands.dsp.DspResponseCommand;
import stone.providers.commands.goc.GocResponseCommand;

@RunWith(RobolectricTestRunner.class)
public class CommandFramingTest {
    private static final int SYN = 0x16;
    private static final int ETB = 0x17;
    private static final int ACK = 0x06;

    @Test
    public void aRequestIsFramedWithItsCrcAndSentOnceWhenAcknowledged() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        CommandWriter writer = new CommandWriter(new ByteArrayInputStream(new byte[]{ACK}), sent, 100);

        assertTrue(writer.writeRequest(new DspRequestCommand().setMessage("OLA")));

        assertArrayEquals(frame("DSP032OLA                             ", false), sent.toByteArray());
    }

    @Test
    public void anUnacknowledgedRequestIsSentThreeTimes() {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        CommandWriter writer = new CommandWriter(new ByteArrayInputStream(new byte[0]), sent, 50);

        assertFalse(writer.writeRequest(new DspRequestCommand().setMessage("OLA")));

        assertEquals(3 * frame("DSP032OLA                             ", false).length, sent.size());
    }

    @Test
    public void aGoodFrameIsAcknowledgedAndABadCrcIsNot() {
        ByteArrayOutputStream acknowledged = new ByteArrayOutputStream();
        CommandReader reader = new CommandReader(null, new ByteArrayInputStream(frame("DSP000", false)), acknowledged);
        assertTrue(reader.getResponse() instanceof DspResponseCommand);
        assertArrayEquals(new byte[]{ACK}, acknowledged.toByteArray());

        ByteArrayOutputStream notAcknowledged = new ByteArrayOutputStream();
        CommandReader badReader = new CommandReader(null, new ByteArrayInputStream(frame("DSP000", true)), notAcknowledged);
        badReader.changeDefaultTimeOutReader(50);
        assertThrows(RuntimeException.class, badReader::getResponse);
        assertEquals(0, notAcknowledged.size());
    }

    @Test
    public void theCvmComesFromTag9F34OfTheChipData() {
        String emvWithCvm = "9F2608A1B2C3D4E5F607089F3403420300";
        assertEquals("420300", goc(emvWithCvm).getCvm());
        assertNull(goc("9F2608A1B2C3D4E5F60708").getCvm());
    }

    private static GocResponseCommand goc(String emv) {
        String body = "300001" + "0123456789ABCDEF" + "FFFF0000000001000001" + String.format("%03d", emv.length() / 2) + emv + "000";
        return new GocResponseCommand("GOC000" + String.format("%03d", body.length()) + body);
    }

    /** SYN, text, ETB and the CRC-16/XMODEM of text and ETB, optionally corrupted. */
    private static byte[] frame(String text, boolean badCrc) {
        byte[] payload = (text + (char) ETB).getBytes(StandardCharsets.US_ASCII);
        int crc = 0;
        for (byte value : payload) {
            crc ^= (value & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        crc = (crc & 0xFFFF) ^ (badCrc ? 1 : 0);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(SYN);
        frame.write(payload, 0, payload.length);
        frame.write(crc >> 8);
        frame.write(crc & 0xFF);
        return frame.toByteArray();
    }
}
