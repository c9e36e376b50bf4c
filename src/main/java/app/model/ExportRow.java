package app.model;

/**
 * A contact row for export: id, name, number and the account or SIM label.
 */
public class ExportRow {

    public final String id;
    public final String name;
    public final String number;
    public final String label;

    public ExportRow(String id, String name, String number, String label) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.label = label;
    }
}
