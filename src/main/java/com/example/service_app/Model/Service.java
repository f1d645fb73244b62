/*
 * Describes a service offered by a shop (name, amount and duration kept as plain strings) plus a
 * selected flag that, unlike most fields, can be toggled after construction.
 */
package com.example.service_app.Model;

public class Service {
    private int id;
    private String serviceName;
    private String amount;
    private String serviceTime;
    private String shopId;
    private boolean selected;

    /**
     * The constructor takes no selected argument, so every new instance starts unselected whatever
     * data it is built from.
     */
    public Service(int id, String serviceName, String amount, String serviceTime, String shopId) {
        this.id = id;
        this.serviceName = serviceName;
        this.amount = amount;
        this.serviceTime = serviceTime;
        this.shopId = shopId;
        this.selected = false; // default unchecked
    }

    public int getId() { return id; }
    public String getServiceName() { return serviceName; }
    public String getAmount() { return amount; }
    public String getServiceTime() { return serviceTime; }
    public boolean isSelected() { return selected; }
    public String getShopId() { return shopId; }
    /**
     * The id and shopId can be reassigned after construction, while name, amount and serviceTime
     * cannot.
     */
    public void setId(int id) { this.id = id; }

    public void setSelected(boolean selected) { this.selected = selected; }
    public void setShopId(String shopId) { this.shopId = shopId; }
}
