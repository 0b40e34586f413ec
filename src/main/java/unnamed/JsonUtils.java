/*
 * Reads an int or long from a JSONObject and returns the given default if the key is missing, the
 * value can't be converted, or anything at all is thrown.
 */
package unnamed;

import org.json.JSONObject;

public class JsonUtils {

  /**
   * A null jsonObject also yields the default, because the throw is caught.
   */
  public static int optInt(JSONObject jsonObject, String key, int defaultValue) {
    try {
      return jsonObject .getInt(key);
    } catch (final Exception ignored) {

    } catch (final Throwable ignored) {

    }
    return defaultValue;
  }

  public static long optLong(JSONObject jsonObject, String key, long defaultValue) {
    try {
      return jsonObject .getLong(key);
    } catch (final Exception ignored) {

    } catch (final Throwable ignored) {

    }
    return defaultValue;
  }
}
