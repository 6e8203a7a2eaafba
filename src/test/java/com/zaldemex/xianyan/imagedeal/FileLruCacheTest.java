/*
 * Checks that FileLruCache, built over the temp folder with 2L as its limit, evicts in the order
 * of add calls, not file creation: old.jpg exists first but is added second, so adding b.jpg
 * deletes a.jpg.
 */
package com.zaldemex.xianyan.imagedeal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileLruCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void evictsTheLeastRecentlyAddedFile() throws Exception {
        File old = tmp.newFile("old.jpg");
        FileLruCache cache = new FileLruCache(tmp.getRoot(), 2L);
        File a = tmp.newFile("a.jpg");
        File b = tmp.newFile("b.jpg");
        cache.add(a);
        cache.add(old);
        cache.add(b);
        assertFalse(a.exists());
        assertTrue(old.exists());
        assertTrue(b.exists());
    }
}
