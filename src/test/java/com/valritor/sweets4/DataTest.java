package com.valritor.sweets4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The data layer's rules: JSON parse and print, the sorted maps, Base64.
 */
public class DataTest {

    @Test
    public void jsonRoundTripKeepsNestedValues() {
        JsonMap inner = new JsonMap().init();
        // Mixes quotes, a backslash, newline, tab and non-ASCII characters, so every escape path
        // of printing and parsing is taken.
        inner.putString("quote", "say \"hi\"\\ now\n\ttab \u00e9\u4e2d");
        inner.putInt("neg", -42);
        inner.putBoolean("no", false);
        JsonArray list = new JsonArray().init();
        list.addInt(7);
        list.addString("x/y");
        list.add(new NullValue().reset());
        list.add(new BoolValue().withValue(true));
        list.add(new FloatValue().setValue(2.5f));
        list.add(new JsonArray().init());
        JsonMap root = new JsonMap().init();
        root.put("inner", inner);
        root.put("list", list);
        // The largest int has to come back unchanged.
        root.putInt("big", 2147483647);

        String text = root.toJson();
        JsonMap back = (JsonMap) JsonParser.parse(text);
        // Printing the parsed tree has to give the same text, so printing is stable through a
        // round trip.
        assertEquals(text, back.toJson());

        JsonMap backInner = (JsonMap) back.get("inner");
        assertEquals("say \"hi\"\\ now\n\ttab \u00e9\u4e2d", backInner.getString("quote", ""));
        assertEquals(-42, backInner.getInt("neg", 0));
        assertEquals(false, backInner.getBoolean("no", true));
        assertEquals(2147483647, back.getInt("big", 0));
        JsonArray backList = (JsonArray) back.get("list");
        assertEquals(6, backList.values.size());
        // The iterator gives items in insertion order, and the null value reads back with type 7.
        JsonArrayIterator it = backList.values.iterator();
        assertEquals(7, it.next().asInt());
        assertEquals("x/y", it.next().asString());
        assertEquals(7, it.next().type);
        assertTrue(it.next().asBool());
        assertEquals(2.5f, it.next().asFloat(), 0.0f);
        assertEquals("[]", it.next().toJsonString());

        // Text written by hand: whitespace, escapes, exponents.
        JsonMap read = (JsonMap) JsonParser.parse(" {\"a\" : [1, -0.5e1, 1E2, true, null],\n \"s\":\"\\u0041\\/\\\"\"} ");
        assertEquals("A/\"", read.getString("s", ""));
        JsonArrayIterator nums = ((JsonArray) read.get("a")).values.iterator();
        assertEquals(1, nums.next().asInt());
        assertEquals(-5.0f, nums.next().asFloat(), 0.0f);
        assertEquals(100.0f, nums.next().asFloat(), 0.0f);
        // Key a holds type 2, the array here. lacks is true for an absent key, with 5 as the
        // string type.
        assertTrue(read.isType("a", 2));
        assertTrue(read.lacks("missing", 5));
    }

    @Test
    public void malformedJsonGivesParseError() {
        // Each text breaks one rule: empty input, unclosed object, missing value, missing colon,
        // trailing commas, missing comma, unterminated string, cut literal, bad escape, trailing
        // text, unquoted key, lone minus, fraction without digits, short unicode escape.
        String[] bad = {"", "{", "{\"a\":}", "{\"a\" 1}", "[1,]", "[1 2]", "{\"a\":1,}", "\"open",
                "tru", "{\"a\":\"\\q\"}", "[1] x", "{a:1}", "-", "1.", "[\"\\u12\"]"};
        for (String text : bad) {
            // parse does not throw; it returns an error value whose describe text gives the
            // location.
            JsonValue value = JsonParser.parse(text);
            assertNotNull(text, value);
            assertEquals(text, -1, value.type);
            assertTrue(text, value.describe().contains("JSON Location: line 1"));
        }
        // An error value is not a JsonMap, so the cast yields null.
        assertEquals(null, Util.cast(JsonMap.class, JsonParser.parse("{\"a\":[}")));
    }

