/*
 * Orders mixed values: two IntBoxes by their int values, two StringValues by the sign of
 * compareTo, and two JsonExceptions are passed to JsonErrors.raise. Any other pair falls through
 * to a null-and-reference check.
 */
package com.valritor.sweets4;

class MixedComparator extends ObjectComparator {
    @Override
    public final int compare(Object first, Object second) {
        if(Util.cast(IntBox.class, first) != null && Util.cast(IntBox.class, second) != null) {
            // Comparing with < and > instead of subtracting keeps extreme int values from
            // overflowing.
            return ((IntBox)Util.cast(IntBox.class, first)).value < ((IntBox)Util.cast(IntBox.class, second)).value?
                    -1:(((IntBox)Util.cast(IntBox.class, first)).value > ((IntBox)Util.cast(IntBox.class, second)).value?1:0);
        } else if(Util.cast(JsonException.class, first) != null && Util.cast(JsonException.class, second) != null) {
            // Comparing two JsonExceptions always fails; the throw null is reached only if raise
            // returns.
            support.JsonErrors.raise(Util.cast(JsonException.class, first));
            throw null;
        } else {
            // In the fallback, identical references and any two non-null objects of unmatched
            // types compare equal, e.g. an IntBox against a StringValue gives 0. A null sorts
            // before a non-null value.
            return Util.cast(StringValue.class, first) != null && Util.cast(StringValue.class, second) != null?
                    (((StringValue)Util.cast(StringValue.class, first)).value.compareTo(((StringValue)Util.cast(StringValue.class, second)).value) < 0?
                            -1:(((StringValue)Util.cast(StringValue.class, first)).value.compareTo(((StringValue)Util.cast(StringValue.class, second)).value) > 0?1:0)):
                    (first == second?0:(first == null?-1:(second == null?1:0)));
        }
    }

    public final MixedComparator init() {
        super.initComparator();
        return this;
    }
}
