package com.lansato.smarthome.model.backmusic.manager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an .lrc lyric file: the time (ms) at which each lyric line starts.
 */
public class LrcHandle {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private List<Long> mTimeList = new ArrayList<Long>();

    public void readLRC(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = TIME_TAG.matcher(line);
                List<Long> times = new ArrayList<Long>();
                while (matcher.find()) {
                    String fraction = matcher.group(3) == null ? "0" : matcher.group(3);
                    long ms = Long.parseLong(fraction);
                    if (fraction.length() == 2) {
                        ms *= 10;
                    } else if (fraction.length() == 1) {
                        ms *= 100;
                    }
                    times.add(Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000 + ms);
                }
                for (Long time : times) {
                    mTimeList.add(time);
                }
            }
        } finally {
            reader.close();
        }
    }

    public List<Long> getTime() {
        return mTimeList;
    }
}
