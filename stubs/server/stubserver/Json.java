/*
 * Null or empty text gives an empty object, where JsonParser would throw.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** JSON helpers of the stub server. */
final class Json {
    static final Gson GSON = new Gson();

    static JsonObject parse(String text) {
        return text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }
}
