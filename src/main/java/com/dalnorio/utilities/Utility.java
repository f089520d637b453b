package com.dalnorio.utilities;

import java.text.ParseException;
import java.util.Date;

import managers.LowesGlobalKeys;

public class Utility {

    /**
     * Formats now with the store hours pattern (HH:mm) and parses it back, so the result compares
     * with store times parsed by that pattern: same base day, minutes only. On parse failure the
     * unrounded time is returned.
     */
    public static Date getCurrentTime() {
        Date date = new Date();
        Date output = date;

        try {
            output = LowesGlobalKeys.storeHoursParseFormat.parse(LowesGlobalKeys.storeHoursParseFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return output;
    }
}
