/*
 * Builds JSON tokens that pair an int type with a value, and renders a token's value as text for
 * messages. All three static factories overwrite and return one shared pool instance, so a token
 * taken from a factory stays unchanged only until the next factory call.
 */
package com.valritor.sweets4;

import support.JsonErrors;

class JsonToken {
    static JsonToken pool = new JsonToken();
    int type = 0;
    Object value = null;

    public static JsonToken ofNumber(int type, int value) {
        JsonToken jsonToken = pool;
        jsonToken.type = type;
        // Numbers are boxed in IntBox so that getText can read them back for the INT type.
        jsonToken.value = new IntBox().init(value);
        return pool;
    }

    public static JsonToken ofString(int type, String value) {
        JsonToken jsonToken = pool;
        jsonToken.type = type;
        jsonToken.value = new StringValue().init(value);
        return pool;
    }

    public static JsonToken ofValue(int type, Object value) {
        JsonToken jsonToken = pool;
        jsonToken.type = type;
        jsonToken.value = value;
        return jsonToken;
    }

    /**
     * Changes this instance, whereas the factories always write to pool.
     */
    public final JsonToken set(int type, Object value) {
        this.type = type;
        this.value = value;
        return this;
    }

    /**
     * Type 11 holds an error and raises it, type 13 a number, type 9 a null; any other type holds
     * StringValue text.
     */
    public final String getText() {
        if (this.type == 11) {
            // raise() never returns normally
            JsonErrors.raise(Util.cast(JsonException.class, this.value));
            throw null;
        }
        if (this.type == JsonParser.INT) {
            return "" + ((IntBox) Util.cast(IntBox.class, this.value)).value();
        } else if (this.type == JsonParser.NULL) {
            return "NULL";
        } else {
            // A null value on a string-type token yields "Null value" instead of failing.
            if (this.value != null) {
                return ((StringValue) Util.cast(StringValue.class, this.value)).text();
            }
            return "Null value";
        }
    }

    public final String describe() {
        return "JSONToken - type: " + String.valueOf(this.type) + ", value: " + getText();
    }
}
