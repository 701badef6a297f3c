/*
 * Reads a channel name from the installed package. It opens the APK at the application's sourceDir
 * as a zip, takes the first entry whose name contains META-INF/channel_, strips that marker, and
 * caches the result in the static channel field so later calls skip the scan. If no such entry
 * exists or the zip cannot be read, it returns an empty string and the next call scans again.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    public static String channel;
    public static String getChannel(final Context context) {

        //已读取过渠道号时直接返回缓存值
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        String sourceDir = context.getApplicationInfo().sourceDir;

        // 在安装包中查找 META-INF/channel_xxx 条目，xxx 即渠道号
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/channel_")) {
                    // replaceAll removes every occurrence of the marker, so an entry named
                    // META-INF/channel_abc yields abc.
                    channel = entryName.replaceAll("META-INF/channel_", "");
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return channel == null ? "" : channel;
    }
}
