/*
 * The constructor seeds the ordered set with the directory's files oldest first and trims at once.
 * add moves a file to the newest end before trimming, so a re-added file counts as newest. trim
 * walks from the oldest end, dropping and deleting files until the count fits.
 */
package com.zaldemex.xianyan.imagedeal;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 文件缓存：目录里最多留 maxCount 个文件，超出时删除最久未加入的文件。
 * 目录里已有的文件按修改时间先后算作已加入。
 */
public class FileLruCache {
    private final long maxCount;
    private final LinkedHashSet<File> files = new LinkedHashSet<>();

    public FileLruCache(File dir, long maxCount) {
        this.maxCount = maxCount;
        // Only plain files are listed; listFiles gives null when dir is not a readable directory,
        // which leaves the cache empty.
        File[] old = dir.listFiles(File::isFile);
        if (old != null) {
            Arrays.sort(old, Comparator.comparingLong(File::lastModified));
            files.addAll(Arrays.asList(old));
        }
        trim();
    }

    public synchronized void add(File file) {
        // Removing first moves an existing entry to the newest end, since LinkedHashSet.add alone
        // keeps its old place.
        files.remove(file);
        files.add(file);
        trim();
    }

    private synchronized void trim() {
        Iterator<File> it = files.iterator();
        // E.g. with maxCount 3 holding a, b, c, adding d deletes a; a maxCount of 0 or less
        // deletes every file.
        while (files.size() > maxCount && it.hasNext()) {
            File oldest = it.next();
            it.remove();
            oldest.delete();
        }
    }
}
