package com.beldatix.mobile.db;

import java.util.List;

/**
 * Supplies raw SQL script text and the individual statements split out of it.
 */
public interface ScriptSource {
	
	/**
	 * Loads the content of the SQL script as a string.
	 * 
	 * @return the script content
	 * @throws ScriptProvideException
	 */	
	public String loadScriptContent()throws ScriptProvideException;

	/**
	 * 读取全部成功的脚本
	 * @return
	 */
	public List<String> getStatements();
}
