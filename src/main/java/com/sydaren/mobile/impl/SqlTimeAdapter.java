/*
 * Reads and writes java.sql.Time values as JSON strings through one shared DateFormat whose
 * pattern comes from the string table. FACTORY supplies an adapter only for fields whose raw type
 * is exactly Time, and returns null otherwise. Both directions lock the adapter, because
 * SimpleDateFormat is not thread-safe.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.shaded.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class SqlTimeAdapter extends JsonTypeAdapter<Time> {
    public static final SessionFactory FACTORY = new SessionFactory() {
        @Override
        public JsonTypeAdapter createSession(JsonEngine b, TypeDescriptor fieldName) {
            return fieldName.getRawType() == Time.class ? new SqlTimeAdapter() : null;
        }
    };

    public final DateFormat format = new SimpleDateFormat(StringTable.StringLookup.get(43450));

    public SqlTimeAdapter() {
    }

    @Override
    public Time read(JsonInputReader reader) throws IOException {
        // A JSON null token is consumed and mapped to a null Time.
        if (reader.peek() == JsonTokenType.NULL) {
            reader.nextNull();
            return null;
        }

        String s = reader.nextString();
        synchronized (this) {
            // Parsing can change the format's time zone, so the zone is saved here and restored in
            // finally. This keeps later reads and writes on the original zone.
            TimeZone originalTimeZone = format.getTimeZone();
            try {
                Date date = format.parse(s);
                return new Time(date.getTime());
            } catch (ParseException e) {
                // The message names the bad input and its JSON path.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + reader.getPath(),
                        e);
            } finally {
                format.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public void write(JsonOutputWriter out, Time value) throws IOException {
        // A null Time is written as a JSON null instead of being formatted.
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = format.format(value);
        }
        out.value(timeString);
    }
}
