/*
 * Holds a float that is either set directly or given as text and parsed only on first read; dirty
 * marks text not yet parsed, and each reader calls parseText first so later reads reuse the cached
 * value.
 */
package com.valritor.sweets4;

class FloatValue extends JsonValue {
    float value;
    String text;
    boolean dirty;

    {
        value = 0.0f;
        text = "";
        dirty = false;
    }

    @Override
    public final boolean equalsValue(JsonValue e) {
        if (this.dirty) this.parseText();
        if (e.type != this.type) return false;
        return e.asFloat() == this.value;
    }

    @Override
    public final float asFloat() {
        this.parseText();
        return this.value;
    }

    @Override
    public final int asInt() {
        this.parseText();
        // The cast truncates toward zero, so -2.7f gives -2 and 2.9f gives 2.
        return (int) this.value;
    }

    @Override
    public final String asString() {
        this.parseText();
        return String.valueOf(this.value);
    }

    /**
     * Stores the float directly; text set before it is no longer parsed.
     */
    public final FloatValue setValue(float v) {
        super.init();
        this.type = 3;
        this.value = v;
        this.dirty = false;
        return this;
    }

    public final FloatValue setText(String s) {
        super.init();
        this.type = 3;
        this.text = s;
        this.dirty = true;
        return this;
    }

    public final void parseText() {
        if (this.dirty) {
            // trim drops surrounding blanks before Float.parseFloat; text it cannot read throws
            // NumberFormatException and leaves dirty set, so the next read tries again.
            this.value = Float.parseFloat(this.text.trim());
            this.dirty = false;
        }
    }
}
