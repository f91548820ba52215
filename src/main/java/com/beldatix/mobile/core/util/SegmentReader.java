/*
 * Scans a string one character at a time and copies it to an output buffer, pulling out the text
 * between registered start and end keys. Keys are registered first through the add*Key methods.
 * Each key has a mode that decides whether the enclosed text is kept, dropped, replaced or
 * rewritten by a callback. parse drives processChar, which hands the growing scan buffer to
 * processSegment; that tries matchStartKey and otherwise handleEndKey. A stack of open start keys
 * allows nesting, a quote stack suppresses end keys inside single quotes, and per-key counters
 * index the captured segments that getSegments and getFirstSegment read after parsing.
 */
package com.beldatix.mobile.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

/**
 * 可自定义提取String中的字符串片段<br>
 *
 * 可通过addSegmentKey等方法添加key
 */
public class SegmentReader {

    /**
     * Length of the longest registered start key, set by computeMaxKeyLengths at the start of each
     * parse.
     */
    private int maxStartKeyLength;

    /**
     * -- GETTER --
     * is case sensitive.
     *
     */
    @Getter
    private boolean caseSensitive = false;
    /**
     * -- GETTER --
     * is keeps delimter.
     *
     */
    @Getter
    private boolean keepDelimiters = false;
    /**
     * Collects the rewritten text: text outside keys, kept segment bodies and replacements; parse
     * returns its contents.
     */
    private final StringBuilder output = new StringBuilder(512);
    /**
     * Captured bodies per key pair. Each list is created in parse and gains one builder each time
     * matchStartKey opens that key, and keyCounts gives the index of the builder being filled.
     */
    private final Map<KeyExpression, List<StringBuilder>> segments = new HashMap<>(2);
    private final List<KeyExpression> keyExpressions = new ArrayList<>(2);
    /**
     * Lets lookups rebuild a KeyExpression from a start key alone, which works because registerKey
     * refuses duplicate start keys.
     */
    private final Map<String, String> endKeyByStartKey = new HashMap<>(2);

    @SuppressWarnings("unused")
    private int maxEndKeyLength = 0;

    /**
     * Characters read since the last key match. It is cleared whenever a start or end key is
     * consumed, so text that matches no key stays here until the next match or the end of input.
     */
    private LinkedList<Character> scanStack = new LinkedList<>();
    /**
     * Start keys currently open, innermost last; end keys are only checked against the innermost
     * one.
     */
    private LinkedList<String> keyStack = new LinkedList<>();
    /**
     * Open quote characters, innermost last; while it is non-empty, end keys are not recognized.
     */
    private LinkedList<Character> quoteStack = new LinkedList<>();
    // 每个开始key匹配了几个segment?
    private Map<String, Integer> keyCounts = new HashMap<>(2);
    /**
     * Last character added to scanStack, used by processChar to drop the second of two adjacent
     * spaces.
     */
    private char previousRead;
    
    /**
     * Characters that open and close a quoted span; being static, the set is shared by every
     * SegmentReader.
     */
    public static final Set<Character> quoteChars = new HashSet<>();

    // Key可设置的模式
    public static final int MODE_NORMAL = 1;
    /**
     * Enclosed text is neither captured nor written to output, and start keys inside it are
     * ignored.
     */
    public static final int MODE_SKIP = 2;
    /**
     * The enclosed text is handed to appendSegment as the fixed string given at registration
     * instead of the scanned text.
     */
    public static final int MODE_REPLACE = 3; 
    /**
     * The string returned by the registered CallBack is handed to appendSegment in place of the
     * scanned text.
     */
    public static final int MODE_CALLBACK = 4;

    static {
        // 目前只把单引号当作引号处理
        quoteChars.add('\'');
    }
    
    /**
     * 字符串替换接口
     */
    protected interface CallBack {
        /**
         * Receives the scan text that closed the segment, still ending with the end key, plus the
         * normalized keys; the returned string goes on to appendSegment.
         */
        String apply(String context, String startKey, String endKey);
    }
    
    /**
     * Key装载器
     */
    private class KeyExpression {
        /**
         * Defaults to MODE_NORMAL, so registerKey only calls setMode for the other modes.
         */
        private int mode = 1;

        private String startKey;
        private String endKey;
        private String replacement; // 替代字符串
        private CallBack callback;

