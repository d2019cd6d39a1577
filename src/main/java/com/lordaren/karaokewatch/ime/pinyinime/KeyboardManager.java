/*
 * Holds the keypad label tables and turns key presses into text: pinyin codes into candidate
 * words, multi-tap presses into single letters, and indexes into digits and symbols. A single
 * instance, created lazily with the application context, loads a pinyin-to-words map from a text
 * file in the app data directory. When that file is missing or the stored version is older than
 * VERSION, it is first extracted from a zipped asset. The inited flag is set only after the map is
 * built, and until then the lookup methods return null or false. getEnChar keeps the time and
 * letter of the previous tap between calls.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lordaren.lib_log.LogManager;

import quavolix.common.app.AppRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import privinix.support.app.KtvContext;

public class KeyboardManager {
    private static final String TAG = "KeyboardManager";

    public static final int CHINESE_KEYBOARD_MODE = 1;
    public static final int ENGLISH_LOW_KEYBOARD_MODE = 2;
    public static final int ENGLISH_UP_KEYBOARD_MODE = 3;
    public static final int NUMBER_KEYBOARD_MODE = 4;
    public static final int SYMBOL_KEYBOARD_MODE = 5;

    public static final String[] EN_UP={",.?!", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};
    public static final String[] EN_LOW={",.?!", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};
    public static final String[] SYMBOL={"，", "。", "?", "!", ".", "@", "~", "#", ":", "“", "”", "-"};
    /**
     * The adapter shows these arrays by position, and getNumStr, getEnChar and getSymbol read the
     * same positions, so the two must stay in the same order.
     */
    public static final String[] NUMBER={"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};

    private HashMap<String, ArrayList<String>> combMap;
    private static KeyboardManager sInstance;
    Context context;

    public static KeyboardManager getsInstance() {
        if (sInstance == null) {
            synchronized (KeyboardManager.class) {
                if (sInstance == null) {
                    Context context = AppRuntime.getInstance().getApplication();
                    sInstance = new KeyboardManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * combMap is always null here, so loading always goes through KtvContext.runBusiness. inited
     * is set only after combMap has been assigned.
     */
    KeyboardManager(Context context) {
        this.context = context;
        if (combMap == null) {
            KtvContext.runBusiness(new Runnable() {
                @Override
                public void run() {
                    combMap = readWordMapFile(KeyboardManager.this.context);
                    inited = true;
                }
            });
        }
    }

    // Each line of the word map holds a pinyin key and a word separated by a space.
    private HashMap<String, ArrayList<String>> readWordMapFile(Context context) {
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        try {
            String sDataDir = context.getDataDir().getPath();
            String mbFilePath = sDataDir + "/ime_word_mb.txt";
            File mbFile = new File(mbFilePath);
            // When the file is missing, checkVerison is not evaluated, so the stored version is
            // recorded only on a later load that finds the file present.
            if (!mbFile.exists() || checkVerison() == true) {
                unzipWordMapFile(context, sDataDir);
            }
            InputStream in = new FileInputStream(mbFile);
            InputStreamReader inReader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(inReader);
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                // Words for a key that repeats are appended in file order, so earlier lines come
                // first in the candidate list.
                String[] tmp = line.split(" ");
                String pinyin = tmp[0];
                String word = tmp[1];
                ArrayList<String> wordList;
                if (map.containsKey(pinyin)) {
                    wordList = map.get(pinyin);
                } else {
                    wordList = new ArrayList<>();
                }
                wordList.add(word);
                map.put(pinyin, wordList);
            }
        } catch (IOException e) {
            LogManager.debug(TAG, "readWordMapFile failed : " + e);
        }
        return map;
    }


    private void unzipWordMapFile(Context context, String sDataDir) {
        try {
            File saveDir = new File(sDataDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            InputStream in = context.getAssets().open("ime_word_mb.zip");
            IMEUtils.uncompressZip(in, sDataDir, false);
        } catch (IOException e) {
            LogManager.debug(TAG, "unzip WordMapFile failed:" + e);
        }
    }

    /**
     * Looks up the longest prefix of strcode that is a key in the map, trimming one character at a
     * time. For example, if only "ab" is a key, "abc" is tried with len 3, then "ab" matches with
     * len 2, and {words, 2} is returned. Words containing an apostrophe are dropped unless they
     * are the only ones. With no matching prefix the list is empty and len is 1, or 0 for empty
     * input.
     */
    public Object[] getPinyinList(String strcode, final String lastCode) {
        if (!inited) {
            return null;
        }
        int len = 0;
        ArrayList<String> words = new ArrayList<>();
        while (!TextUtils.isEmpty(strcode)) {
            len = strcode.length();
            if (combMap.containsKey(strcode)) {
                words.addAll(combMap.get(strcode));
                ArrayList<String> removeList = new ArrayList<>();
                for (String w : words) {
                    if (w.contains("\'")) {
                        removeList.add(w);
                    }
                }
                words.removeAll(removeList);
                if(words.isEmpty()) {
                    words.addAll(removeList);
                }
                break;
            } else {
                strcode = strcode.substring(0, len - 1);
            }
        }
        sortPinyinList(words, lastCode);
        return new Object[]{words, len};
    }

    public boolean isWordKey(String trickcode) {
        if (!inited) {
            return false;
        }
        return combMap.containsKey(trickcode);
    }

    /**
     * Moves the first word that starts with lcode to the front. The loop stops right after
     * changing the list, so iteration never goes on past the change. lcode must not be null,
     * because startsWith rejects null.
     */
    private void sortPinyinList(ArrayList<String> words, final String lcode) {
        for (String code : words) {
            if (code.startsWith(lcode)) {
                words.remove(code);
                words.add(0, code);
                break;
            }
        }
    }

    /**
     * code indexes NUMBER directly, so codes 0 to 8 give "1" to "9" and code 9 gives "0".
     */
    public String getNumStr(int code) {
        return NUMBER[code];
    }

    long lasttimeClick = 0;
    String lastEnchar = "";
    // Repeated taps on a key within a second cycle through its letters.
    public Object[] getEnChar(int code, int mode) {
        String enStr = "" ;
        if (mode == KeyboardManager.ENGLISH_UP_KEYBOARD_MODE) {
            enStr = EN_UP[code];
        } else if (mode == KeyboardManager.ENGLISH_LOW_KEYBOARD_MODE) {
            enStr = EN_LOW[code];
        }
        boolean continueInput = false;
        long timeClick = System.currentTimeMillis();
        // Within the second, the tap gives the letter after the last one emitted on this key,
        // wrapping at the end; on "def", taps give d, e, f, then d. If the last letter is not on
        // this key, the tap starts over at the key's first letter.
        if (timeClick - lasttimeClick < 1000) {
            int charIndex = enStr.indexOf(lastEnchar);
            if (charIndex >= 0) {
                continueInput = true;
                if (charIndex < enStr.length() - 1) {
                    enStr  = enStr.substring(charIndex + 1, charIndex + 2);
                } else {
                    enStr  = enStr.substring(0, 1);
                }
            }
        }
        if (!continueInput) {
            enStr = enStr.substring(0, 1);
        }
        lasttimeClick = timeClick;
        lastEnchar = enStr;
        return new Object[] {continueInput, enStr};
    }

    public String getSymbol(int id) {
        String str = "";
        str = SYMBOL[id];
        return str;
    }

    private boolean inited = false;
    private static final String SP_VERSION_KEY = "ime_version";
    private static final int VERSION = 1;
     private int getVersion() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SP_VERSION_KEY, 0);
    }

    private void setVersion() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(SP_VERSION_KEY, VERSION);
        editor.commit();
    }

    // Returns true (and stores the new version) when the extracted word map is outdated.
    private boolean checkVerison() {
        int version = getVersion();
        // A missing preference reads as 0, so the first check on a fresh install reports the file
        // as outdated.
        if (version < VERSION) {
            setVersion();
            return true;
        }
        return false;
    }
}
