/*
 * Reads a SQL script from the app's assets into one string, which SqlScriptParser then splits into
 * statements.
 */
package com.beldatix.mobile.db;

import android.content.Context;

import com.beldatix.mobile.core.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Asset包中的脚本文件解析，并获取可执行的脚本集
 */
public class AssetScriptParser extends SqlScriptParser {

	private String assetPath;

	private Context context;

	public AssetScriptParser(String assetPath, Context context) {
		super();
		this.assetPath = assetPath;
		this.context = context;
	}

	@Override
	public String loadScriptContent() throws ScriptProvideException {
		StringBuilder buffer = new StringBuilder(4096);
		try {
			// If the asset cannot be opened, for example because the path is wrong, the outer
			// catch turns the failure into a ScriptProvideException. A failure while reading is
			// logged and raised as an Error instead.
			InputStream is = context.getAssets().open(assetPath);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			try {
				String str = null;
				while ((str = br.readLine()) != null) {
					// readLine drops line endings, so each line gets "\n" back; the parser needs
					// those breaks to end "--" comments.
					buffer.append(str).append("\n");
				}
			} catch (IOException e) {
				LogUtils.error("dbscript", "read file error. ex = " + e);
				throw new Error();
			} finally {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new ScriptProvideException("resource not found: " + e.getMessage());
		}
		return buffer.toString();
	}
}
