package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Encodes event records as a JSON array for the event log upload, keyed by the event_data
 * column names each value is read from.
 */
public class EventJsonEncoder {

    public static String encode(ArrayList<EventRecord> events) {
        JSONArray array = new JSONArray();
        for (EventRecord event : events) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", event.getTag());
                json.put("param", event.getContent());
                json.put("timing", event.getStartTime());
                json.put("send", event.getDuration());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(json);
        }
        return array.toString();
    }
}
