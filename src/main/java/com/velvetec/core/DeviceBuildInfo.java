/*
 * Captures the device's build constants in an object and exposes them through getters and as a
 * JSON string. fromDevice copies ten android.os.Build fields into a new instance, and the
 * fingerprint and tags getters go through dispatch, which picks a static reader from the sum of
 * two integer arguments. toString builds each JSON key at runtime with decodeXor or decodeChars.
 * Both decoders depend on cipherKey and cipherChars, which the static initializer sets through
 * initCipherData before any other code in the class runs. Getters, readers and decoders all update
 * the shared static counters modulo 128.
 */
package com.velvetec.core;

import android.media.AudioTrack;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.velvetec.internal.CharDecodeState;
import com.velvetec.internal.XorDecodeState;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * An instance made with the implicit constructor has every field null; fromDevice is the only
 * shown code that fills them.
 */
public class DeviceBuildInfo {

  // Opaque counters used only to steer control flow.
  private static int decodeSeed;
  private static int decodeState = 1;
  /**
   * Stored masked; decodeChars XORs every entry with a fixed constant and keeps the low 16 bits
   * before slicing it.
   */
  private static char[] cipherChars;
  /**
   * Mixed into every character decodeXor produces, so changing it changes every key that decodeXor
   * builds.
   */
  private static long cipherKey;
  private static int branchSeed = 1;
  private static int branchState;

  /**
   * Each of these fields holds the Build value read when fromDevice ran; nothing reads Build again
   * afterwards.
   */
  private String board;
  private String bootloader;
  private String brand;
  private String device;
  private String fingerprintValue;
  private String hardware;
  private String manufacturer;
  private String model;
  private String product;
  private String tags;

  static {
    // Runs first so that cipherKey and cipherChars are set before toString or either decoder can
    // read them.
    initCipherData();
    int next = branchSeed + 79;
    branchState = next % 128;
    if (next % 2 != 0) {
      int trap = 36 / 0;
    }
  }

  // The expression reduces to selector + mask: a sum of 1 reads the tags, any other the fingerprint.
  public static Object dispatch(Object[] args, int selector, int mask, int salt) {
    // By De Morgan this is selector & ~mask; in the full sum the salt terms cancel, so the
    // identityHashCode passed in never changes which reader runs.
    int masked = ~(~selector | mask);
    int inverted = ~mask;
    if (selector * 450 + mask * -448 + (~(inverted | selector | salt) | masked) * 449 + masked * -1347
        + (~(selector | (inverted | ~salt)) | masked) * 449 != 1) {
      return readFingerprint(args);
    }
    return readTags(args);
  }

  /**
   * The object is a snapshot taken when this runs: the ten Build constants are copied into a fresh
   * instance, one field each, with no filtering or defaults.
   */
  public static DeviceBuildInfo fromDevice() {
    int zero = 2 % 2;
    DeviceBuildInfo deviceInfo = new DeviceBuildInfo();
    deviceInfo.board = Build.BOARD;
    deviceInfo.bootloader = Build.BOOTLOADER;
    deviceInfo.brand = Build.BRAND;
    deviceInfo.device = Build.DEVICE;
    deviceInfo.fingerprintValue = Build.FINGERPRINT;
    deviceInfo.hardware = Build.HARDWARE;
    deviceInfo.manufacturer = Build.MANUFACTURER;
    deviceInfo.model = Build.MODEL;
    deviceInfo.product = Build.PRODUCT;
    deviceInfo.tags = Build.TAGS;
    int next = branchState + 21;
    branchSeed = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return deviceInfo;
  }

  /**
   * Like the other plain getters, this moves the shared counters by fixed steps modulo 128 and
   * returns the stored field as is.
   */
  public final String getBoard() {
    int zero = 2 % 2;
    int next = branchSeed + 29;
    int state = branchState = next % 128;
    int parity = next % 2;
    String str = this.board;
    int after = state + 87;
    branchSeed = after % 128;
    if (after % 2 == 0) {
      ((Object) null).hashCode();
      throw null;
    }
    return str;
  }