        /**
         * Reads the outer reader's caseSensitive flag when constructed, lowercasing both keys when
         * it is off. Lookups built from caller keys therefore match what registerKey stored, as
         * long as the flag has not changed since registration.
         */
        public KeyExpression(String startKey, String endKey) {
            assert startKey != null && !startKey.equals("");
            if (!caseSensitive) {
                this.startKey = startKey.toLowerCase();
                this.endKey = (endKey == null ? null : endKey.toLowerCase());
            } else {
                this.startKey = startKey;
                this.endKey = endKey;
            }
        }

        public KeyExpression setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public KeyExpression setCallback(CallBack callback) {
            this.callback = callback;
            return this;
        }

        public KeyExpression setReplacement(String replacement) {
            this.replacement = replacement;
            return this;
        }

        public String getStartKey() {
            return startKey;
        }

        public String getEndKey() {
            return endKey;
        }

        public String getReplacement() {
            return replacement;
        }

        public CallBack getCallback() {
            return callback;
        }

        public int getMode() {
            return mode;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof KeyExpression) {
                KeyExpression expression = (KeyExpression) obj;
                if (expression == this) {
                    return true;
                }
                // equal only if startkey and endkey both
                return expression.startKey.equals(this.startKey)
                           && (expression.endKey == null ? this.endKey == null
                        : this.endKey != null && this.endKey.equals(expression.endKey));
            }
            return false;
        }
        
        /**
         * Uses the same two fields that equals compares, so equal expressions hash alike; a null
         * end key contributes nothing.
         */
        @Override
        public int hashCode() {
            int hash = 31;
            hash += this.startKey.hashCode() * 13;
            hash += this.endKey == null ? 0 : this.endKey.hashCode() * 13;
            return hash;
        }
        
