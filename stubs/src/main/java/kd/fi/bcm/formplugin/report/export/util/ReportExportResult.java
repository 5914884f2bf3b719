/*
 * Stand-in for the application's exported report file, not the application's code.
 */
package kd.fi.bcm.formplugin.report.export.util;

public class ReportExportResult {

    private final String org;
    private final String template;
    private final String fileName;
    private final String fileContent;

    public ReportExportResult(String org, String template, String fileName, String fileContent) {
        this.org = org;
        this.template = template;
        this.fileName = fileName;
        this.fileContent = fileContent;
    }

    public String getOrg() {
        return org;
    }

    public String getTemplate() {
        return template;
    }

    public String getFileName() {
        return fileName;
    }

    /** The CSV file in Base64. */
    public String getFileContent() {
        return fileContent;
    }
}
