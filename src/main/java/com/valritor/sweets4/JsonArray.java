/*
 * JSON array value holding a list of JsonValue items. It writes itself either as JSON text or as a
 * display string, and both use the same layout. Pretty printing depends on the shared
 * JsonParser.prettyPrint flag and the JsonParser.indentLevel counter. Each array raises the
 * counter while writing its items and lowers it before its closing bracket, so nested arrays
 * indent one tab deeper per level. The int and string helpers wrap values through JsonParser
 * before adding or searching.
 */
package com.valritor.sweets4;

class JsonArray extends JsonValue {
    JsonValueList values;

    JsonArray() {
        this.values = new JsonValueList().init();
    }

    @Override
    public final boolean equalsValue(final JsonValue value) {
        // Types are compared first, so the cast is reached only for values of the same type. After
        // that, arrays match only when they hold the very same values list object; two separate
        // lists with equal contents do not match.
        return value.type == this.type && this.values == ((JsonArray) Util.cast(JsonArray.class, value)).values;
    }

    @Override
    public final String toJsonString() {
        // Capacity hint of 5 plus two per item, so 3 items gives 11.
        final TextBuilder builder = new TextBuilder().init(5 + this.values.size() * 2);
        builder.append("[");
        // n stays 1 until the first item is written, so commas appear only between items.
        int n = 1;
        if (JsonParser.prettyPrint) {
            builder.append("\n");
            // Raised before the items so each one is indented one level deeper than the opening
            // bracket.
            ++JsonParser.indentLevel;
        }
        final JsonArrayIterator iterator = this.values.iterator();
        while (iterator.hasNext()) {
            final JsonValue jsonValue = iterator.next();
            if (n != 0) {
                n = 0;
            }
            else {
                builder.append(",");
                if (JsonParser.prettyPrint) {
                    builder.append("\n");
                }
            }
            if (JsonParser.prettyPrint) {
                for (int i = 0; i < JsonParser.indentLevel; ++i) {
                    builder.append("\t");
                }
            }
            builder.append(jsonValue.toJsonString());
        }
        if (JsonParser.prettyPrint) {
            builder.append("\n");
            // Lowered before the closing bracket so it lines up with the enclosing level. At level
            // 0, an empty pretty-printed array comes out as "[", two newlines, then "]".
            --JsonParser.indentLevel;
            for (int j = 0; j < JsonParser.indentLevel; ++j) {
                builder.append("\t");
            }
        }
        builder.append("]");
        return builder.build();
    }

    @Override
    public final String toDisplayString() {
        // Same layout and indent handling as toJsonString, but each item is written with
        // toDisplayString.
        final TextBuilder builder = new TextBuilder().init(5 + this.values.size() * 2);
        builder.append("[");
        int n = 1;
        if (JsonParser.prettyPrint) {
            builder.append("\n");
            ++JsonParser.indentLevel;
        }
        final JsonArrayIterator iterator = this.values.iterator();
        while (iterator.hasNext()) {
            final JsonValue jsonValue = iterator.next();
            if (n != 0) {
                n = 0;
            }
            else {
                builder.append(",");
                if (JsonParser.prettyPrint) {
                    builder.append("\n");
                }
            }
            if (JsonParser.prettyPrint) {
                for (int i = 0; i < JsonParser.indentLevel; ++i) {
                    builder.append("\t");
                }
            }
            builder.append(jsonValue.toDisplayString());
        }
        if (JsonParser.prettyPrint) {
            builder.append("\n");
            --JsonParser.indentLevel;
            for (int j = 0; j < JsonParser.indentLevel; ++j) {
                builder.append("\t");
            }
        }
        builder.append("]");
        return builder.build();
    }

    public final JsonArray init() {
        super.initValue();
        // Type code 2 marks arrays; equalsValue compares this code.
        this.type = 2;
        return this;
    }

    public final void add(final JsonValue item) {
        this.values.add(item);
    }

    /**
     * Delegates to addInt, which wraps the int as a JsonValue.
     */
    public final void add(final int value) {
        this.addInt(value);
    }

    public final boolean contains(final int value) {
        return this.hasInt(value);
    }

    public final void addInt(final int value) {
        this.values.add(JsonParser.fromInt(value));
    }

    public final void addString(final String value) {
        this.values.add(JsonParser.fromString(value));
    }

    public final boolean hasString(final String value) {
        // Builds a new JsonValue for the string and searches with it. Whether it matches depends
        // on the stored items' equalsValue.
        return this.contains(JsonParser.fromString(value));
    }

    public final boolean hasInt(final int value) {
        return this.contains(JsonParser.fromInt(value));
    }

    /**
     * Linear scan that calls each stored item's equalsValue with the argument and stops at the
     * first match.
     */
    public final boolean contains(final JsonValue jsonValue) {
        final JsonArrayIterator iterator = this.values.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equalsValue(jsonValue)) {
                return true;
            }
        }
        return false;
    }
}