  public final String getBootloader() {
    int zero = 2 % 2;
    int seed = branchSeed;
    int next = seed + 81;
    branchState = next % 128;
    int parity = next % 2;
    String str = bootloader;
    int after = seed + 11;
    branchState = after % 128;
    int afterParity = after % 2;
    return str;
  }

  public final String getBrand() {
    int zero = 2 % 2;
    int next = branchState + 61;
    branchSeed = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    String str = this.brand;
    return str;
  }

  public final String getDevice() {
    int zero = 2 % 2;
    int state = branchState;
    int next = state + 105;
    branchSeed = next % 128;
    int parity = next % 2;
    String str = this.device;
    int after = state + 111;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return str;
  }

  public final String getFingerprint() {
    // Worked: -1564968369 + 1564968369 = 0, which is not 1, so dispatch goes to readFingerprint.
    return (String) dispatch(new Object[]{this}, -1564968369, 1564968369,
        System.identityHashCode(this));
  }

  private static Object readFingerprint(Object[] args) {
    // Static, so the instance travels in args[0]; anything other than a DeviceBuildInfo there
    // fails the cast with ClassCastException.
    DeviceBuildInfo deviceInfo = (DeviceBuildInfo) args[0];
    int zero = 2 % 2;
    int state = branchState;
    int next = state + 3;
    branchSeed = next % 128;
    int parity = next % 2;
    String str = deviceInfo.fingerprintValue;
    if (parity == 0) {
      throw null;
    }
    state += 93;
    branchSeed = state % 128;
    if (state % 2 == 0) {
      int trap = 51 / 0;
    }
    return str;
  }

  public final String getHardware() {
    int zero = 2 % 2;
    int next = branchSeed + 79;
    branchState = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    String str = this.hardware;
    return str;
  }

  public final String getManufacturer() {
    int zero = 2 % 2;
    int next = branchState + 41;
    int seed = branchSeed = next % 128;
    int parity = next % 2;
    String str = this.manufacturer;
    int after = seed + 61;
    branchState = after % 128;
    if (after % 2 != 0) {
      int trap = 27 / 0;
    }
    return str;
  }

  public final String getModel() {
    int zero = 2 % 2;
    int seed = branchSeed;
    int next = seed + 7;
    branchState = next % 128;
    if (next % 2 != 0) {
      ((Object) null).hashCode();
      throw null;
    }
    String str = this.model;
    seed += 117;
    branchState = seed % 128;
    if (seed % 2 != 0) {
      int trap = 56 / 0;
    }
    return str;
  }

  public final String getProduct() {
    int zero = 2 % 2;
    int next = branchSeed + 11;
    int state = branchState = next % 128;
    int parity = next % 2;
    String str = product;
    int after = state + 125;
    branchSeed = after % 128;
    int afterParity = after % 2;
    return str;
  }

  public final String getTags() {
    // Worked: 403601360 + (-403601359) = 1, so dispatch goes to readTags.
    return (String) dispatch(new Object[]{this}, 403601360, -403601359,
        System.identityHashCode(this));
  }

  private static Object readTags(Object[] args) {
    DeviceBuildInfo deviceInfo = (DeviceBuildInfo) args[0];
    int zero = 2 % 2;
    int next = branchSeed + 119;
    int state = next % 128;
    branchState = state;
    int parity = next % 2;
    String str = deviceInfo.tags;
    if (parity != 0) {
      int trap = 54 / 0;
    }
    state += 15;
    branchSeed = state % 128;
    int afterParity = state % 2;
    return str;
  }

