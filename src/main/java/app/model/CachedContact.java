package app.model;

/**
 * A phone raw contact, kept in a map keyed by name + number so a SIM contact can find the raw
 * contact that copies it.
 */
public class CachedContact {

    // raw contact id
    public String id;
    public String name;
    public String number;
    public String accountName;
    public String accountType;
}
