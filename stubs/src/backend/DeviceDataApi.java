// Backend stand-in: the device data calls (current readings, curves, parameter detail, aerator timeline) of the stand-in server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A sensor reading's history holds minutes before now and a switch slice the days before today,
 * so the data file always has values for today. A host is found among the caller's own hosts.
 */
public class DeviceDataApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getDataDetail", r -> {
            JsonObject host = host(state, r);
            if (host == null) {
                return fail();
            }
            JsonArray list = new JsonArray();
            for (JsonObject sensor : sensors(state, r)) {
                JsonObject x = new JsonObject();
                x.addProperty("serialNo", sensor.get("serial_no").getAsString());
                x.addProperty("priSerialNo", sensor.get("pri_serial_no").getAsString());
                x.addProperty("defDesc", sensor.get("sensorName").getAsString());
                x.add("linkCut", sensor.get("linkCut"));
                x.add("address", sensor.get("address"));
                x.add("bindtime", sensor.get("bindtime"));
                x.addProperty("disabled", 0);
                JsonArray values = new JsonArray();
                for (JsonElement e : sensor.getAsJsonArray("readings")) {
                    JsonObject reading = e.getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.add("idRtNodeValue", reading.get("idRtNodeValue"));
                    v.add("description", reading.get("description"));
                    v.add("curFloatValue", reading.get("curFloatValue"));
                    v.addProperty("curValue", reading.get("curFloatValue").getAsString());
                    v.add("serialno", sensor.get("serial_no"));
                    v.addProperty("recvTime", latest(reading));
                    values.add(v);
                }
                x.add("rtnodevalue", values);
                list.add(x);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });

        s.register("/api/getAnalogQuantityData", r -> {
            long from = parse(r.get("dateTime"), "yyyy-M-d HH:mm:ss");
            return host(state, r) == null || from < 0 ? fail() : ok(curves(sensors(state, r), from, from + DAY - 1));
        });

        s.register("/api/getAnalogDataIntvl", r -> {
            long from = parse(r.get("fromTime"), "yyyy-M-d HH:mm:ss");
            long to = parse(r.get("toTime"), "yyyy-M-d HH:mm:ss");
            return host(state, r) == null || from < 0 || to < 0 ? fail() : ok(curves(sensors(state, r), from, to));
        });

        s.register("/api/getSensorParameterDetailData", r -> {
            long day = parse(r.get("dateTime"), "yyyy-MM-dd");
            if (host(state, r) == null || day < 0) {
                return fail();
            }
            // hour -> description -> readings in that hour
            Map<Long, Map<String, List<Double>>> hours = new TreeMap<>();
            for (JsonObject sensor : sensors(state, r)) {
                for (JsonElement e : sensor.getAsJsonArray("readings")) {
                    String description = e.getAsJsonObject().get("description").getAsString();
                    for (long[] point : points(e.getAsJsonObject(), day, day + DAY - 1)) {
                        long hour = point[0] - (point[0] - day) % (60 * 60 * 1000L);
                        hours.computeIfAbsent(hour, k -> new LinkedHashMap<>()).computeIfAbsent(description, k -> new ArrayList<>())
                                .add(Double.longBitsToDouble(point[1]));
                    }
                }
            }
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:00");
            JsonArray data = new JsonArray();
            for (Map.Entry<Long, Map<String, List<Double>>> h : hours.entrySet()) {
                JsonArray values = new JsonArray();
                for (Map.Entry<String, List<Double>> d : h.getValue().entrySet()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("description", d.getKey());
                    v.addProperty("avgValue", Math.round(d.getValue().stream().mapToDouble(x -> x).average().orElse(0) * 100) / 100.0);
                    v.addProperty("time", hourFormat.format(h.getKey()));
                    values.add(v);
                }
                JsonObject o = new JsonObject();
                o.addProperty("time", hourFormat.format(h.getKey()));
                o.add("value", values);
                data.add(o);
            }
            return ok(data);
        });

        s.register("/api/getSwitchValue", r -> {
            JsonObject host = host(state, r);
            long day = parse(r.get("dateTime"), "yyyy-MM-dd");
            if (host == null || day < 0) {
                return fail();
            }
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            for (JsonElement c : host.getAsJsonArray("channels")) {
                JsonArray slices = new JsonArray();
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("timeSlice")) {
                    JsonObject slice = e.getAsJsonObject();
                    if (daysBefore(slice.get("daysAgo").getAsInt()) != day) {
                        continue;
                    }
                    long start = day + minutes(slice.get("from").getAsString());
                    long end = Math.min(now, day + minutes(slice.get("to").getAsString()));
                    if (start < now) {
                        JsonObject o = new JsonObject();
                        o.addProperty("startTime", start);
                        o.addProperty("endTime", end);
                        slices.add(o);
                    }
                }
                if (slices.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.add("description", c.getAsJsonObject().get("description"));
                    o.add("timeSlice", slices);
                    data.add(o);
                }
            }
            return ok(data);
        });
    }

    /** The caller's host named by serialno, or null when the token or the host is not theirs. */
    private static JsonObject host(State state, Request r) {
        JsonObject user = Api.caller(state, r);
        return user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno"));
    }

    private static List<JsonObject> sensors(State state, Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.userByToken(r.get("token")).getAsJsonArray("sensors")) {
            if (e.getAsJsonObject().get("pri_serial_no").getAsString().equals(r.get("serialno"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** {time, value bits} of a reading's history within [from, to], oldest first. */
    private static List<long[]> points(JsonObject reading, long from, long to) {
        long now = System.currentTimeMillis();
        List<long[]> found = new ArrayList<>();
        for (JsonElement e : reading.getAsJsonArray("history")) {
            long time = now - e.getAsJsonObject().get("minutesAgo").getAsLong() * 60_000L;
            if (time >= from && time <= to) {
                found.add(new long[]{time, Double.doubleToLongBits(e.getAsJsonObject().get("value").getAsDouble())});
            }
        }
        found.sort((a, b) -> Long.compare(a[0], b[0]));
        return found;
    }

    private static long latest(JsonObject reading) {
        List<long[]> all = points(reading, Long.MIN_VALUE, Long.MAX_VALUE);
        return all.isEmpty() ? 0 : all.get(all.size() - 1)[0];
    }

    private static JsonArray curves(List<JsonObject> sensors, long from, long to) {
        JsonArray data = new JsonArray();
        for (JsonObject sensor : sensors) {
            for (JsonElement e : sensor.getAsJsonArray("readings")) {
                JsonArray values = new JsonArray();
                for (long[] point : points(e.getAsJsonObject(), from, to)) {
                    JsonObject v = new JsonObject();
                    v.addProperty("time", point[0]);
                    v.addProperty("value", Double.longBitsToDouble(point[1]));
                    values.add(v);
                }
                JsonObject curve = new JsonObject();
                curve.add("description", e.getAsJsonObject().get("description"));
                curve.add("value", values);
                data.add(curve);
            }
        }
        return data;
    }

    /** Midnight of the day that many days before today. */
    private static long daysBefore(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -days);
        return c.getTimeInMillis();
    }

    private static long minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return (Integer.parseInt(p[0]) * 60L + Integer.parseInt(p[1])) * 60_000L;
    }

    private static long parse(String text, String pattern) {
        try {
            return text == null ? -1 : new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("msg", "成功");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail() {
        return Api.replyWithMsg(1, "登录已失效或设备不存在");
    }
}
