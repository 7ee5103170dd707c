/*
 * Reads JSON text with a recursive-descent cursor and writes values back out as JSON text. parse
 * builds a fresh Json for each call, and its private at index is the only state it keeps. value
 * looks at the next non-space character and recurses: objects become Obj and arrays become
 * ArrayList. parse then rejects anything left after the top value. write walks the same shapes the
 * other way, quoting anything that is not null, a Boolean, a Number, a Map or a Collection by its
 * toString. Obj wraps parsed maps with getters that convert stored values or fall back to
 * defaults.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Minimal JSON for the stand-in (android's org.json throws checked exceptions, which lambdas cannot):
 * objects are {@link Obj} (ordered maps), arrays are lists, numbers are Long or Double.
 * Malformed text or a missing / mistyped required field throws IllegalArgumentException.
 */
final class Json {
    private final String text;
    private int at;

    private Json(String text) {
        this.text = text;
    }

    /** A JSON object with typed getters; the one-argument getters require the key, the others have defaults. */
    static final class Obj extends LinkedHashMap<String, Object> {
        /** The JSON text of this object. */
        @Override
        public String toString() {
            return write(this);
        }

        Obj with(String key, Object value) {
            put(key, value);
            return this;
        }

        boolean isNull(String key) {
            return get(key) == null;
        }

        String str(String key) {
            Object v = require(key);
            if (!(v instanceof String)) {
                throw new IllegalArgumentException(key + " is not a string");
            }
            return (String) v;
        }

        String str(String key, String fallback) {
            Object v = get(key);
            return v == null ? fallback : v instanceof String ? (String) v : write(v);
        }

        long num(String key) {
            Object v = require(key);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            return Long.parseLong(String.valueOf(v).trim());
        }

        long num(String key, long fallback) {
            try {
                return isNull(key) ? fallback : num(key);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        int i(String key) {
            return (int) num(key);
        }

        int i(String key, int fallback) {
            return (int) num(key, fallback);
        }

        boolean bool(String key) {
            Object v = get(key);
            return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v));
        }

        Obj obj(String key) {
            Object v = get(key);
            return v instanceof Obj ? (Obj) v : null;
        }

        List<Object> list(String key) {
            Object v = get(key);
            return v instanceof List ? cast(v) : null;
        }

        List<Obj> objs(String key) {
            List<Obj> out = new ArrayList<>();
            for (Object o : require(key) instanceof List ? (List<?>) get(key) : List.of()) {
                out.add((Obj) o);
            }
            return out;
        }

        private Object require(String key) {
            Object v = get(key);
            if (v == null) {
                throw new IllegalArgumentException("missing " + key);
            }
            return v;
        }
    }

    static Obj obj(Object... keysAndValues) {
        Obj o = new Obj();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static Object parse(String text) {
        Json p = new Json(text);
        Object value = p.value();
        p.space();
        if (p.at != text.length()) {
            throw p.error("trailing text");
        }
        return value;
    }

    static Obj parseObject(String text) {
        Object o = parse(text);
        if (!(o instanceof Obj)) {
            throw new IllegalArgumentException("not a JSON object");
        }
        return (Obj) o;
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object v, StringBuilder sb) {
        if (v == null || v instanceof Boolean || v instanceof Number) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(first ? "" : ",");
                first = false;
                write(String.valueOf(e.getKey()), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                sb.append(first ? "" : ",");
                first = false;
                write(o, sb);
            }
            sb.append(']');
        } else {
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    private Object value() {
        space();
        if (at >= text.length()) {
            throw error("unexpected end");
        }
        char c = text.charAt(at);
        if (c == '{') {
            at++;
            Obj o = new Obj();
            space();
            if (peek('}')) {
                return o;
            }
            do {
                space();
                String key = string();
                space();
                expect(':');
                o.put(key, value());
                space();
            } while (peek(','));
            expect('}');
            return o;
        }
        if (c == '[') {
            at++;
            List<Object> list = new ArrayList<>();
            space();
            if (peek(']')) {
                return list;
            }
            do {
                list.add(value());
                space();
            } while (peek(','));
            expect(']');
            return list;
        }
        if (c == '"') {
            return string();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (text.startsWith(word, at)) {
                at += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at;
        while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
            at++;
        }
        String number = text.substring(start, at);
        if (number.isEmpty()) {
            throw error("unexpected character");
        }
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (at >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(at++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(at++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                default: sb.append(e);
            }
        }
    }

    private void space() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
    }

    private boolean peek(char c) {
        if (at < text.length() && text.charAt(at) == c) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!peek(c)) {
            throw error("expected '" + c + "'");
        }
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("JSON: " + what + " at " + at);
    }
}
