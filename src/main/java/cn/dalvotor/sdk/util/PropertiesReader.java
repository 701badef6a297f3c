package cn.dalvotor.sdk.util;

import android.content.Context;

import cn.dalvotor.sdk.entry.AccountEntry;
import cn.kkk.sdk.util.StrUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 * sd卡上的账号文件: account0, account1...依次为最近登录的账号, 值为编码后的"账号||密码"
 */
public class PropertiesReader {
	private final File file;

	private PropertiesReader(String path) {
		file = new File(path);
	}

	public static PropertiesReader getInstance(String path) {
		return new PropertiesReader(path);
	}

	/**
	 * 读取账号, 最近登录的在前; 文件不存在时返回空列表
	 */
	public ArrayList<AccountEntry> readAccounts() {
		ArrayList<AccountEntry> list = new ArrayList<AccountEntry>();
		Properties props = new Properties();
		try {
			// Any IOException, including a missing file, yields an empty list.
			FileInputStream in = new FileInputStream(file);
			props.load(in);
			in.close();
		} catch (IOException e) {
			return list;
		}
		// Reads account0, account1 and so on, stopping at the first missing number.
		for (int i = 0; props.getProperty("account" + i) != null; i++) {
			// Split at the first "||" only, so "a||b||c" gives user "a" and password "b||c".
			// Entries with no separator are skipped.
			String[] pair = StrUtil.decode(props.getProperty("account" + i)).split("\\|\\|", 2);
			if (pair.length == 2) {
				list.add(new AccountEntry(pair[0], pair[1]));
			}
		}
		return list;
	}

	/**
	 * 保存账号, 同名账号移到最前
	 */
	public void saveAccount(AccountEntry account, Context context) {
		ArrayList<AccountEntry> list = readAccounts();
		// Matched by user name only, and every entry with that name is removed.
		remove(list, account);
		list.add(0, account);
		// The whole file is rewritten and renumbered from account0, so the numbers never have
		// gaps.
		write(list);
	}

	/**
	 * 从文件中删除账号
	 */
	public void deleteAccount(AccountEntry account, Context context) {
		ArrayList<AccountEntry> list = readAccounts();
		remove(list, account);
		write(list);
	}

	private static void remove(ArrayList<AccountEntry> list, AccountEntry account) {
		for (Iterator<AccountEntry> it = list.iterator(); it.hasNext();) {
			if (it.next().getUserName().equals(account.getUserName())) {
				it.remove();
			}
		}
	}

	private void write(ArrayList<AccountEntry> list) {
		Properties props = new Properties();
		for (int i = 0; i < list.size(); i++) {
			props.setProperty("account" + i, StrUtil.encode(list.get(i).getUserName() + "||" + list.get(i).getPassword()));
		}
		try {
			// Write errors are only printed, and the file may be left as it was.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			props.store(out, null);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
