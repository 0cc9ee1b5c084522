/*
 * Reads JSON by recursive descent over the static source and position. parse resets both, reads
 * one value and then requires the end of the text. nextToken skips whitespace and returns one
 * token per call. readValue turns a token into a value; for objects and arrays it calls readObject
 * and readArray, which call readValue again for each member. Every syntax error is thrown as a
 * RuntimeException and caught only in parse, so the first error ends the whole read. Because
 * source and position are static, only one parse can run at a time.
 */
package com.valritor.sweets4;

/**
 * Reads JSON text into JsonValues and holds the print settings the values use. A malformed
 * document gives a ParseError (type -1) that names the place where reading stopped.
 */
abstract class JsonParser {
	/**
	 * Print settings read by JsonMap.print; indentLevel is the number of tabs that starts each
	 * nested line.
	 */
	static boolean prettyPrint;
	static int indentLevel;
	// Token types of the lexer; 9 null, 11 error and 13 integer are JsonToken's own.
	static final int END = 0, OPEN_OBJECT = 1, CLOSE_OBJECT = 2, OPEN_ARRAY = 3, CLOSE_ARRAY = 4,
			COLON = 5, COMMA = 6, STRING = 7, TRUE = 8, NULL = 9, FALSE = 10, FLOAT = 12, INT = 13;
	/**
	 * Text of the current parse and the offset of the next unread character.
	 */
	static String source = "";
	static int position = 0;

	public static JsonValue parse(String text) {
		source = text;
		position = 0;
		try {
			// Anything other than whitespace after the value is an error, so "1 2" fails after
			// reading 1.
			JsonValue value = readValue(nextToken());
			if (nextToken().type != END) {
				throw new RuntimeException("Unexpected text after the value");
			}
			return value;
		} catch (RuntimeException e) {
			// The location is wherever position stopped. For an unexpected character that is
			// before the character; for a misplaced token it is just after that token.
			return new ParseError().initWithLocation("JSON parse error: " + e.getMessage(), location());
		}
	}

	public static JsonValue fromInt(int value) {
		return new IntegerValue().setValue(value);
	}

	public static JsonValue fromString(String value) {
		return new StringValue().init(value);
	}

