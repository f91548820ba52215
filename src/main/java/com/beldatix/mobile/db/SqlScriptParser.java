/*
 * Splits a SQL script into separate statements. getStatements loads the text once through the
 * subclass's loadScriptContent and strips block and line comments. It then turns line breaks into
 * spaces and feeds each character to acceptChar. acceptChar gathers characters in buffer and cuts
 * a statement at each ';' that is not inside open parentheses. The result is cached in statements
 * and returned on later calls.
 */
package com.beldatix.mobile.db;

import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.SegmentReader;
import com.beldatix.mobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 脚本解析器
 * 
 * @see com.beldatix.mobile.db.ScriptSource
 */
public abstract class SqlScriptParser implements ScriptSource {

	private final static String NEWLINE = "\n";
	
	/**
	 * sql语句结束符号
	 */
	private final static char STATEMENT_END = ';';
	
	/**
	 * 块注释 - 开标记符
	 */
	private final static String COMMENT_OPEN = "/*";

	/**
	 * 块注释 - 闭标记符
	 */
	private final static String COMMENT_CLOSE = "*/";
	
	/**
	 * 行注释标记符
	 */
	private final static String LINE_COMMENT = "--";

	/**
	 * SQL 语句容器
	 */
	protected LinkedList<Character> buffer = new LinkedList<Character>();

	/**
	 * 嵌套字符栈
	 */
	protected LinkedList<Character> nestingStack = new LinkedList<Character>();

	/**
	 * 独立的SQL语句集合
	 */
	private List<String> statements = null;

	/**
	 * SQL 中的分隔符列表
	 */
	protected List<Character> delimiters = null;

	/**
	 * 上次传入的字符
	 */
	private char previousChar;

	/**
	 * 去除所有注释
	 * 
	 * @param lines
	 * @return
	 */
	private String stripComments(String lines) {
		// Must run before feedChars; once newlines become spaces, a "--" comment would have no
		// line end to stop at.
		SegmentReader reader = new SegmentReader();
		reader.setCaseSensitive(true);
		reader.addSkipKey(COMMENT_OPEN, COMMENT_CLOSE);
		reader.addSkipKey(LINE_COMMENT, NEWLINE);
		return reader.parse(lines);
	}

	/**
	 * 将字符灌输到解析器里
	 * 
	 * @param string
	 */
	private void feedChars(String string) {
		char[] chars = normalizeLineBreaks(string).toCharArray();
		for (char c : chars) {
			acceptChar(c, false);
		}
	}

	/**
	 * 替换换行符为空格，这样一行行的拼SQL也可以得到完整的SQL语句
	 * 
	 * @param input
	 * @return 被正规化的字符串
	 */
	private String normalizeLineBreaks(String input) {
		// A "\r\n" pair therefore becomes two spaces.
		return input.replaceAll("\r", " ").replaceAll("\n", " ");
	}

	/**
	 * 拼出原有SQL语句
	 * 
	 * @return
	 */
	private String bufferAsString() {
		StringBuilder sb = new StringBuilder(64);
		for (Character ch : buffer) {
			sb.append(ch.charValue());
		}
		return sb.toString();
	}

	/**
	 * 是否有打开的 字符
	 * 
	 * @return
	 */
	private boolean hasOpenNesting() {
		// Any entry left on the stack counts as open nesting.
		return nestingStack.peekLast() != null;
	}

	@Override
	public List<String> getStatements() {
		if (statements == null) {
			String response = null;
			try {

				response = loadScriptContent();

				// A blank script surfaces as a NullPointerException, which this method does not
				// catch.
				if (StringUtils.isBlank(response)) {
					throw new NullPointerException("loadScriptResource() is null!");
				}

				delimiters = getDelimiters();
				
				response = response.trim();
				
				response = stripComments(response);

				feedChars(response);

			} catch (ScriptProvideException e) {
				LogUtils.error("dbscript", "load scripte content error! msg = " + e.getMessage());
				// Loader failures are logged and rethrown as an Error, stopping database setup.
				throw new Error("script load failed!", e);
			}
		}
		// Stays null when the script has no ';' that ends a statement; DatabaseCreator checks for
		// that.
		return statements;
	}

	/**
	 * 付夹字符
	 * 
	 * @param ch
	 * @param isOutside
	 * @return
	 */
	protected boolean acceptChar(char ch, boolean isOutside) {

		// 跳过连续空格
		if (ch == ' ' && previousChar == ' ') {
			return false;
		}

		// 嵌套关系开始
		if (ch == '(' || ch == '\'') {
			nestingStack.addLast(ch);
		}

		// 嵌套关系结束
		if (ch == ')' || ch == '\'') {
			// pollLast on an empty stack returns null, so a stray ')' is ignored.
			nestingStack.pollLast();
		}

		if (ch == STATEMENT_END && !hasOpenNesting()) {
			// end of the current statement
			if (statements == null) {
				statements = new ArrayList<String>();
			}
			// The ';' itself is not kept. For example, "A;\nB;" normalizes to "A; B;" and yields
			// "A" and " B".
			statements.add(bufferAsString());
			buffer.clear();
			return true;
		} else {
			// Text after the last ';' stays in buffer and never becomes a statement.
			buffer.add(ch);
			return false;
		}
	}

	/**
	 * 返回分隔符列表
	 * 
	 * @return
	 */
	protected List<Character> getDelimiters() {
		List<Character> list = new ArrayList<Character>(2);
		list.add('(');
		list.add('\'');
		return list;
	}

}
