/*
 * Splits BER-TLV data written as hex into a flat tag-to-value map. Constructed values are stored
 * whole and not parsed further, and a repeated tag keeps its last value.
 */
package stone.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads BER-TLV data given as hex.
 */
public class TLVUtils {

    /**
     * @return each tag (upper-case hex) with its value (hex); parsing stops at malformed data
     */
    public static Map<String, String> getTlvAsMap(String hexTlv) {
        Map<String, String> tlvMap = new HashMap<>();
        if (hexTlv == null) {
            return tlvMap;
        }
        String hex = hexTlv.toUpperCase();
        int position = 0;
        try {
            // Each pair needs at least a one-byte tag and a one-byte length (four hex characters),
            // so a shorter tail is ignored.
            while (position + 4 <= hex.length()) {
                int tagStart = position;
                int firstByte = Integer.parseInt(hex.substring(position, position + 2), 16);
                position += 2;
                // When the low five bits are all set, the tag runs on: each next byte joins it
                // while its top bit is set. For example, 9F34 gives the tag 9F34, because 0x34 has
                // no top bit.
                if ((firstByte & 0x1F) == 0x1F) {
                    int nextByte;
                    do {
                        nextByte = Integer.parseInt(hex.substring(position, position + 2), 16);
                        position += 2;
                    } while ((nextByte & 0x80) != 0);
                }
                String tag = hex.substring(tagStart, position);

                int length = Integer.parseInt(hex.substring(position, position + 2), 16);
                position += 2;
                // Long form: 82 0100 means the length is held in the next two bytes, here 256
                // value bytes.
                if ((length & 0x80) != 0) {
                    int lengthBytes = length & 0x7F;
                    length = Integer.parseInt(hex.substring(position, position + lengthBytes * 2), 16);
                    position += lengthBytes * 2;
                }
                // If a value runs past the end, substring throws and parsing stops; pairs already
                // read are kept.
                tlvMap.put(tag, hex.substring(position, position + length * 2));
                position += length * 2;
            }
        } catch (RuntimeException e) {
            LogUtils.logeInternal("TLVUtils", "getTlvAsMap", e);
        }
        return tlvMap;
    }
}
