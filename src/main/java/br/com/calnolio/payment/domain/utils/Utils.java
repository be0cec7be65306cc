/*
 * Static helpers: class-relative resource lookup, deep copy by serialization, an empty-string test
 * and magnetic-track parsing. parseAndValidateTracks fills a five-slot array in three passes.
 * Track 1 goes first. Track 2 then overwrites the PAN, expiry and service code when its fields are
 * present. Track 3 adds the card sequence number, and the expiry only if it is still missing. The
 * result is then checked for a PAN and a four-digit expiry. Tracks 1 and 2 share
 * readExpiryAndServiceCode and its offsets, and every failure becomes a card read error through
 * trackError.
 */
package br.com.calnolio.payment.domain.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import br.com.calnolio.payment.domain.constants.Constants;
import br.com.calnolio.payment.domain.constants.PALResultCode;
import br.com.calnolio.payment.domain.exception.PalException;

public class Utils {

    /**
     * Looks the resource up beside the class, in its package.
     */
    public static InputStream getResourceAsStream(Class<?> c, String name) {
        // A name without a leading slash resolves against the class's package; a missing resource
        // gives null, which XStreamXmlParser rejects with IllegalArgumentException.
        return c.getResourceAsStream(name);
    }

    /**
     * @return a deep copy made by serialization
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T cloneSerializable(T o) {
        // Every object reachable from o must be Serializable. Otherwise NotSerializableException,
        // an IOException, comes out as IllegalStateException.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the stream flushes its buffered block data, so toByteArray below sees the
            // whole object.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(o);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not copy " + o, e);
        }
    }

    public static boolean isEmptyStr(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Reads the card data from magnetic tracks 1, 2 and 3 (any may be null or empty; track 2 is
     * preferred, then track 1, then track 3).
     *
     * @return PAN, holder name, expiry date (YYMM), service code and card sequence number, at the
     * indexes of {@link Constants.MagTracks}; an item the tracks lack is null
     * @throws PalException when no track carries a PAN and an expiry date
     */
    public static String[] parseAndValidateTracks(String[] tracks) throws PalException {
        // Null or short arrays are rejected as a card read error before any track slot is read.
        if (tracks == null || tracks.length < 3) {
            throw trackError("Three tracks are expected");
        }
        String[] info = new String[5];
        String track1 = tracks[Constants.MagTracks.TRACK1_INDEX];
        String track2 = tracks[Constants.MagTracks.TRACK2_INDEX];
        String track3 = tracks[Constants.MagTracks.TRACK3_INDEX];

        if (!isEmptyStr(track1)) {
            // B<PAN>^<NAME>^<YYMM><service code>...
            String[] fields = track1.split("\\^");
            // With fewer than three fields, track 1 contributes nothing.
            if (fields.length >= 3) {
                info[Constants.MagTracks.PAN_INDEX] = fields[0].replaceAll("[^0-9]", "");
                info[Constants.MagTracks.CARD_HOLDER_NAME_INDEX] = fields[1].trim();
                readExpiryAndServiceCode(fields[2], info);
            }
        }
        // Track 2 is read after track 1, so its PAN, expiry and service code replace track 1's;
        // the holder name stays from track 1.
        if (!isEmptyStr(track2)) {
            // <PAN>=<YYMM><service code>...
            String[] fields = track2.split("=");
            if (fields.length >= 2) {
                info[Constants.MagTracks.PAN_INDEX] = fields[0].replaceAll("[^0-9]", "");
                readExpiryAndServiceCode(fields[1], info);
            }
        }
        // The length check keeps the sequence-number substring from starting past the end of track
        // 3.
        if (!isEmptyStr(track3) && track3.length() > Constants.MagTracks.CARD_SEQUENCE_NUMBER_TRACK3_INDEX) {
            // The track 3 expiry only fills a gap left by tracks 1 and 2.
            if (info[Constants.MagTracks.EXPIRE_DATE_INDEX] == null) {
                info[Constants.MagTracks.EXPIRE_DATE_INDEX] = track3.substring(Constants.MagTracks.EXPIRE_DATE_TRACK3_BEGIN_INDEX,
                        Constants.MagTracks.EXPIRE_DATE_TRACK3_END_INDEX);
            }
            info[Constants.MagTracks.CARD_SEQUENCE_NUMBER_INDEX] = track3.substring(Constants.MagTracks.CARD_SEQUENCE_NUMBER_TRACK3_INDEX);
        }

        // The expiry must be exactly four digits, so a slice with any other character fails even
        // when a PAN was found.
        if (isEmptyStr(info[Constants.MagTracks.PAN_INDEX]) || info[Constants.MagTracks.EXPIRE_DATE_INDEX] == null
                || !info[Constants.MagTracks.EXPIRE_DATE_INDEX].matches("[0-9]{4}")) {
            throw trackError("The tracks carry no valid PAN and expiry date");
        }
        return info;
    }

    private static void readExpiryAndServiceCode(String data, String[] info) {
        // Data shorter than the end of the service code leaves both slots as they were, so a short
        // track 2 keeps track 1's values.
        if (data.length() >= Constants.MagTracks.SERVICE_CODE_TRACK_1_2_END_INDEX) {
            info[Constants.MagTracks.EXPIRE_DATE_INDEX] = data.substring(Constants.MagTracks.EXPIRE_DATE_TRACK_1_2_BEGIN_INDEX,
                    Constants.MagTracks.EXPIRE_DATE_TRACK_1_2_END_INDEX);
            info[Constants.MagTracks.SERVICE_CODE_INDEX] = data.substring(Constants.MagTracks.SERVICE_CODE_TRACK_1_2_BEGIN_INDEX,
                    Constants.MagTracks.SERVICE_CODE_TRACK_1_2_END_INDEX);
        }
    }

    private static PalException trackError(String message) {
        return new PalException(PALResultCode.CardErrorCode.CARD_READ_ERROR, PALResultCode.CARD_ERROR, message);
    }
}