    @Test
    public void sortedMapsKeepKeyOrderThroughPutAndRemove() {
        // A fixed seed keeps the keys and the shuffle the same on every run. Repeated keys count
        // once, both in the TreeSet and in the maps.
        Random random = new Random(5);
        JsonMap map = new JsonMap().init();
        StringToStringMap params = new QueryParams().reset();
        TreeSet<String> expected = new TreeSet<>();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            keys.add("k" + random.nextInt(100000));
        }
        for (String key : keys) {
            map.putInt(key, key.length());
            params.put(key, key + "=");
            expected.add(key);
        }
        Collections.shuffle(keys, random);
        for (int i = 0; i < 150; i++) {
            map.remove(keys.get(i));
            expected.remove(keys.get(i));
        }
        // Removing a missing key returns 0 and changes nothing.
        assertEquals(0, map.remove("absent"));
        assertEquals(expected.size(), map.entries.size());

        List<String> walked = new ArrayList<>();
        RedBlackKeyIterator stack = map.entries.keys().iterator();
        // The key iterator has to walk the same ascending order as the TreeSet.
        while (stack.hasItems()) {
            walked.add(stack.pop());
        }
        assertEquals(new ArrayList<>(expected), walked);

        List<String> popped = new ArrayList<>();
        // keyStack has to yield the same order as entries.keys().
        MapKeyStack nodes = map.keyStack().iterator();
        while (nodes.hasNext()) {
            popped.add(nodes.pop());
        }
        assertEquals(walked, popped);

        TreeSet<String> all = new TreeSet<>(keys);
        List<String> queryKeys = new ArrayList<>();
        // params had nothing removed, so its sorted keys have to match all distinct keys, each
        // with the value put for it.
        TextStack queryStack = params.keys().sortedKeys();
        while (queryStack.hasNext()) {
            String key = queryStack.pop();
            queryKeys.add(key);
            assertEquals(key + "=", params.get(key));
        }
        assertEquals(new ArrayList<>(all), queryKeys);

        // KeyMap leaves ordering to compare; plain String order here matches the TreeSet.
        KeyMap flags = new KeyMap() {
            @Override
            public int compare(String first, String second) {
                return first.compareTo(second);
            }
        };
        for (String key : keys) {
            // hashCode % 2 is negative for odd negative hashes, but == 0 still picks exactly the
            // even ones.
            flags.put(key, key.hashCode() % 2 == 0);
        }
        List<String> flagKeys = new ArrayList<>();
        for (KeyIterator it = flags.keys().keyIterator(); it.hasNext(); ) {
            String key = it.nextKey();
            flagKeys.add(key);
            assertEquals(key.hashCode() % 2 == 0, flags.get(key));
        }
        assertEquals(new ArrayList<>(all), flagKeys);

    }

    @Test
    public void base64RoundTripsWithEachPadding() {
        // Three, two and one input bytes give zero, one and two '=' pads; the last case adds bytes
        // 0 and 255.
        int[][] inputs = {{77, 97, 110}, {77, 97}, {77}, {0, 255, 128, 1, 2}};
        String[] encoded = {"TWFu", "TWE=", "TQ==", "AP+AAQI="};
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(encoded[i], Base64Codec.encode(inputs[i]));
            int[] back = Base64Codec.decode(encoded[i]);
            assertEquals(inputs[i].length, back.length);
            for (int j = 0; j < back.length; j++) {
                assertEquals(inputs[i][j], back[j]);
            }
        }
        String text = "{\"k\":\"v\"}";
        // Text goes to char codes, through encode and decode, and back to the same text.
        assertEquals(text, Util.toText(Base64Codec.decode(Base64Codec.encode(Util.toCharCodes(text)))));
    }
}
