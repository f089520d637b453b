/*
 * Plain holder of four public int fields, with no behaviour of its own.
 */
package models.gson;

public class PurchaseHistoryHeaders {
    public int store_name;
    public int sales;
    public int savings;
    public int date;
}
