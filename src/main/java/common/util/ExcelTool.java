/*
 * Reads the first sheet of an .xls workbook into a list of string arrays, one per data row, and
 * writes string rows back out to a new .xls file. The File overload of parse opens the file and
 * delegates to the stream overload. That overload walks every row after the first and hands each
 * one to parseRow, which turns each cell into text. createXLS works on its own: it puts the titles
 * in row 0 and each record in a row below, with every cell written as a string.
 */
package common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 *
 * excel解析工具类
 *
 *
 *
 */

public class ExcelTool {

    /**
     * 解析excel
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static List<String[]> parse(File file) throws Exception {
        // The stream is closed in the finally block, so a parse failure still releases the file
        // handle.
        InputStream in = new FileInputStream(file);
        try {
            return parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * 解析excel
     *
     * @param in
     * @return
     * @throws Exception
     */
    public static List<String[]> parse(InputStream in) throws Exception {
        List<String[]> list = new LinkedList<String[]>();
        POIFSFileSystem fs = new POIFSFileSystem(in);
        HSSFWorkbook wb = new HSSFWorkbook(fs);
        // sheet 对应一个工作页
        HSSFSheet sheet = wb.getSheetAt(0);
        // getLastRowNum is inclusive, hence the <= below. Row first is the title and is skipped,
        // so a sheet holding only a title row returns an empty list.
        int first = sheet.getFirstRowNum();
        int last = sheet.getLastRowNum();

        for (int i = first + 1; i <= last; i++) {
            // 第一行为标题，不取
            HSSFRow row = sheet.getRow(i);
            // an empty row between data rows holds no cells and is skipped
            if (row == null) {
                continue;
            }
            try {
                list.add(parseRow(row));
            } catch (Exception e) {
                // One is added to the zero-based index so the message matches the row number Excel
                // shows; index 4 prints as row 5. The exception is rethrown, so no partial list is
                // returned.
                System.out.println("在读取excel第[" + (i + 1) + "]行时出错:" + e.getMessage());
                throw e;
            }
        }
        return list;
    }

    public static void createXLS(String[] titles, Collection<String[]> datas,
            File fileName) throws IOException {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();

        HSSFRow row = null;
        HSSFCell cell = null;
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        style = wb.createCellStyle();
        style.setFont(font);
        style.setWrapText(false);
        // Row 0 carries the titles; data records start at row 1 through the post-incremented
        // counter i.
        row = sheet.createRow(0);

        for (int j = 0; j < titles.length; j++) {
            cell = row.createCell((short) j);
            cell.setEncoding(HSSFCell.ENCODING_UTF_16);
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(titles[j]);
        }

        int i = 1;
        for (String[] record : datas) {

            row = sheet.createRow(i++);
            // Records may differ in length from titles and from each other; each row gets exactly
            // record.length cells.
            for (int j = 0; j < record.length; j++) {
                cell = row.createCell((short) j);
                cell.setEncoding(HSSFCell.ENCODING_UTF_16);
                cell.setCellType(HSSFCell.CELL_TYPE_STRING);
                cell.setCellValue(record[j]);
            }
        }
        // An existing file at this path is overwritten.
        FileOutputStream fileOut = new FileOutputStream(fileName);
        try {
            wb.write(fileOut);
        } finally {
            fileOut.close();
        }
    }

    /**
     * 解析一行数据
     *
     * @param row
     * @return
     * @throws Exception
     */
    private static String[] parseRow(HSSFRow row) throws Exception {
        // getLastCellNum is one past the last cell, so the array index equals the column index.
        // Slots before getFirstCellNum are never filled and stay null.
        String[] rs = new String[row.getLastCellNum()];
        HSSFCell cell = null;
        for (short i = row.getFirstCellNum(); i < rs.length; i++) {
            // A cell never written in the middle of a row reads as a blank cell.
            cell = row.getCell(i);
            switch (cell == null ? HSSFCell.CELL_TYPE_BLANK : cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC:
                    // Numbers come back as doubles, so an integer cell 5 yields 5.0.
                    rs[i] = String.valueOf(cell.getNumericCellValue());
                    break;
                case HSSFCell.CELL_TYPE_STRING:
                    rs[i] = cell.getStringCellValue();
                    break;
                case HSSFCell.CELL_TYPE_FORMULA:
                    // Formula cells yield the formula text, not the computed value.
                    rs[i] = cell.getCellFormula();
                    break;
                case HSSFCell.CELL_TYPE_BLANK:
                    rs[i] = "";
                    break;
                case HSSFCell.CELL_TYPE_BOOLEAN:
                    rs[i] = String.valueOf(cell.getBooleanCellValue());
                    break;
                case HSSFCell.CELL_TYPE_ERROR:
                    rs[i] = String.valueOf(cell.getErrorCellValue());
                    break;
            }
        }
        return rs;
    }

}