  @Override
  public String toString() {
    int zero = 2 % 2;
    JSONObject jsonObject = new JSONObject();
    try {
      // Each key name is decoded just before use and interned; a Build value that is null makes
      // org.json drop that key rather than store a null.
      int boardKey = 18947 - KeyEvent.getDeadChar(0, 0);
      Object[] boardName = new Object[1];
      decodeXor("", boardKey, boardName);
      jsonObject.put(((String) boardName[0]).intern(), this.board);
      int[] bootloaderSpec = {};
      Object[] bootloaderName = new Object[1];
      decodeChars("", bootloaderSpec, false, bootloaderName);
      jsonObject.put(((String) bootloaderName[0]).intern(), this.bootloader);
      float maxVolume = AudioTrack.getMaxVolume();
      // Only the sign of the maximum volume counts here: positive adds 1, zero adds 0 and negative
      // adds -1 to 16822.
      int brandKey = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 16822;
      Object[] brandName = new Object[1];
      decodeXor("", brandKey, brandName);
      jsonObject.put(((String) brandName[0]).intern(), this.brand);
      int[] deviceSpec = {};
      Object[] deviceName = new Object[1];
      decodeChars("", deviceSpec, false, deviceName);
      jsonObject.put(((String) deviceName[0]).intern(), this.device);
      int[] fingerprintSpec = {};
      Object[] fingerprintName = new Object[1];
      decodeChars("", fingerprintSpec, true, fingerprintName);
      jsonObject.put(((String) fingerprintName[0]).intern(), this.fingerprintValue);
      int[] hardwareSpec = {};
      Object[] hardwareName = new Object[1];
      decodeChars("", hardwareSpec, false, hardwareName);
      jsonObject.put(((String) hardwareName[0]).intern(), this.hardware);
      // Shifting right by 16 discards the low 16 bits, so any delay below 65536 adds nothing to
      // 51001.
      int manufacturerKey = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 51001;
      Object[] manufacturerName = new Object[1];
      decodeXor("", manufacturerKey, manufacturerName);
      jsonObject.put(((String) manufacturerName[0]).intern(), this.manufacturer);
      int[] modelSpec = {};
      Object[] modelName = new Object[1];
      decodeChars(null, modelSpec, true, modelName);
      jsonObject.put(((String) modelName[0]).intern(), this.model);
      int[] productSpec = {};
      Object[] productName = new Object[1];
      decodeChars("", productSpec, true, productName);
      jsonObject.put(((String) productName[0]).intern(), this.product);
      int[] tagsSpec = {};
      Object[] tagsName = new Object[1];
      decodeChars("", tagsSpec, false, tagsName);
      jsonObject.put(((String) tagsName[0]).intern(), this.tags);
    } catch (Exception e) {
      ViewConfiguration.getScrollBarFadeDuration();
      e.getMessage();
      return jsonObject.toString();
    }
    int next = branchState + 45;
    branchSeed = next % 128;
    int parity = next % 2;
    return jsonObject.toString();
  }

  // Decodes a key by XOR-ing each char with its position times the key and the cipher key.
  private static void decodeXor(String source, int key, Object[] out) {
    Object data = source;
    int zero = 2 % 2;
    int next = decodeSeed + 93;
    int state = next % 128;
    decodeState = state;
    int parity = next % 2;
    if (source != null) {
      state += 77;
      decodeSeed = state % 128;
      if (state % 2 != 0) {
        source.toCharArray();
        throw null;
      }
      data = source.toCharArray();
    }
    // With a non-null source this is its char array; decoding works on that copy and leaves the
    // source string untouched.
    char[] chars = (char[]) data;
    XorDecodeState cursor = new XorDecodeState();
    cursor.key = key;
    int length = chars.length;
    long[] mixed = new long[length];
    cursor.index = 0;
    while (cursor.index < chars.length) {
      int step = decodeState + 91;
      decodeSeed = step % 128;
      int stepParity = step % 2;
      // Each char is XORed with its index times the key and with cipherKey XORed with a fixed
      // constant; at index 0 the position term is zero, so only the key mix applies.
      mixed[cursor.index] = chars[cursor.index] ^ (long) cursor.index * cursor.key
          ^ (cipherKey ^ 0x16e5fef85b9b86a2L);
      cursor.index++;
    }
    char[] decoded = new char[length];
    cursor.index = 0;
    while (cursor.index < chars.length) {
      int step = decodeState + 55;
      decodeSeed = step % 128;
      int stepParity = step % 2;
      // The cast to char keeps only the low 16 bits of the mixed long value.
      decoded[cursor.index] = (char) (int) mixed[cursor.index];
      cursor.index++;
    }
    out[0] = new String(decoded);
  }

