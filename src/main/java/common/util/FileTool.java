/*
 * File-system helpers for recursive listing with an optional name filter, recursive delete, byte
 * copy, rename-based backup and restore, and listing or sorting files by date. The walks in list
 * and delete use an explicit LIFO stack instead of recursion, so deep trees do not grow the call
 * stack. DateComparator orders files by last-modified time and backs both listFileOrderByDate and
 * orderFileListByModifyTime. Given the same two paths, restore undoes bakup.
 */
package common.util;

import common.exception.BakupException;
import common.exception.RestoreException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * 文件工具类
 *
 * 
 */
public class FileTool {

    /**
     * Compares last-modified times. isAsc defaults to false, so the no-argument constructor sorts
     * newest first.
     */
    static class DateComparator implements Comparator<File> {

        private boolean isAsc;

        public DateComparator() {
        }

        public DateComparator(boolean isAsc) {
            this.isAsc = isAsc;
        }

        public int compare(File o1, File o2) {
            int r = Long.compare(o1.lastModified(), o2.lastModified());
            return isAsc ? r : (-r);
        }

        /**
         * Equal only to itself, so two comparators with the same direction are not equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            return false;
        }
    }

    /**
     * 列出root目录下扩展名为postfix的所有文件（包括子目录下的文件）
     *
     * @param root
     * @param postfix
     * @return
     */
    public static List<File> list(File root, String postfix) {
        List<File> rs = new LinkedList<File>();
        if (!root.exists()) {
            return rs;
        }
        if (root.isFile()) {
            // lastIndexOf finds the postfix anywhere in the name, not only at the end: with
            // postfix .xml, both a.xml and a.xml.bak are kept. A null postfix keeps every file.
            if (postfix != null && root.getName().lastIndexOf(postfix) == -1) {
                return rs;
            }
            rs.add(root);

            return rs;
        }

        File file = null;
        List<File> stack = new LinkedList<File>();
        stack.add(root);
        // Depth-first walk with an explicit stack, run to completion.
        while (stack.size() > 0) {
            // Taking from the tail makes the walk depth-first; the result follows that walk and is
            // not sorted.
            file = stack.remove(stack.size() - 1);
            if (file.isFile()) {
                if (postfix != null && file.getName().lastIndexOf(postfix) == -1) {
                    continue;
                }

                rs.add(file);
                continue;
            }

            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    stack.add(files[i]);
                }
            }
        }

        return rs;
    }

    /**
     * 列出root目录下的所有文件（包括子目录下的文件）
     *
     * @param root
     * @return
     */
    public static List<File> list(File root) {
        return list(root, null);
    }

    /**
     * Returns true once the path is gone, and a missing path counts as success. The walk stops at
     * the first failed delete and returns false, leaving the rest in place.
     */
    public static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }

        boolean flag = true;
        List<File> stack = new LinkedList<File>();
        stack.add(file);
        while (flag && stack.size() > 0) {
            file = stack.remove(stack.size() - 1);
            if (file.isFile()) {
                flag = file.delete();
                continue;
            }

            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // The directory goes back on the stack beneath its children, so it is popped again
                // only after they are gone. For d holding f: pop d, push d and f, delete f, pop d,
                // find it empty, delete d.
                stack.add(file);
                for (int i = 0; i < files.length; i++) {
                    stack.add(files[i]);
                }
                continue;
            }

            flag = file.delete();
        }

        return flag;
    }

    /**
     * 复制文件
     *
     * @param srcFile
     * @param destFile
     * @throws IOException
     */
    public static void copy(File srcFile, File destFile) throws IOException {
        // Overwrites destFile, copying in 1024-byte chunks. The input is closed even if opening
        // the output fails.
        byte[] buffer = new byte[1024];
        FileInputStream in = new FileInputStream(srcFile);
        FileOutputStream out = null;
        int len = 0;
        try {
            out = new FileOutputStream(destFile);
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 把文件备份
     *
     * @param srcFile
     * @param bakFile
     * @throws BakupException
     */
    public static void bakup(File srcFile, File bakFile) throws BakupException {
        // Renames rather than copies, so afterwards srcFile no longer exists. A missing source is
        // not an error.
        if (srcFile.exists()) {
            if (!srcFile.renameTo(bakFile)) {
                throw new BakupException("Can't bakup File[" + srcFile.getAbsolutePath() + "]");
            }
        }
    }

    /**
     * 把文件恢复
     *
     * @param srcFile
     * @param bakFile
     * @throws RestoreException
     */
    public static void restore(File srcFile, File bakFile) throws RestoreException {
        // srcFile is deleted first, even when there is no backup to put back, so a restore without
        // a backup leaves neither file.
        srcFile.delete();
        if (bakFile.exists()) {
            if (!bakFile.renameTo(srcFile)) {
                throw new RestoreException("Can't restore File[" + srcFile.getAbsolutePath() + "]");
            } else {
                bakFile.delete();
            }
        }
    }

    public static List<File> listFileByDate(File rootDir, Date start, Date end, String dateFormat) {
        if (rootDir.isFile()) {
            return null;
        }
        File[] files = rootDir.listFiles();
        if (files == null || files.length < 1) {
            return null;
        }

        List<File> rs = new ArrayList<File>(3);
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern(dateFormat);
        Date date = null;
        String name = null;
        int index = 0;
        for (int i = 0; i < files.length; i++) {
            try {
                if (files[i].isFile() && !files[i].isHidden()) {
                    name = files[i].getName();
                    // The date is read from the text after the last dot, or from the whole name
                    // when it has no dot; for report.txt the parsed text is txt. Names that fail
                    // to parse are skipped by the empty catch.
                    index = name.lastIndexOf('.');
                    name = name.substring(index + 1, name.length());
                    date = sdf.parse(name);
                    // The range is half-open: start is included, end is excluded.
                    if ((date.getTime() >= start.getTime()) && (date.getTime() < end.getTime())) {
                        rs.add(files[i]);
                    }
                }
            } catch (Exception ex) {
            }
        }

        return rs;
    }

    /**
     * Lists direct children only, directories included, newest first through the default
     * comparator. Returns null for a plain file or for an empty or unreadable directory.
     */
    public static List<File> listFileOrderByDate(File rootDir) {
        if (rootDir.isFile()) {
            return null;
        }
        File[] files = rootDir.listFiles();
        if (files == null || files.length < 1) {
            return null;
        }

        DateComparator c = new DateComparator();
        List<File> rs = new ArrayList<File>(3);
        for (int i = 0; i < files.length; i++) {
            rs.add(files[i]);
        }

        Collections.sort(rs, c);

        return rs;
    }

    public static void orderFileListByModifyTime(List<File> list, boolean isAsc) {
        Collections.sort(list, new DateComparator(isAsc));
    }
}
