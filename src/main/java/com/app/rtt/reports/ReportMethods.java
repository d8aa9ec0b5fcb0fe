package com.app.rtt.reports;

import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.lib.logger.Logger;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cell helpers shared by the PDF and XLSX report writers.
 */
public class ReportMethods {
    private static final String Tag = "ReportMethods";

    /**
     * Adds one cell holding message in font to the table.
     */
    public static void setCellMessage(Font font, PdfPTable table, String message) {
        PdfPCell cell = new PdfPCell();
        cell.setPaddingBottom(10);
        cell.addElement(new Paragraph(message, font));
        table.addCell(cell);
    }

    /**
     * Creates the cell at column in row with message, font and alignment.
     */
    public static void setXlsCellMessage(XSSFRow row, XSSFFont font, int column, String message, HorizontalAlignment alignment) {
        CellStyle style = row.getSheet().getWorkbook().createCellStyle();
        style.setFont(font);
        style.setAlignment(alignment);
        XSSFCell cell = row.createCell(column);
        cell.setCellValue(message);
        cell.setCellStyle(style);
    }

    /**
     * Writes the workbook to file and closes it. A failure is only logged.
     */
    public static void saveXlsReport(File file, XSSFWorkbook workbook) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
            workbook.close();
            Logger.v(Tag, "Report saved to " + file.getAbsolutePath(), true);
        } catch (IOException e) {
            Logger.e(Tag, "Unable to save report " + file.getAbsolutePath(), e, true);
        }
    }
}