  // Decodes a key from a slice of the cipher table: optional bit expansion, rotation, reversal and shift.
  private static void decodeChars(String source, int[] spec, boolean reverse, Object[] out)
      throws UnsupportedEncodingException {
    int zero = 2 % 2;
    // A non-null source supplies one byte per output char for the expansion step below; with a
    // null source that step is skipped.
    byte[] bits = source != null ? source.getBytes("") : null;
    CharDecodeState cursor = new CharDecodeState();
    int offset = spec[0];
    int length = spec[1];
    int shift = spec[2];
    int rotation = spec[3];
    char[] table = cipherChars;
    if (table != null) {
      int tableLength = table.length;
      char[] unmasked = new char[tableLength];
      for (int pos = 0; pos < tableLength; pos++) {
        unmasked[pos] = (char) (int) (table[pos] ^ 0x5b4e4f5407d5a9eL);
      }
      table = unmasked;
    }
    char[] result = new char[length];
    // The key text is the slice of the unmasked table that begins at spec[0] and has spec[1]
    // chars.
    System.arraycopy(table, offset, result, 0, length);
    if (bits != null) {
      char[] expanded = new char[length];
      cursor.index = 0;
      char previous = '\0';
      while (cursor.index < length) {
        if (bits[cursor.index] == 1) {
          // Each output is twice the input plus the bit minus the previous output; for example
          // inputs 3 then 5 with bits 1 then 0 give 2*3+1-0 = 7, then 2*5-7 = 3.
          expanded[cursor.index] = (char) (result[cursor.index] * 2 + 1 - previous);
        } else {
          expanded[cursor.index] = (char) (result[cursor.index] * 2 - previous);
        }
        previous = expanded[cursor.index];
        cursor.index++;
      }
      result = expanded;
    }
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      // This rotates left by spec[3]: for "abcde" with rotation 2 the first two chars move to the
      // end, giving "cdeab".
      int split = length - rotation;
      System.arraycopy(copy, 0, result, split, rotation);
      System.arraycopy(copy, rotation, result, 0, split);
    }
    if (reverse) {
      int next = decodeState + 9;
      decodeSeed = next % 128;
      char[] reversed;
      if (next % 2 != 0) {
        reversed = new char[length];
        cursor.index = 1;
      } else {
        reversed = new char[length];
        cursor.index = 0;
      }
      while (cursor.index < length) {
        int step = decodeSeed + 111;
        decodeState = step % 128;
        int nextIndex;
        if (step % 2 == 0) {
          reversed[cursor.index] = result[cursor.index + length];
          nextIndex = cursor.index >> 1;
        } else {
          // Mirrors the position: with length 4, output index 0 takes input index 3 and index 3
          // takes input index 0.
          reversed[cursor.index] = result[length - cursor.index - 1];
          nextIndex = cursor.index + 1;
        }
        cursor.index = nextIndex;
      }
      result = reversed;
    }
    if (shift > 0) {
      cursor.index = 0;
      while (cursor.index < length) {
        // Every char is lowered by spec[2], but only when that value is positive; for example 'd'
        // shifted by 3 becomes 'a'.
        result[cursor.index] = (char) (result[cursor.index] - spec[2]);
        cursor.index++;
      }
    }
    out[0] = new String(result);
  }

  static void initCipherData() {
    // Sets the values both decoders read; the static initializer calls this before anything else
    // in the class runs.
    cipherKey = -5054865405093399302L;
    cipherChars = new char[]{};
  }
}