        @Override
        public String toString() {
            return "{skey=" + startKey + ", ekey=" + endKey + ", " +
                    "mode=" + mode + ", replace=" + replacement + ", " +
                    "callback=" + (callback == null ? "" : callback.getClass().getName()) + "}";
        }
    }
    
    /**
     * 处理引号
     * @param c
     */
    private void toggleQuote(char c) {
        // A quote char equal to the innermost open quote closes it, and any other quote char opens
        // a new level. With only the single quote in quoteChars, this alternates in and out of a
        // quoted span; in TO_DATE(x, 'a;b') the ';' lies inside quotes.
        if (quoteChars.contains(c)) {
            Character peek = this.quoteStack.peekLast();
            if (peek != null && c == peek.charValue()) {
                this.quoteStack.pollLast();
            } else {
                this.quoteStack.offerLast(c);
            }
        }
    }

    private void processChar(char curr, boolean last) {
        // Only a space right after another space is dropped, and previousRead stays a space, so a
        // run of any length collapses to one. Tabs and line breaks are kept.
        if (curr == ' ' && previousRead == ' ') {
            return;
        }
        toggleQuote(curr);
        // The buffer is tested before the current character is added, so a key ending on character
        // n is recognized when character n+1 arrives, or on the final call from parse.
        processSegment(this.scanStackString());
        if (!last) {
            this.scanStack.addLast(curr);
            this.previousRead = curr;
        } else {
            // On the final call the passed character is not stored again; whatever the buffer
            // still holds, meaning text after the last match, is flushed to output.
            this.output.append(this.scanStackString());
        }
    }

    private void appendSegment(String segment, KeyExpression expression) {
        appendSegmentWithOutput(segment, expression, true);
    }

    /**
     * 写出到缓存
     *
     * @param segment
     * @param expression
     * @param doOutput
     */
    private void appendSegmentWithOutput(String segment, KeyExpression expression, boolean doOutput) {
        // Index of the builder that matchStartKey opened for this start key.
        int i = keyCounts.get(expression.getStartKey());
        if (keepDelimiters) {
            segments.get(expression)
                    .get(i).append(segment);
            if (doOutput) output.append(segment);
        } else {
            // Without keepDelimiters the trailing end key is cut off. For segment "b>" with end
            // key ">", contextLength is 1 and "b" is appended.
            int contextLength = segment.length() - expression.getEndKey().length();
            segments.get(expression).get(i)
                    .append(segment.substring(0, contextLength));
            if (doOutput) output.append(segment.substring(0, contextLength));
        }
    }

    /**
     * Normalizes case, rejects a start key already registered, and sets the mode. MODE_REPLACE
     * needs a String and MODE_CALLBACK a CallBack as the one extra argument; a wrong type throws
     * IllegalArgumentException.
     */
    private void registerKey(String startKey, String endKey, int mode, Object... args) {
        assert startKey != null && !startKey.equals("");
        if (!caseSensitive) {
            startKey = startKey.toLowerCase();
            endKey = (endKey == null ? null : endKey.toLowerCase());
        }
        for (KeyExpression segKey : keyExpressions) {
            if (segKey.getStartKey().equals(startKey)) {
                throw new IllegalArgumentException("设置的开始关键字重复, key = " + startKey);
            }
        }

        // when mode is replace or callback, args is required.
        KeyExpression expression = new KeyExpression(startKey, endKey);
        if (mode == MODE_REPLACE || mode == MODE_CALLBACK) {
            if (args == null || args.length > 1) {
                throw new IllegalArgumentException("argument is required in mode 'REPLACE' and 'CALLBACK'.");
            }
            if (mode == MODE_REPLACE) {
                if (!(args[0] instanceof String)) {
                    throw new IllegalArgumentException("argument of replace must be String.");
                }
                expression.setMode(MODE_REPLACE).setReplacement(args[0].toString());
            }
            if (mode == MODE_CALLBACK) {
                if (!(args[0] instanceof CallBack)) {
                    throw new IllegalArgumentException("argument of callback must be CallBack.");
                }
                expression.setMode(MODE_CALLBACK).setCallback((CallBack) args[0]);
            }
        } else if (mode == MODE_SKIP) {
            expression.setMode(MODE_SKIP);
        }
        // Registration order is search order: matchStartKey and handleEndKey act on the first
        // matching expression.
        this.keyExpressions.add(expression);
    }

    /**
     * Demo on a PL/SQL-like text with a case-sensitive reader: comments from "--" to CRLF are
     * dropped, text between "OPEN out_cursor FOR" and ";" and between "to_char" and "end" is
     * captured, and the quoted ';' in the date format does not close a segment.
     */
    public static void main(String[] args) {
        StringBuilder txt = new StringBuilder();
        txt.append("OPEN out_cursor FOR\r\n");
        txt.append("--查询电子钱包消费和月票消费\r\n");
        txt.append("SELECT cardtype,\r\n");
        txt.append("NVL (SUM (operno), 0) AS operno,\r\n");
        txt.append("NVL (SUM (viceopermn), 0) AS viceopermn\r\n");
        txt.append("to_char('sum',10,90) end");
        txt.append("FROM (                              --电子钱包和月票钱包\r\n");
        txt.append("select * FROM TABLE t WHERE opdt >= TO_DATE(prmsdate, 'YYYY-MM-DD HH24:MI;SS'));");
        txt.append("ELSE \r\n");
        txt.append("OPEN out_cursor FOR querysql;\r\n");
        System.out.println(txt);
        System.out.println("--------- start... ---------");
        SegmentReader reader = new SegmentReader();
        reader.setCaseSensitive(true);
        reader.addSegmentKey("OPEN out_cursor FOR", ";");
        reader.addSkipKey("--","\r\n");
        reader.addSegmentKey("to_char", "end");
        System.out.println(reader.parse(txt.toString()));
        System.out.println("------------------");
        System.out.println(reader.getSegments("OPEN out_cursor FOR", ";"));
        System.out.println("##########");
        System.out.println(reader.getFirstSegment("to_char","end"));
    }
    
    /**
     * Only expressions whose start key is the innermost open key are checked, so with no open key
     * nothing matches. Outside quotes, the first one whose end key ends the scan text decides what
     * is written, and its end key is returned so processSegment pops the start key. Inside a quote
     * the result is null and scanning goes on.
     */
    private String handleEndKey(String scanString, final String currentKey, String previousKey) {

        int sbLen = scanString.length();
        String matchedEndKey = null;

        for (KeyExpression expression : keyExpressions) {
            if (expression.getEndKey() != null // exclude the endKey is NULL
                    && expression.getStartKey().equalsIgnoreCase(currentKey) // current found the start key and expression start key will be equal
                    && sbLen >= expression.getEndKey().length()
                    && scanString.endsWith(expression.getEndKey())) {
                    // 引号内的结束key忽略
                    if (!isInQuote()) {
                        if (expression.getMode() == MODE_NORMAL) {
                            // The scan text still ends with the end key, and appendSegment trims
                            // it unless delimiters are kept.
                            appendSegment(scanString, expression);
                        } else if (expression.getMode() == MODE_SKIP && keepDelimiters) {
                                // 跳过段只在保留分隔符时写出结束key
                                output.append(expression.getEndKey());
                        } else if (expression.getMode() == MODE_REPLACE) {
                            appendSegment(expression.getReplacement(), expression);
                        } else if (expression.getMode() == MODE_CALLBACK) {
                            appendSegment(expression.getCallback().apply(scanString,
                                    expression.getStartKey(), expression.getEndKey()), expression);
                        }
                    matchedEndKey = expression.getEndKey();
                    break;
                }
            }
        }

        return matchedEndKey;
    }
    
    /**
     * Start keys are tried before end keys. Either match clears the scan buffer and returns true,
     * so the next search starts on fresh text.
     */
    private boolean processSegment(String footprintKey) {
        String matchedStartKey = null, matchedEndKey = null;
        if ((matchedStartKey = matchStartKey(footprintKey)) != null) {
            String scanString = footprintKey;
            // When the buffer is exactly the start key, there is no preceding text to hand to an
            // enclosing segment.
            if (!footprintKey.equals(matchedStartKey)) {
                if (!keepDelimiters) {
                    scanString = footprintKey.replaceAll(matchedStartKey, "");
                }
            } else {
                scanString = null; // no scan!
            }
            // For a nested key, the text before it also goes to the enclosing key's current
            // builder; matchStartKey has already written that text to output.
            String lastKey = keyStack.peekLast();
            if (lastKey != null) {
                // 处理嵌套逻辑的上层捕获，因为这里先进，要晚于子级别捕获对象
                int i = keyCounts.get(lastKey);
                // 向最近（嵌套的上层）加入此块内容，若此segment为footprint，则scanString为NULL
                segments.get(new KeyExpression(lastKey, endKeyByStartKey.get(lastKey)))
                        .get(i).append((scanString == null ? "" : scanString));
            }
            keyStack.offerLast(matchedStartKey);
            scanStack.clear();
            return true;
        }
        String previous = keyStack.peekLast();
        if ((matchedEndKey = handleEndKey(footprintKey, previous,
                (previous == null ? null : this.endKeyByStartKey.get(previous)))) != null) {
            keyStack.pollLast(); scanStack.clear(); return true;
        }
        return false;
    }

    /**
     * Takes the first expression whose start key ends the buffer. The match is skipped when that
     * key is already innermost open, or when the innermost open key is a skip key, so keys inside
     * a "--" comment are ignored. A non-skip key gets a new builder at index keyCounts (0 on first
     * match, then 1, 2 and so on), and the text before the key goes to output.
     */
    private String matchStartKey(final String footprintKey) {
        String matchedKey = null;

        int sbLen = footprintKey.length();
        for (KeyExpression expression : keyExpressions) {
            String segKey = expression.getStartKey();
            if (sbLen >= expression.getStartKey().length() && footprintKey.endsWith(segKey)) {
                // 处理连续嵌套的问题
                String key = keyStack.peekLast();
                if (key != null && key.equals(segKey)) {
                    continue;
                }
                if (isInsideSkipKey()) {
                    continue;
                }
                // 跳过段不保存
                if (expression.getMode() != MODE_SKIP) {
                    Integer count = keyCounts.get(segKey);
                    int i;
                    if (count == null) {
                        i = 0;
                        keyCounts.put(segKey, i);
                        LogUtils.debug("已存储的key '" + segKey + "' i=0.");
                    } else {
                        i = count.intValue() + 1;
                        keyCounts.put(segKey, i);
                        LogUtils.debug("已存储的key '" + segKey + "' i=" + i);
                    }
                    // Within one parse the list already holds exactly i builders, so adding at i
                    // appends.
                    segments.get(new KeyExpression(segKey, endKeyByStartKey.get(segKey))).add(i, new StringBuilder());
                    LogUtils.debug("key '" + segKey + "' 创建了第" + i + "个StringBuilder.");
                }
                // With keepDelimiters the start key also reaches output: buffer "a<" with key "<"
                // writes "a<" instead of "a".
                if (keepDelimiters) {
                    output.append(footprintKey);
                } else {
                    if (footprintKey.endsWith(expression.getStartKey())) {
                        int contextLength = footprintKey.length() - expression.getStartKey().length();
                        output.append(footprintKey.substring(0, contextLength));
                    } else {
                        output.append(footprintKey);
                    }
                }
                matchedKey = expression.getStartKey();
                break;
            }
        }

        return matchedKey;
    }
    
    /**
     * Takes the longest start and end key over all expressions, skipping null end keys, and logs
     * both values.
     */
    private void computeMaxKeyLengths() {
        int mstart = 0, mend = 0;
        for (KeyExpression expression : keyExpressions) {
            int count = expression.getStartKey().length();
            if (count > mstart) {
                mstart = count;
            }
            if (expression.getEndKey() != null) {
                count = expression.getEndKey().length();
                if (count > mend) {
                    mend = count;
                }
            }
        }
        this.maxStartKeyLength = mstart;
        this.maxEndKeyLength = mend;
        LogUtils.debug("maxStartKeyLength = " + maxStartKeyLength);
        LogUtils.debug("maxEndKeyLength = " + maxEndKeyLength);
    }

    private boolean isInQuote() {
        return !this.quoteStack.isEmpty();
    }

    /**
     * True when the innermost open key belongs to a MODE_SKIP expression; matchStartKey uses it to
     * ignore start keys there.
     */
    private boolean isInsideSkipKey() {
        String key = keyStack.peekLast();
        if (key != null) {
            KeyExpression ex = new KeyExpression(key, endKeyByStartKey.get(key));
            for (KeyExpression e : keyExpressions) {
                if (e.equals(ex) && e.getMode() == MODE_SKIP) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilt from the whole buffer on every character, so each step costs time in proportion to
     * the buffer length.
     */
    private String scanStackString() {
        StringBuilder builder = new StringBuilder(8);
        for (char chr : this.scanStack) {
            builder.append(chr);
        }
        return builder.toString();
    }

    /**
     * 解析内容
     * @param input
     * @return 解析后的数据
     */
    public String parse(String input) {
        // Gives each key an empty segment list, lowercases the whole input when not case sensitive
        // (so the output is lowercased too), and feeds every character. A final call then checks
        // and flushes the rest. Example with segment key "<",">": "a<b>c" returns "abc", and
        // getSegments("<", ">") holds ["b"].
        assert input != null && !input.equals("");
        
        if (keyExpressions.size() == 0) {
            throw new IllegalStateException("keys is required.");
        }

        computeMaxKeyLengths();
        for (KeyExpression expression : keyExpressions) {
            // Replaces any lists from an earlier parse with empty ones.
            segments.put(expression, new ArrayList<StringBuilder>());
            endKeyByStartKey.put(expression.getStartKey(), expression.getEndKey());
        }

        char[] datas;
        if (this.caseSensitive) {
            datas = input.toCharArray();
        } else {
            datas = input.toLowerCase().toCharArray();
        }
        int len = datas.length;
        for (int i = 0; i < len; i++) {
            processChar(datas[i], false);
        }
        // The final pass repeats the key checks on what remains in the buffer before flushing it.
        processChar(scanStack.peekLast(), true);
        return output.toString();
    }

    /**
     * 获取每一项指定的片段<br>
     * 若未找到，返回NULL
     * @param skey
     * @param ekey
     * @return 片段
     */
    public String getFirstSegment(String skey, String ekey) {
        // Keys pass through the KeyExpression constructor, so case is normalized as at
        // registration. An unknown pair and a pair never matched both give null.
        List<StringBuilder> segs = this.segments.get(new KeyExpression(skey, ekey));
        if (segs == null) {
            return null;
        }
        return segs.size() == 0 ? null : segs.get(0).toString();
    }

    public void addSegmentKey(String startKey, String endKey) {
        registerKey(startKey, endKey, MODE_NORMAL);
    }

    public void addReplaceKey(String startKey, String endKey, String replacement) {
        registerKey(startKey, endKey, MODE_REPLACE, replacement);
    }

    public void addSkipKey(String startKey, String endKey) {
        registerKey(startKey, endKey, MODE_SKIP);
    }

    public void addCallbackKey(String startKey, String endKey, CallBack callback) {
        registerKey(startKey, endKey, MODE_CALLBACK, callback);
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /**
     * 提取指定的抓取片段
     *
     * @param startKey
     * @param endKey
     * @return 捕获的片段list
     */
    public List<StringBuilder> getSegments(String startKey, String endKey) {
        // Returns the live list, or null for a pair that is unregistered or not yet set up by
        // parse.
        return segments.get(new KeyExpression(startKey, endKey));
    }

    public void setKeepDelimiters(boolean keepDelimiters) {
        this.keepDelimiters = keepDelimiters;
    }

    /**
     * Debug helper that prints previousRead as a char code, then the buffered characters.
     */
    void printState() {
        System.out.println("previousRead = " + (int) previousRead);
        System.out.println("scanStack = " + scanStack.toArray());
        for (char s : scanStack) {
            System.out.print(s);
        }
    }

}
