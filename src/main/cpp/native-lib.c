#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Value of one hex digit, or -1. */
static int hexDigit(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Byte at hex position pos (two digits), or -1. */
static int hexByte(const char *hex, size_t len, size_t pos) {
    if (pos + 2 > len) return -1;
    int high = hexDigit(hex[pos]), low = hexDigit(hex[pos + 1]);
    return (high < 0 || low < 0) ? -1 : high * 16 + low;
}

/*
 * Walks the BER-TLV EMV data (hex) and returns the value of tag 9F34 (CVM Results) as hex,
 * or null when the data is null, malformed or has no such tag.
 */
JNIEXPORT jstring JNICALL
Java_stone_providers_commands_goc_GocResponseCommand_getCvmHex(JNIEnv *env, jobject thiz, jstring emvData) {
    if (emvData == NULL) return NULL;
    const char *hex = (*env)->GetStringUTFChars(env, emvData, NULL);
    size_t len = strlen(hex), pos = 0;
    jstring result = NULL;
    while (pos < len) {
        size_t tagStart = pos;
        int b = hexByte(hex, len, pos);
        if (b < 0) break;
        pos += 2;
        if ((b & 0x1F) == 0x1F) {
            do {
                b = hexByte(hex, len, pos);
                if (b < 0) goto done;
                pos += 2;
            } while (b & 0x80);
        }
        size_t tagLen = pos - tagStart;
        int l = hexByte(hex, len, pos);
        if (l < 0) break;
        pos += 2;
        size_t valueLen = (size_t) l;
        if (l & 0x80) {
            int count = l & 0x7F;
            valueLen = 0;
            while (count-- > 0) {
                int lb = hexByte(hex, len, pos);
                if (lb < 0) goto done;
                pos += 2;
                valueLen = valueLen * 256 + (size_t) lb;
            }
        }
        if (pos + valueLen * 2 > len) break;
        if (tagLen == 4 && strncasecmp(hex + tagStart, "9F34", 4) == 0) {
            char *value = malloc(valueLen * 2 + 1);
            memcpy(value, hex + pos, valueLen * 2);
            value[valueLen * 2] = '\0';
            result = (*env)->NewStringUTF(env, value);
            free(value);
            break;
        }
        pos += valueLen * 2;
    }
done:
    (*env)->ReleaseStringUTFChars(env, emvData, hex);
    return result;
}