	/**
	 * The JSON form of a string: quotes, backslashes and control characters are escaped, and so is
	 * every character outside printable ASCII, so printed JSON is plain ASCII.
	 */
	static String quote(String text) {
		// Capacity hint: the text length plus the two quotes.
		StringBuilder out = new StringBuilder(text.length() + 2);
		out.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '"': out.append("\\\""); break;
				case '\\': out.append("\\\\"); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				case '\b': out.append("\\b"); break;
				case '\f': out.append("\\f"); break;
				default:
					if (c < 32 || c > 126) {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
			}
		}
		out.append('"');
		return out.toString();
	}

	static String location() {
		int line = 1;
		int column = 1;
		int end = Math.min(position, source.length());
		for (int i = 0; i < end; i++) {
			if (source.charAt(i) == '\n') {
				line++;
				column = 1;
			} else {
				column++;
			}
		}
		return "line " + line + ", column " + column;
	}

	static JsonValue readValue(JsonToken token) {
		switch (token.type) {
			case OPEN_OBJECT: return readObject();
			case OPEN_ARRAY: return readArray();
			case STRING: return fromString(token.getText());
			// INT tokens carry an IntBox; FLOAT values are built from the token's text.
			case INT: return fromInt(((IntBox) token.value).value());
			case FLOAT: return new FloatValue().setText(token.getText());
			case TRUE: return new BoolValue().withValue(true);
			case FALSE: return new BoolValue().withValue(false);
			case NULL: return new NullValue().reset();
			default: throw new RuntimeException("Value expected");
		}
	}

	static JsonMap readObject() {
		JsonMap map = new JsonMap().init();
		JsonToken token = nextToken();
		// An empty object returns at once. Each member after that must be a string key, a colon
		// and a value, followed by a comma or a closing brace. So {"a":1,} fails with Key string
		// expected.
		if (token.type == CLOSE_OBJECT) {
			return map;
		}
		while (true) {
			if (token.type != STRING) {
				throw new RuntimeException("Key string expected");
			}
			String key = token.getText();
			if (nextToken().type != COLON) {
				throw new RuntimeException("':' expected");
			}
			map.put(key, readValue(nextToken()));
			token = nextToken();
			if (token.type == CLOSE_OBJECT) {
				return map;
			}
			if (token.type != COMMA) {
				throw new RuntimeException("',' or '}' expected");
			}
			token = nextToken();
		}
	}

	static JsonArray readArray() {
		JsonArray array = new JsonArray().init();
		JsonToken token = nextToken();
		// An empty array returns at once. A trailing comma, as in [1,], reaches readValue with the
		// closing bracket and fails with Value expected.
		if (token.type == CLOSE_ARRAY) {
			return array;
		}
		while (true) {
			array.add(readValue(token));
			token = nextToken();
			if (token.type == CLOSE_ARRAY) {
				return array;
			}
			if (token.type != COMMA) {
				throw new RuntimeException("',' or ']' expected");
			}
			token = nextToken();
		}
	}

	static JsonToken nextToken() {
		// Only space, tab, CR and LF count as whitespace.
		while (position < source.length() && " \t\r\n".indexOf(source.charAt(position)) >= 0) {
			position++;
		}
		if (position >= source.length()) {
			return JsonToken.ofValue(END, null);
		}
		char c = source.charAt(position);
		switch (c) {
			case '{': position++; return JsonToken.ofValue(OPEN_OBJECT, null);
			case '}': position++; return JsonToken.ofValue(CLOSE_OBJECT, null);
			case '[': position++; return JsonToken.ofValue(OPEN_ARRAY, null);
			case ']': position++; return JsonToken.ofValue(CLOSE_ARRAY, null);
			case ':': position++; return JsonToken.ofValue(COLON, null);
			case ',': position++; return JsonToken.ofValue(COMMA, null);
			// readString moves position past the closing quote itself.
			case '"': return JsonToken.ofString(STRING, readString());
		}
		if (c == '-' || (c >= '0' && c <= '9')) {
			return readNumber();
		}
		// Keywords match by prefix, so truex reads as true and then fails on x as an unexpected
		// character.
		if (source.startsWith("true", position)) {
			position += 4;
			return JsonToken.ofString(TRUE, "true");
		}
		if (source.startsWith("false", position)) {
			position += 5;
			return JsonToken.ofString(FALSE, "false");
		}
		if (source.startsWith("null", position)) {
			position += 4;
			return JsonToken.ofValue(NULL, null);
		}
		throw new RuntimeException("Unexpected character '" + c + "'");
	}

	static String readString() {
		StringBuilder out = new StringBuilder();
		// Skips the opening quote.
		position++;
		while (true) {
			if (position >= source.length()) {
				throw new RuntimeException("Unterminated string");
			}
			char c = source.charAt(position++);
			if (c == '"') {
				return out.toString();
			}
			// Raw characters below 32 are rejected; inside a string they must be written as
			// escapes.
			if (c < 32) {
				throw new RuntimeException("Control character in string");
			}
			if (c != '\\') {
				out.append(c);
				continue;
			}
			if (position >= source.length()) {
				throw new RuntimeException("Unterminated string");
			}
			char e = source.charAt(position++);
			switch (e) {
				case '"': out.append('"'); break;
				case '\\': out.append('\\'); break;
				case '/': out.append('/'); break;
				case 'b': out.append('\b'); break;
				case 'f': out.append('\f'); break;
				case 'n': out.append('\n'); break;
				case 'r': out.append('\r'); break;
				case 't': out.append('\t'); break;
				case 'u':
					if (position + 4 > source.length()) {
						throw new RuntimeException("Bad \\u escape");
					}
					try {
						// The four hex digits become one char, so a character outside the BMP
						// needs two escapes.
						out.append((char) Integer.parseInt(source.substring(position, position + 4), 16));
					} catch (NumberFormatException x) {
						throw new RuntimeException("Bad \\u escape");
					}
					position += 4;
					break;
				default: throw new RuntimeException("Bad escape '\\" + e + "'");
			}
		}
	}

	/**
	 * An integer that fits an int gives an INT token; a fraction, an exponent or a larger
	 * integer gives a FLOAT token with the text.
	 */
	static JsonToken readNumber() {
		int start = position;
		boolean integer = true;
		// A minus sign must be followed by a digit: "-" alone or "-.5" fails with Digit expected.
		if (source.charAt(position) == '-') {
			position++;
		}
		int digits = skipDigits();
		if (digits == 0) {
			throw new RuntimeException("Digit expected");
		}
		if (position < source.length() && source.charAt(position) == '.') {
			position++;
			integer = false;
			// A dot needs digits after it: "1." fails, while "1.5" gives a FLOAT token.
			if (skipDigits() == 0) {
				throw new RuntimeException("Digit expected");
			}
		}
		if (position < source.length() && (source.charAt(position) == 'e' || source.charAt(position) == 'E')) {
			position++;
			integer = false;
			// The exponent sign is optional: 1e5, 1E+5 and 1e-5 all give FLOAT tokens.
			if (position < source.length() && (source.charAt(position) == '+' || source.charAt(position) == '-')) {
				position++;
			}
			if (skipDigits() == 0) {
				throw new RuntimeException("Digit expected");
			}
		}
		String text = source.substring(start, position);
		// For example, 2147483647 gives an INT token. 2147483648 overflows parseInt and falls
		// through to a FLOAT token with its text, and so does -2147483649.
		if (integer) {
			try {
				return JsonToken.ofNumber(INT, Integer.parseInt(text));
			} catch (NumberFormatException x) {
				// too large for an int: kept as a float
			}
		}
		return JsonToken.ofString(FLOAT, text);
	}

	/**
	 * Advances past ASCII digits and returns how many it passed; 0 means there is no digit at
	 * position.
	 */
	static int skipDigits() {
		int count = 0;
		while (position < source.length() && source.charAt(position) >= '0' && source.charAt(position) <= '9') {
			position++;
			count++;
		}
		return count;
	}
}
