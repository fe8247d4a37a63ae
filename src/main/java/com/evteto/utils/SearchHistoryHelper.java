/*
 * Keeps up to 20 distinct search strings in the "SearchHistory" preferences file, each under a key
 * "history" plus a number from 1 upward, with the count under "size". putHistoryElement reads the
 * stored list through getHistoryElement to reject duplicates, then either appends or shifts
 * entries down. getHistoryElement reads from the highest key down, so the newest entry comes
 * first.
 */
package com.evteto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import helper.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史帮助类
 */
public class SearchHistoryHelper {
	/**
	 * Once "size" reaches this cap, a new entry replaces an old one instead of being appended.
	 */
	private static final int TOTALSIZE = 20;// 定义总搜索历史最多可存储数量

	private Context mContext;// 上下文
	private SharedPreferences historySP;// 获取SharedPreferences
	private String baseName = "history";

	/**
	 * 搜索历史帮助类的构造函数
	 */
	public SearchHistoryHelper(Context mContext) {
		this.mContext = mContext;

		historySP = this.mContext.getSharedPreferences("SearchHistory",
				Context.MODE_PRIVATE);
	}

	/**
	 * 添加一条搜索历史记录（已存在的不重复添加）
	 * 
	 * @param historyElement
	 *            搜索历史记录的具体值
	 */
	public void putHistoryElement(String historyElement) {
		if (!StringUtils.isEmpty(historyElement)) {
			int size = historySP.getInt("size", 0);
			SharedPreferences.Editor edit = historySP.edit();
			boolean conflict = false;
			// The duplicate check is exact and case-sensitive against every stored entry, and a
			// match makes the whole call do nothing.
			List<String> currentList = getHistoryElement();
			for (int i = 0; i < currentList.size(); i++) {
				if (historyElement.equals(currentList.get(i))) {
					conflict = true;
				}
			}
			if (!conflict) {
				if (size < TOTALSIZE) {
					edit.putString(baseName + (size + 1), historyElement);
					edit.putInt("size", size + 1);
					edit.commit();
				} else {
					// At the cap, the new entry takes "history20" and each old entry moves down
					// one key. With 20 stored, the old newest goes to "history19" and the oldest
					// to "history0", which getHistoryElement never reads because it stops at 1.
					// "size" stays 20.
					edit.putString(baseName + TOTALSIZE, historyElement);
					for (int i = 0; i < currentList.size(); i++) {
						edit.putString(baseName + (TOTALSIZE - i - 1),
								currentList.get(i));
					}
					edit.commit();
				}
			}
		}
	}

	/**
	 * 返回搜索历史列表（最新的在前）
	 */
	public List<String> getHistoryElement() {
		List<String> list = new ArrayList<String>();
		int size = historySP.getInt("size", 0);
		String string;
		for (int i = size; i >= 1; i--) {
			string = historySP.getString(baseName + i, "");
			if (!StringUtils.isEmpty(string)) {
				list.add(string);
			}
		}
		return list;
	}

	/**
	 * 清除全部的搜索记录
	 */
	public void clearHistoryElement() {
		SharedPreferences.Editor edit = historySP.edit();
		edit.clear().commit();
	}

}
